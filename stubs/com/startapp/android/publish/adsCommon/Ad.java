package com.startapp.android.publish.adsCommon;

/**
 * STAND-IN for the ad SDK (not the real SDK): an ad, as handed to the listeners.
 */
public class Ad {
}

package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * STAND-IN for the ad SDK (not the real SDK): init does nothing; no ad network is reached.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}

package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * STAND-IN for the ad SDK (not the real SDK): loadAd makes as many native ads as the preferences
 * ask for, each with a title and a plain one-colour image, and hands them on at once.
 */
public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> ads = new ArrayList<NativeAdDetails>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        ads.clear();
        for (int i = 1; i <= preferences.adsNumber; i++) {
            Bitmap image = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(40 * i, 120, 200));
            ads.add(new NativeAdDetails("Sample ad " + i, image));
        }
        listener.onReceiveAd(this);
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return ads;
    }
}

package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * STAND-IN for the ad SDK (not the real SDK): one native ad, a title and a one-colour image. It
 * counts the impressions and clicks sent for it.
 */
public class NativeAdDetails {
    private final String title;
    private final Bitmap image;
    public int impressions;
    public int clicks;

    NativeAdDetails(String title, Bitmap image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void sendImpression(Context context) {
        impressions++;
    }

    public void sendClick(Context context) {
        clicks++;
    }
}

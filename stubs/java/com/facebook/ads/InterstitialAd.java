/*
 * Stand-in for the ad SDK, which is not rebuilt here: a full-screen ad that never loads, so it is
 * never shown and nothing reaches the network.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * Ignores both arguments, which the SDK uses to request an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * There is no ad to load.
     */
    public void loadAd() {
    }

    /**
     * No ad is ever loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * There is nothing to show.
     */
    public boolean show() {
        return false;
    }
}

/*
 * Stand-in for the ad SDK, which is not rebuilt here: a full-screen ad that never loads, so it is
 * never shown and nothing reaches the network.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Load: there is no ad to load.
     */
    public void a() {
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean b() {
        return false;
    }

    /**
     * Show: there is nothing to show.
     */
    public void c() {
    }
}

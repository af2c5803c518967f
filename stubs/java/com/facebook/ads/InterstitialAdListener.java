/*
 * Stand-in for the ad SDK, which is not rebuilt here: the events of a full-screen ad. The stand-in
 * never has an ad, so none of them is ever called.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onError(Ad ad, AdError error);
}

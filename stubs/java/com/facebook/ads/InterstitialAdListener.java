/*
 * Stand-in for the ad SDK, which is not rebuilt here: the events of a full-screen ad. The stand-in
 * never has an ad, so none of them is ever called.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);

    void onError(Ad ad, AdError error);
}

/*
 * Stand-in for the ad SDK, which is not rebuilt here: an ad as its listener sees it.
 */
package com.facebook.ads;

/**
 * Declares no methods here, while the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}

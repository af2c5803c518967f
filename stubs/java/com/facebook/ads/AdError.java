/*
 * Stand-in for the ad SDK, which is not rebuilt here: an error report, never made by the stand-in.
 */
package com.facebook.ads;

/**
 * Empty here; the SDK's AdError carries an error code and message.
 */
public class AdError {
}

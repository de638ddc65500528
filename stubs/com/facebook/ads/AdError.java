/*
 * Stand-in for the ad SDK, which is not rebuilt here: tells a listener that an ad did not load.
 */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}

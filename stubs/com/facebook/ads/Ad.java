/*
 * Stand-in for the ad SDK, which is not rebuilt here: what listeners are told about.
 */
package com.facebook.ads;

public interface Ad {
}

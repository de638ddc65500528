/*
 * Holds the Audience Network placement ids; HomeFragment builds its NativeBannerAd with the native
 * banner one.
 */
package com.tornelio;

public class Config {
    public static String FACEBOOK_NATIVE_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FACEBOOK_NATIVE_BANNER_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
}

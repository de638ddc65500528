/*
 * Stand-in for the ad SDK, which is not rebuilt here: remembers that the app initialised it.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    /**
     * Only sets the flag loadAd checks, where the SDK sets itself up.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}

/*
 * Stand-in for the ad SDK, which is not rebuilt here: a native banner ad with an icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Ignores adView and iconView, which the SDK fills with the ad.
     */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        registerClicks(clickableViews);
    }
}

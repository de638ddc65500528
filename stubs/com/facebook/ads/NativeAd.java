/*
 * Stand-in for the ad SDK, which is not rebuilt here: a native ad with media and a body text.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Fixed text, where the SDK returns the loaded ad's body.
     */
    public String getAdBodyText() {
        return "Placeholder ad body";
    }

    /**
     * Ignores every view but the clickable ones, unlike the SDK.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        registerClicks(clickableViews);
    }
}

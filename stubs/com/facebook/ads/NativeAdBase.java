/*
 * Stand-in for the ad SDK, which is not rebuilt here: the common part of NativeAd and
 * NativeBannerAd. It loads no ad from a network; its texts are plain placeholder labels.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;

    /**
     * Ignores the context and placement id, which the SDK uses to request its ad.
     */
    protected NativeAdBase(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Answers on the main thread: loaded once AudienceNetworkAds is initialised, else an error. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        // No request is made. The answer depends only on the initialise flag, unlike the SDK,
        // which fetches an ad over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AudienceNetworkAds.isInitialized()) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    /** A click on each clickable view reaches the listener's onAdClicked. */
    protected void registerClicks(List<View> clickableViews) {
        for (View clickable : clickableViews) {
            // A click only calls onAdClicked here. The SDK also opens the ad's destination.
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View registered : registeredViews) {
            registered.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** Unregisters the views and lets go of the listener; a load still on its way is dropped. */
    public void destroy() {
        unregisterView();
        listener = null;
    }

    /**
     * These getters return fixed text, where the SDK returns the loaded ad's own content.
     * hasCallToAction is always true.
     */
    public String getAdvertiserName() {
        return "Ad stand-in";
    }

    public String getAdSocialContext() {
        return "No ad network here";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public static class LoadConfigBuilder {

        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {

        private final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}

/*
 * Initializes the Audience Network SDK in Application.onCreate, before any activity or fragment
 * requests an ad.
 */
package com.tornelio.Application;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}

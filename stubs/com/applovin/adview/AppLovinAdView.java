// Stand-in for the AppLovin ad SDK (an ad service): a banner that loads no ad.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    /**
     * Empty here; AppLovin's requests the next ad.
     */
    public void loadNextAd() {
    }
}

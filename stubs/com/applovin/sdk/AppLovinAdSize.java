// Stand-in for the AppLovin ad SDK (an ad service): the banner size.
package com.applovin.sdk;

public class AppLovinAdSize {
    /**
     * Carries no dimensions here, unlike AppLovin's banner size.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}

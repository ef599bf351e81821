// Stand-in for the AdBuddiz SDK (not served by any registry): shows nothing, logs each call.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
    public static void setPublisherKey(String publisherKey) {
        Log.i("AdBuddiz", "publisher key " + publisherKey);
    }

    public static void cacheAds(Activity activity) {
        Log.i("AdBuddiz", "ads requested");
    }

    public static void showAd(Activity activity) {
        // Only logs; AdBuddiz displays a full-screen ad here.
        Log.i("AdBuddiz", "interstitial shown");
    }
}

// Stand-in for the AdMob SDK's interstitial (not served by any registry): shows nothing, logs each request.
package com.google.android.gms.ads;

import android.util.Log;

public class InterstitialAd {
    /**
     * Only logs; AdMob's fetches an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdMob", "interstitial requested");
    }
}

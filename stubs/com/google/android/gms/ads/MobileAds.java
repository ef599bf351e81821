// Stand-in for the AdMob SDK's entry point (not served by any registry): logs the set-up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Only logs; AdMob starts its SDK here.
        Log.i("AdMob", "initialized with " + appId);
    }
}

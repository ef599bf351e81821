// Stand-in for the StartApp SDK's entry point (not served by any registry): logs the set-up.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
        // Only logs; StartApp starts its SDK here.
        Log.i("StartApp", "initialized with " + appId);
    }
}

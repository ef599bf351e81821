// Stand-in for the StartApp SDK's interstitial (not served by any registry): shows nothing, logs each show.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        Log.i("StartApp", "splash disabled");
    }

    public void showAd() {
        // Only logs; StartApp displays an interstitial here.
        Log.i("StartApp", "interstitial shown");
    }
}

// Stand-in for the AdMob SDK's banner view (not served by any registry): shows nothing, logs each request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Logs only; AdMob's loadAd fetches and displays a banner.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner requested");
    }

    public void setAdListener(AdListener listener) {
    }
}

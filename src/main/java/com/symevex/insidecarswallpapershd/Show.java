/*
 * Shows one wallpaper picked by the "image_name" intent extra, lets the user choose a colour
 * filter and a fit mode from two spinners, and sets the wallpaper when the second image is tapped.
 * onCreate initialises the ad SDKs, loads the banner, fills the spinners and shows the matching
 * thumbnail. The tap handler maps the same name to the full-size drawable, decodes it through
 * loadBitmap, passes it through LibraryWallpaperBitmaps and hands the result to WallpaperManager.
 * onResume starts a short timer that shows at most one interstitial per resume. The running ad
 * count lives in MyApplication, so it carries over between activity instances, while adsvar and
 * lastad are per-instance state that space ads at least 30 seconds of uptime apart.
 */
package com.symevex.insidecarswallpapershd;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;

public class Show extends ActionBarActivity {

    Bundle extras;
    String imgname;
    ImageView mainWall;
    /**
     * Kept as a field so the anonymous timer in onResume can pass this activity as the Context for
     * StartAppAd.
     */
    Context act = this;
    CountDownTimer timer1;
    CountDownTimer timer2;
    CountDownTimer adbuddizvar;
    CountDownTimer ads;
    /**
     * 1 while an ad may still be shown on this resume; the timer sets it to 0 after showing one,
     * and onResume only sets it back to 1 once more than 30 seconds of uptime have passed since
     * lastad.
     */
    public int adsvar = 1;
    public int adsclose = 0;
    /**
     * Working copy of the shared ad count read from MyApplication; only the value written back
     * through setAdCount persists.
     */
    public int adstime;
    /**
     * Assigned in onCreate, which runs before onResume, so the timer callbacks can reach
     * getApplication() through it.
     */
    Activity thisact;
    long appuntil;
    InterstitialAd mInterstitialAd;
    int done;

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

     // modulo that never returns a negative value
     private int mod(int x, int y)
     {
        // Java's % keeps the sign of the dividend, so mod(-1, 3) first gives -1 here and is lifted
        // to 2 below, while mod(4, 3) stays 1; the non-negative result holds only for positive y.
        int result = x % y;

        if (result < 0)
        {
        result += y;
        }

        return result;
    }

    /**
     * Uptime in milliseconds when this instance last showed an ad; it starts at 0, so the first
     * check in onResume passes once the device has been up more than 30 seconds.
     */
    long lastad;
    @Override
    public void onResume()
    {  // After a pause OR at startup
        super.onResume();

        // uptimeMillis does not advance during deep sleep, so the gap counts only awake time; if
        // the gap is 30 seconds or less, adsvar keeps the 0 the timer left and this resume shows
        // no ad.
        if(SystemClock.uptimeMillis()-lastad>30*1000)
            adsvar = 1;
        // A new 8-second timer ticking every second is built on each resume; every tick tries
        // again while adsvar is 1, so one successful showAd ends the attempts for this resume.
        ads = new CountDownTimer(8000, 1000) {

            int num = 1;
            @Override
            public void onTick(long l) {
                adstime = ((MyApplication) thisact.getApplication()).getAdCount();
                StartAppAd ad = new StartAppAd (act);
                if(adsvar==1)
                {
                    // Rotation example: with the count starting at 1, counts 1 and 2 take the
                    // StartApp branch, 3 gives 3 mod 3 = 0 and takes AdBuddiz, then 4 and 5
                    // StartApp and 6 AdBuddiz; each branch stores count + 1 back so the next
                    // activity continues the sequence.
                    adstime = ((MyApplication) thisact.getApplication()).getAdCount();
                    // every third ad comes from AdBuddiz, the others from StartApp
                    if(mod(adstime,3)==0)
                    {
                        AdBuddiz.showAd(thisact);
                        adstime = adstime+1;
                        ((MyApplication) thisact.getApplication()).setAdCount(adstime);
                        // Setting adsvar to 0 already stops later ticks from showing a second ad;
                        // cancel also ends the remaining ticks.
                        ads.cancel();
                        adsvar = 0;
                        lastad = SystemClock.uptimeMillis();
                    }
                    else
                    {
                        ad.showAd();
                        adstime = adstime+1;
                        ((MyApplication) thisact.getApplication()).setAdCount(adstime);
                        lastad = SystemClock.uptimeMillis();
                        adsvar = 0;
                        ads.cancel();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // The timer was created on the main thread, so its callbacks, and the showAd calls in
        // them, run on the UI thread.
        ads.start();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_show);

        // The publisher key comes from string resources and is set before cacheAds starts caching
        // ads for the AdBuddiz.showAd calls made from onResume.
        AdBuddiz.setPublisherKey(getString(R.string.adbuddizad));
        AdBuddiz.cacheAds(this);

        // Initialises the Google Mobile Ads SDK with the app id resource before the banner request
        // below.
        MobileAds.initialize(getApplicationContext(),
                getString(R.string.admobappid));


        // The banner is requested once per onCreate; the listener set below gives every callback
        // an empty body, so load results do not change what the screen does.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        thisact = this;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });



        // Spinner 1
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                (this, R.array.colors_array, android.R.layout.simple_spinner_item);
        // Both spinners show labels from array resources, and the click handler compares the
        // selected label against fixed English strings, so the array entries must match those
        // exactly or the defaults apply.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner s = (Spinner) findViewById(R.id.spinner);
        s.setAdapter(adapter);

        // Spinner 2
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource
                (this, R.array.modes_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner s2 = (Spinner) findViewById(R.id.spinner2);
        s2.setAdapter(adapter2);


        // show preview of selected image


        extras = getIntent().getExtras();


        // The launching intent must carry an "image_name" string extra, since both getExtras() and
        // the string are dereferenced without a null check.
        imgname = extras.getString("image_name");

        mainWall = (ImageView) findViewById(R.id.imageView24);

        // Names m1 to m22 map to the thumbnail drawables with a "t" suffix; any other name leaves
        // the ImageView showing what the layout gives it.
        if(imgname.equals("m1")){
            mainWall.setImageResource(R.drawable.m1t);
        } else if(imgname.equals("m2")){
            mainWall.setImageResource(R.drawable.m2t);
        } else if(imgname.equals("m3")){
            mainWall.setImageResource(R.drawable.m3t);
        } else if(imgname.equals("m4")){
            mainWall.setImageResource(R.drawable.m4t);
        } else if(imgname.equals("m5")){
            mainWall.setImageResource(R.drawable.m5t);
        } else if(imgname.equals("m6")){
            mainWall.setImageResource(R.drawable.m6t);
        } else if(imgname.equals("m7")){
            mainWall.setImageResource(R.drawable.m7t);
        } else if(imgname.equals("m8")){
            mainWall.setImageResource(R.drawable.m8t);
        } else if(imgname.equals("m9")){
            mainWall.setImageResource(R.drawable.m9t);
        } else if(imgname.equals("m10")){
            mainWall.setImageResource(R.drawable.m10t);
        }  else if(imgname.equals("m11")){
            mainWall.setImageResource(R.drawable.m11t);
        }  else if(imgname.equals("m12")){
            mainWall.setImageResource(R.drawable.m12t);
        }  else if(imgname.equals("m13")){
            mainWall.setImageResource(R.drawable.m13t);
        }  else if(imgname.equals("m14")){
            mainWall.setImageResource(R.drawable.m14t);
        }  else if(imgname.equals("m15")){
            mainWall.setImageResource(R.drawable.m15t);
        }  else if(imgname.equals("m16")){
            mainWall.setImageResource(R.drawable.m16t);
        }  else if(imgname.equals("m17")){
            mainWall.setImageResource(R.drawable.m17t);
        }  else if(imgname.equals("m18")){
            mainWall.setImageResource(R.drawable.m18t);
        }  else if(imgname.equals("m19")){
            mainWall.setImageResource(R.drawable.m19t);
        }  else if(imgname.equals("m20")){
            mainWall.setImageResource(R.drawable.m20t);
        }  else if(imgname.equals("m21")){
            mainWall.setImageResource(R.drawable.m21t);
        }  else if(imgname.equals("m22")){
            mainWall.setImageResource(R.drawable.m22t);
        }

        // Tapping this second image, not the preview, starts setting the wallpaper.
        ImageView wall = (ImageView) findViewById(R.id.imageView25);


        // set wallpaper of selected image
        wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Everything in this handler runs on the UI thread, including decoding, colour
                // conversion, scaling and WallpaperManager.setBitmap.
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                // setupping stuff
                LibraryWallpaperBitmaps wallBits = new LibraryWallpaperBitmaps();
                Bitmap bMap;


                // Same name matching as the preview, but to the full-size drawables; an unknown
                // name leaves marker at 0, which is never a valid resource id.
                int marker = 0;
                if(imgname.equals("m1")){
                    marker = R.drawable.m1;
                } else if(imgname.equals("m2")){
                    marker = R.drawable.m2;
                } else if(imgname.equals("m3")){
                    marker = R.drawable.m3;
                } else if(imgname.equals("m4")){
                    marker = R.drawable.m4;
                } else if(imgname.equals("m5")){
                    marker = R.drawable.m5;
                } else if(imgname.equals("m6")){
                    marker = R.drawable.m6;
                } else if(imgname.equals("m7")){
                    marker = R.drawable.m7;
                } else if(imgname.equals("m8")){
                    marker = R.drawable.m8;
                } else if(imgname.equals("m9")){
                    marker = R.drawable.m9;
                } else if(imgname.equals("m10")){
                    marker = R.drawable.m10;
                }  else if(imgname.equals("m11")){
                    marker = R.drawable.m11;
                }  else if(imgname.equals("m12")){
                    marker = R.drawable.m12;
                }  else if(imgname.equals("m13")){
                    marker = R.drawable.m13;
                }  else if(imgname.equals("m14")){
                    marker = R.drawable.m14;
                }  else if(imgname.equals("m15")){
                    marker = R.drawable.m15;
                }  else if(imgname.equals("m16")){
                    marker = R.drawable.m16;
                }  else if(imgname.equals("m17")){
                    marker = R.drawable.m17;
                }  else if(imgname.equals("m18")){
                    marker = R.drawable.m18;
                }  else if(imgname.equals("m19")){
                    marker = R.drawable.m19;
                }  else if(imgname.equals("m20")){
                    marker = R.drawable.m20;
                }  else if(imgname.equals("m21")){
                    marker = R.drawable.m21;
                }  else if(imgname.equals("m22")){
                    marker = R.drawable.m22;
                }


                // detect colour from spinner
                String color_value;
                Spinner s = (Spinner) findViewById(R.id.spinner);
                // The colours array must have at least one item, because toString() is called on
                // the selection directly; any label other than the three below falls back to
                // original.
                String color_sel = s.getSelectedItem().toString();
                if (color_sel.equals("Original")) {
                    color_value = "original";
                } else if (color_sel.equals("Grayscale")) {
                    color_value = "grayscale";
                } else if (color_sel.equals("Sepia")) {
                    color_value = "sepia";
                } else {
                    color_value = "original";
                }

                // detect size from spinner
                String aspect_value;
                Spinner s2 = (Spinner) findViewById(R.id.spinner2);
                // An unmatched size label falls back to autofit, just as the colour choice
                // defaults to original.
                String aspect_sel = s2.getSelectedItem().toString();
                if (aspect_sel.equals("Auto fit")) {
                    aspect_value = "autofit";
                } else if (aspect_sel.equals("Auto fill")) {
                    aspect_value = "autofill";
                } else if (aspect_sel.equals("Width")) {
                    aspect_value = "width";
                } else if (aspect_sel.equals("Height")) {
                    aspect_value = "height";
                } else {
                    aspect_value = "autofit";
                }


                // load bitmap
                bMap = loadBitmap(marker, wallpaperManager);

                // The steps run in a fixed order: decode, then grayscale or sepia, then
                // scaleBitmap with the chosen aspect, then prepareBitmap. The bitmap each
                // LibraryWallpaperBitmaps call returns replaces bMap for the next step.
                if (bMap != null && !bMap.isRecycled()) {
                    // check colors for image
                    if (color_value.equals("grayscale"))
                        bMap = wallBits.ConvertToGrayscale(bMap);
                    if (color_value.equals("sepia"))
                        bMap = wallBits.ConvertToSepia(bMap);

                    // scale bitmap to screen and prepare it for the wallpaper manager
                    bMap = wallBits.scaleBitmap(bMap, aspect_value, wallpaperManager);
                    bMap = wallBits.prepareBitmap(bMap, wallpaperManager);

                    // Checked again because scaleBitmap and prepareBitmap have reassigned bMap
                    // since the first check.
                    if (bMap != null && !bMap.isRecycled()) {
                        try {

                            // May throw IOException; the toast and the log line tell whether it was set.
                            wallpaperManager.setBitmap(bMap);

                            Toast.makeText(getApplicationContext(), "wallpaper have been set", Toast.LENGTH_LONG).show();
                            Log.i("LibWallBitLog", "Bitmap Example: Wallpaper changed to  with aspect " + aspect_value);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "wallpaper could not be set", Toast.LENGTH_LONG).show();
                            Log.e("LibWallBitLog", "Bitmap Example: Error setting wallpaper: " + e);
                        }
                    } else {
                        Log.e("LibWallBitLog", "Bitmap Example: Error setting recycled paddedWallpaper");
                    }
                } else if (bMap == null) {
                    Log.e("LibWallBitLog", "Bitmap Example: Error setting wallpaper (bMap): ");
                } else if (bMap.isRecycled()) {
                    Log.e("LibWallBitLog", "Bitmap Example: Error setting recycled bMap");
                }
// cleaning up
                if (bMap != null && !bMap.isRecycled())
                    bMap.recycle();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without further action; other items go to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Decodes the drawable resId in two passes so a large image is subsampled instead of loaded at
     * full size.
     */
    public Bitmap loadBitmap(int resId, WallpaperManager wallpaperManager) {
        LibraryWallpaperBitmaps wallBits2 = new LibraryWallpaperBitmaps();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds set, decodeResource allocates no pixels and only
        // fills options.outWidth and outHeight.
        options.inJustDecodeBounds = true;

        Context context = getApplicationContext();
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // The divisor comes from those bounds and the wallpaper manager; BitmapFactory divides
        // each dimension by it and rounds it down to a power of two, so 2 turns a 2000x1000 image
        // into 1000x500 and 3 acts like 2.
        options.inSampleSize = wallBits2.calculateInSampleSize(options, wallpaperManager);

        options.inPreferQualityOverSpeed = true;
        // The flag must be cleared or the second pass would again decode only bounds; inMutable
        // asks for a bitmap whose pixels can be changed in place.
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }



}

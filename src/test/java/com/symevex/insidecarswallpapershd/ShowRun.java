/*
 * Prints a readable account of one Show session rather than asserting anything. Activity start-up,
 * the wallpaper read-back and the ad timing are taken from ShowTest's helpers, so both classes see
 * the same Show. System properties steer it from the command line.
 */
package com.symevex.insidecarswallpapershd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric, as the Android host, starts MyApplication and Show with an intent that
 * carries -Dimage_name, and prints what the screen shows. -Dcolor, -Daspect and -Dtap=true choose
 * spinner items and tap the set-wallpaper image.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowRun {

    /**
     * If no item's text matches the property, the selection is left as it was. If several match,
     * the last one wins. Every item is printed either way.
     */
    static void print(String name, Spinner spinner) {
        String wanted = System.getProperty(name);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(spinner.getItemAtPosition(i)).append("; ");
            if (spinner.getItemAtPosition(i).toString().equals(wanted)) {
                spinner.setSelection(i);
            }
        }
        System.out.println(name + " spinner: " + items + "selected: " + spinner.getSelectedItem());
    }

    @Test
    public void run() {
        // Sends android.util.Log output to standard output, so the app's log lines appear
        // alongside the printed ones.
        ShadowLog.stream = System.out;
        // Defaults to image m1 when no image_name is given.
        Show show = ShowTest.start(System.getProperty("image_name", "m1")).get();
        // Advances the main looper 8 seconds, so posts with a delay, such as the ad shown after
        // start, run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        ImageView preview = (ImageView) show.findViewById(R.id.imageView24);
        // Prints the drawable's resource entry name; for an unknown image this is the layout's
        // default picture.
        System.out.println("preview: " + show.getResources().getResourceEntryName(
                shadowOf(preview.getDrawable()).getCreatedFromResId()));
        print("color", (Spinner) show.findViewById(R.id.spinner));
        print("aspect", (Spinner) show.findViewById(R.id.spinner2));
        // A fresh RoboMenu filled by Show itself lists the menu titles without a real action bar.
        Menu menu = new RoboMenu(show);
        show.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }

        // Boolean.getBoolean is true only when the property reads "true", ignoring case; an absent
        // property skips the tap.
        if (Boolean.getBoolean("tap")) {
            show.findViewById(R.id.imageView25).performClick();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            Bitmap wallpaper = ShowTest.wallpaper();
            // Null means the click stored no bitmap, as happens when the image name is unknown.
            System.out.println(wallpaper == null ? "no wallpaper set"
                    : "wallpaper: " + wallpaper.getWidth() + "x" + wallpaper.getHeight());
        }
    }
}

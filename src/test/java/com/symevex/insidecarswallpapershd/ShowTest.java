/*
 * Drives the Show activity under Robolectric through three shared helpers. start builds Show with
 * an image_name extra, wallpaper reads what the shadow WallpaperManager stored, and ads filters
 * the ad lines out of ShadowLog. The tests cover the screen's views, the preview picture, the
 * wallpaper a tap produces, two failure paths and the ad sequence. One nested shadow makes storing
 * the wallpaper fail. ShowRun reuses start and wallpaper.
 */
package com.symevex.insidecarswallpapershd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {

    static ActivityController<Show> start(String imageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Show.class)
                .putExtra("image_name", imageName);
        // setup() runs create, start, resume and makes the activity visible, so isShown and click
        // handlers work at once.
        return Robolectric.buildActivity(Show.class, intent).setup();
    }

    static Bitmap wallpaper() {
        // Null whenever no setBitmap call succeeded for the system wallpaper.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The ad lines of the log, in order: banner requests and interstitials shown. */
    static List<String> ads() {
        List<String> ads = new ArrayList<>();
        // Scans every log line of the test. Only exact messages count, so "interstitial requested"
        // and "ads requested" are left out.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("banner requested") || item.msg.equals("interstitial shown")) {
                ads.add(item.tag + " " + item.msg);
            }
        }
        return ads;
    }

    @Test
    public void startShowsPreviewSpinnersSetImageAndBanner() {
        Show show = start("m7").get();
        assertTrue(show.getApplication() instanceof MyApplication);
        for (int id : new int[] {R.id.imageView24, R.id.spinner, R.id.spinner2, R.id.imageView25, R.id.adView}) {
            // isShown needs the view and all its ancestors to be visible, which the visible step
            // in setup provides.
            assertTrue(show.findViewById(id).isShown());
        }
        assertEquals("Original", ((Spinner) show.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(4, ((Spinner) show.findViewById(R.id.spinner2)).getCount());
    }

    @Test
    public void previewShowsNamedPictureAndKeepsDefaultForUnknownName() {
        ImageView preview = (ImageView) start("m2").get().findViewById(R.id.imageView24);
        // Image m2 shows its m2t drawable in the preview.
        assertEquals(R.drawable.m2t, shadowOf(preview.getDrawable()).getCreatedFromResId());
        preview = (ImageView) start("m99").get().findViewById(R.id.imageView24);
        // An unknown name leaves the preview at its default gallery icon.
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapSetsGrayWidthWallpaperOfWallpaperSize() {
        Show show = start("m5").get();
        ((Spinner) show.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) show.findViewById(R.id.spinner2)).setSelection(2);
        // The checks below judge the colour choice only by equal channels, and the aspect choice
        // by the black bands.
        show.findViewById(R.id.imageView25).performClick();

        Bitmap wallpaper = wallpaper();
        // The size is the 320x470 screen, as prepareBitmap pads every result to the full
        // wallpaper.
        assertEquals(320, wallpaper.getWidth());
        assertEquals(470, wallpaper.getHeight());
        // The centre pixel lies on the picture, not on the padding.
        int centre = wallpaper.getPixel(160, 235);
        assertNotEquals(Color.BLACK, centre);
        assertEquals(Color.red(centre), Color.green(centre));
        assertEquals(Color.green(centre), Color.blue(centre));
        // Width scales 800x600 to 320x240, so the bands above and below are padding.
        assertEquals(Color.BLACK, wallpaper.getPixel(160, 5));
        assertEquals("wallpaper have been set", ShadowToast.getTextOfLatestToast());
    }

    /** A wallpaper service that fails to store the picture with the IOException that setBitmap declares. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, android.graphics.Rect crop, boolean backup, int which) {
            // Calling fail with RuntimeException as E lets the compiler accept throwing the
            // checked IOException from a method that does not declare it. The return is never
            // reached.
            return FailingWallpaperManager.<RuntimeException>fail(new IOException("wallpaper service failed"));
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> int fail(Throwable e) throws E {
            throw (E) e;
        }
    }

    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void tapWhoseSettingFailsTellsTheUserAndLogsNoChange() {
        start("m5").get().findViewById(R.id.imageView25).performClick();
        // Nothing is stored, yet a toast still appears, unlike the unknown-name case below.
        assertNull(wallpaper());
        assertEquals("wallpaper could not be set", ShadowToast.getTextOfLatestToast());
        // The failure is logged under the LibWallBitLog tag.
        assertTrue(ShadowLog.getLogsForTag("LibWallBitLog").get(0).msg.contains("Error setting wallpaper"));
    }

    @Test
    public void tapWithUnknownNameSetsNothingAndLogsError() {
        start("m99").get().findViewById(R.id.imageView25).performClick();
        assertNull(wallpaper());
        // No toast at all, so the error stops the tap before any message is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("LibWallBitLog").get(0).msg.contains("Error setting wallpaper"));
    }

    @Test
    public void menuHoldsSettingsAndConsumesIt() {
        Show show = start("m1").get();
        RoboMenu menu = new RoboMenu(show);
        assertTrue(show.onCreateOptionsMenu(menu));
        // The settings item is reported as handled.
        assertTrue(show.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void resumesRotateStartAppStartAppAdBuddizAtMostOncePer30s() {
        ActivityController<Show> last = null;
        // Three separate activities, each idled 8 seconds and paused, so 24 seconds pass in total.
        for (int i = 0; i < 3; i++) {
            last = start("m1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            last.pause();
        }
        // Every start requests a banner. The interstitials come from StartApp twice and then
        // AdBuddiz.
        List<String> expected = List.of("AdMob banner requested", "StartApp interstitial shown",
                "AdMob banner requested", "StartApp interstitial shown",
                "AdMob banner requested", "AdBuddiz interstitial shown");
        assertEquals(expected, ads());
        assertEquals(4, ((MyApplication) RuntimeEnvironment.getApplication()).getAdCount());

        // Resuming the same activity adds no banner request. It also falls within 30 seconds of
        // the last interstitial, so the log must stay as it was.
        last.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(expected, ads());
    }
}

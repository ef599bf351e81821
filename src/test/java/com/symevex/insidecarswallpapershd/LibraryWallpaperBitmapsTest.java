/*
 * Checks the bitmap arithmetic of LibraryWallpaperBitmaps on plain bitmaps made in memory. Every
 * expected number follows from a 320x470 target.
 */
package com.symevex.insidecarswallpapershd;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper here is the 320x470 screen, since Robolectric's launcher suggests no size. */
@RunWith(RobolectricTestRunner.class)
public class LibraryWallpaperBitmapsTest {

    final LibraryWallpaperBitmaps wallBits = new LibraryWallpaperBitmaps();
    final WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Scales a blank bitmap of the given size and reports the result as "WxH", so only the sizes
     * are compared.
     */
    String scaledSize(int width, int height, String aspect) {
        Bitmap scaled = wallBits.scaleBitmap(
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), aspect, wallpaperManager);
        return scaled.getWidth() + "x" + scaled.getHeight();
    }

    @Test
    public void eachAspectScalesKeepingRatio() {
        // For 800x600, scaleWidth is 320/800 = 0.4 and scaleHeight is 470/600, about 0.783.
        // Autofit and width take 0.4, giving 320x240; autofill and height take 0.783, giving
        // 627x470.
        assertEquals("320x240", scaledSize(800, 600, "autofit"));
        assertEquals("627x470", scaledSize(800, 600, "autofill"));
        assertEquals("320x240", scaledSize(800, 600, "width"));
        assertEquals("627x470", scaledSize(800, 600, "height"));
        // For a tall 100x1000, scaleWidth is 3.2 and scaleHeight is 0.47, so the min and max swap
        // roles: autofit gives 47x470 and autofill gives 320x3200.
        assertEquals("47x470", scaledSize(100, 1000, "autofit"));
        assertEquals("320x3200", scaledSize(100, 1000, "autofill"));
        assertEquals("320x3200", scaledSize(100, 1000, "width"));
        assertEquals("47x470", scaledSize(100, 1000, "height"));
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingWallpaperCovered() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 1280/4 = 320 and 1880/4 = 470 meet the target exactly, so factor 4 is allowed.
        options.outWidth = 1280;
        options.outHeight = 1880;
        assertEquals(4, wallBits.calculateInSampleSize(options, wallpaperManager));
        // 1879/4 is 469 in integer division, one short of 470, so the factor falls back to 2.
        options.outHeight = 1879;
        assertEquals(2, wallBits.calculateInSampleSize(options, wallpaperManager));
        options.outWidth = 800;
        options.outHeight = 600;
        // 800/2 = 400 still covers 320, but 600/2 = 300 is under 470; both sides must pass, so the
        // result is 1.
        assertEquals(1, wallBits.calculateInSampleSize(options, wallpaperManager));
    }

    @Test
    public void sepiaTonesWarmAndClampsAtWhite() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.rgb(100, 150, 200));
        bitmap.setPixel(1, 0, Color.WHITE);
        Bitmap sepia = wallBits.ConvertToSepia(bitmap);
        // Red is 39.3 + 115.35 + 37.8 = 192.45, which gives 192. Green is 34.9 + 102.9 + 33.6 =
        // 171.4, which gives 171. Blue is about 133.5, rounded to 134.
        assertEquals(Color.rgb(192, 171, 134), sepia.getPixel(0, 0));
        // For white, red is 1.351*255 and green is 1.203*255, both over 255 and clamped. Blue is
        // 0.937*255 = 238.9, which gives 239.
        assertEquals(Color.rgb(255, 255, 239), sepia.getPixel(1, 0));
    }
}

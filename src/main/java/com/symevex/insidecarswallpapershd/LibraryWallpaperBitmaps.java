/*
 * Turns a picture into a wallpaper in steps that all measure against one target size: the
 * launcher's desired minimum, or else the screen. calculateInSampleSize picks a decode factor from
 * the picture's bounds. The two colour methods recolour pixel by pixel through one shared 3x3
 * matrix. scaleBitmap resizes by the chosen aspect, and prepareBitmap centres the result on a
 * black canvas of exactly that size. No state is kept; each method reads the size again.
 */
package com.symevex.insidecarswallpapershd;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Bitmap steps behind Show's set-wallpaper tap: sample size, colour, aspect and padding, all
 * against the wallpaper's size.
 */
public class LibraryWallpaperBitmaps {

    /**
     * The wallpaper's size: the launcher's desired minimum, or the screen's where none is given.
     */
    private int[] wallpaperSize(WallpaperManager wallpaperManager) {
        int width = wallpaperManager.getDesiredMinimumWidth();
        int height = wallpaperManager.getDesiredMinimumHeight();
        // If either side is unset (zero or less), both sides are taken from the screen's pixels,
        // so width and height always come from the same source.
        if (width <= 0 || height <= 0) {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
            height = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return new int[] {width, height};
    }

    /**
     * The largest power of two that keeps the decoded picture at least as large as the wallpaper.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, WallpaperManager wallpaperManager) {
        int[] size = wallpaperSize(wallpaperManager);
        int inSampleSize = 1;
        // Integer division, and both sides must still reach the wallpaper. With 1280x1880 against
        // 320x470, factor 2 gives 640x940 and factor 4 gives 320x470, so both pass. Factor 8 gives
        // 160 and stops the loop, so 4 is returned. A picture no larger than the wallpaper keeps
        // 1.
        while (options.outWidth / (inSampleSize * 2) >= size[0]
                && options.outHeight / (inSampleSize * 2) >= size[1]) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public Bitmap ConvertToGrayscale(Bitmap bitmap) {
        // Every row has the same weights, so red, green and blue come out equal. The weights sum
        // to 1, so white stays 255.
        return applyColorMatrix(bitmap, new float[] {
                0.299f, 0.587f, 0.114f,
                0.299f, 0.587f, 0.114f,
                0.299f, 0.587f, 0.114f});
    }

    public Bitmap ConvertToSepia(Bitmap bitmap) {
        // The red and green rows sum above 1, so light colours overflow and are clamped; white
        // becomes 255, 255, 239.
        return applyColorMatrix(bitmap, new float[] {
                0.393f, 0.769f, 0.189f,
                0.349f, 0.686f, 0.168f,
                0.272f, 0.534f, 0.131f});
    }

    /**
     * A new bitmap whose red, green and blue are the rows of the 3x3 matrix applied to each pixel;
     * alpha is kept. Works on pixels, so it needs no Canvas colour filter.
     */
    private Bitmap applyColorMatrix(Bitmap bitmap, float[] m) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int b = Color.blue(pixels[i]);
            // Inputs run from 0 to 255 and all weights are positive, so only the top needs
            // clamping.
            pixels[i] = Color.argb(Color.alpha(pixels[i]),
                    Math.min(255, Math.round(m[0] * r + m[1] * g + m[2] * b)),
                    Math.min(255, Math.round(m[3] * r + m[4] * g + m[5] * b)),
                    Math.min(255, Math.round(m[6] * r + m[7] * g + m[8] * b)));
        }
        // The input bitmap is left untouched; the caller gets a new one.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Scales keeping the ratio: "autofit" fits the whole picture inside the wallpaper, "autofill"
     * covers it, "width" and "height" match that side; anything else is treated as "autofit".
     */
    public Bitmap scaleBitmap(Bitmap bitmap, String aspect, WallpaperManager wallpaperManager) {
        int[] size = wallpaperSize(wallpaperManager);
        float scaleWidth = (float) size[0] / bitmap.getWidth();
        float scaleHeight = (float) size[1] / bitmap.getHeight();
        float scale;
        if (aspect.equals("autofill")) {
            scale = Math.max(scaleWidth, scaleHeight);
        } else if (aspect.equals("width")) {
            scale = scaleWidth;
        } else if (aspect.equals("height")) {
            scale = scaleHeight;
        } else {
            scale = Math.min(scaleWidth, scaleHeight);
        }
        // Both sides take the same scale and are then rounded. For example, 800x600 with autofill
        // takes 470/600, about 0.783, so the width 626.7 rounds to 627 and the result is 627x470.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * A bitmap of exactly the wallpaper's size, black, with the picture centred on it; a picture
     * larger than the wallpaper is cropped evenly on both sides.
     */
    public Bitmap prepareBitmap(Bitmap bitmap, WallpaperManager wallpaperManager) {
        int[] size = wallpaperSize(wallpaperManager);
        Bitmap paddedWallpaper = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        paddedWallpaper.eraseColor(Color.BLACK);
        // A negative offset crops the picture. A picture 627 wide on 320 starts at -153.5, so
        // about 153 pixels fall off each side. A smaller picture leaves black bands.
        new Canvas(paddedWallpaper).drawBitmap(bitmap, (size[0] - bitmap.getWidth()) / 2f,
                (size[1] - bitmap.getHeight()) / 2f, null);
        return paddedWallpaper;
    }
}

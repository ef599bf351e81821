// Stand-in: an empty SDK 36 class that Robolectric 4.18.1's wallpaper shadow loads, missing from SDK 35.
package android.app.wallpaper;

public class WallpaperDescription {
}

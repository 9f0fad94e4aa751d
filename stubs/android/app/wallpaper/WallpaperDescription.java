// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
// wallpaper shadow names; SDK 35 has no such class, and attaching a wallpaper fails without it.
package android.app.wallpaper;

/**
 * Empty, unlike Android's class of this name, which has members.
 */
public final class WallpaperDescription {
}

// Host shim for the tests: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35 android-all jar lacks.
package android.app.wallpaper;

/**
 * Declares no members: only the class name has to resolve.
 */
public final class WallpaperDescription {
}

// Test host gap, not app code: Robolectric 4.18.1's WallpaperManager shadow names this class of
// Android 16 in its methods, and SDK 35 lacks it, so WallpaperManager fails to load. Empty on purpose.
package android.app.wallpaper;

/**
 * No members are needed, because the shadow's methods only need this name to resolve when it
 * loads.
 */
public final class WallpaperDescription {
}

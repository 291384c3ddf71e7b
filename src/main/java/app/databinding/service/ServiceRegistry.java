/*
 * Singleton that looks up routed services through Router by decoded string keys and casts each
 * result to the interface its caller expects. Each getter decodes its key again on every call, and
 * the getters do no caching or null checks of their own.
 */
package app.databinding.service;

import app.util.codec.StringDecoder;
import app.databinding.provider.WallpaperBridge;
import app.databinding.provider.NavigationProvider;
import app.databinding.provider.TextProvider;
import app.ui.main.core.Router;

import com.lorrinor.nativecodec.NativeStringDecoder;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();


    /**
     * These constants are decoded once, when the class initialises; the getters below decode their
     * own keys and never read them.
     */
    public static final String PATH_NAVIGATION = NativeStringDecoder.decodeString(new byte[]{}, 243);

    public static final String PATH_THREE = StringDecoder.decodeString(new byte[]{}, 121);

    public static final String PATH_FOUR = StringDecoder.decodeString(new byte[]{}, 186);

    public static final String PATH_TEXT = StringDecoder.decodeString(new byte[]{}, 125);

    private ServiceRegistry() {
    }

    public final TextProvider getTextProvider() {
        // A service registered under this key that is not a TextProvider fails here with a
        // ClassCastException.
        return ((TextProvider) Router.INSTANCE.getService(NativeStringDecoder.decodeString(new byte[]{}, 141)));
    }

    public final WallpaperBridge getListProvider() {
        return ((WallpaperBridge) Router.INSTANCE.getService(StringDecoder.decodeString(new byte[]{}, 228)));
    }

    public final NavigationProvider getNavigationProvider() {
        return ((NavigationProvider) Router.INSTANCE.getService((NativeStringDecoder.decodeString(new byte[]{}, 123))));
    }
}

/*
 * Static entry points for the router. init must run first: it stores the Application through
 * RouterApplication, then starts RouteInitializer with a decoded argument and a true flag.
 * getProvider builds a new InstanceProvider on each call, and getRequest parses an endpoint string
 * into a ChooserRequest.
 */
package app.hub;

import android.app.Application;

import androidx.annotation.NonNull;

import app.core.dispatch.ChooserRequest;
import app.injection.InstanceProvider;
import app.routing.RouteInitializer;
import app.util.RouterApplication;
import app.util.codec.ByteStringDecoder;

public class AppRouter {
    public static void init(Application application) {
        RouterApplication.init(application);
        RouteInitializer.init(ByteStringDecoder.decodeString(new byte[]{}, 146), true);
    }

    public static Application getContext() {
        return RouterApplication.getApp();
    }

    @NonNull
    public static <T> InstanceProvider<T> getProvider(Class<T> targetClazz) {
        return new InstanceProvider<>(targetClazz);
    }

    @NonNull
    public static ChooserRequest getRequest(String endpoint) {
        return ChooserRequest.fromUriString(endpoint);
    }
}

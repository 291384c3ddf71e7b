/*
 * Resolves the host Application and converts contexts between plain form and two wrapped forms: a
 * DelegatedContext, or a fallback context handled by FallbackContextHelper.
 * ContextWrapUtils.isWrapEnabled decides which form wrapContextIfNeed produces. Wrapping and
 * unwrapping are both skipped while the plugin resource loader is not initialized or the
 * ContextService reports itself disabled. Inflation helpers wrap the context first and, for
 * fallback contexts, reset two inflater fields by reflection. The resolved Application is cached
 * in one static field shared by getApplication2, resolveApplication and setApplication, and
 * unexpected states are reported through ServiceProvider.reportSdkCaughtException rather than
 * thrown.
 */
package com.kwad.sdk.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.lifecycle.ActivityMonitor;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.ReflectUtils;
import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

public final class ContextUtils {

    /**
     * Cached Application. Once getApplication2, resolveApplication or setApplication has set it,
     * resolveApplication returns it without any further lookup.
     */
    private static Application application;

    /**
     * Reports an exception and returns false while the plugin resource loader is not initialized;
     * it never throws.
     */
    private static boolean checkReady() {
        if (!PluginResourceLoader.getInstance().isInitialized()) {
            ServiceProvider.reportSdkCaughtException(new RuntimeException(StringCipher.decode(new byte[]{}, 230)));
            return false;
        }
        return true;
    }

    /**
     * Readiness is only reported here, not enforced, so resolution goes on either way. When
     * wrapping is enabled, the wrapped result is cast to Application and stored in the cache, so
     * later resolveApplication calls return that wrapped object.
     */
    public static Application getApplication2() {
        checkReady();
        Application app = resolveApplication();
        if (ContextWrapUtils.isWrapEnabled()) {
            application = (Application) ContextWrapUtils.wrapContextIfNeed(app);
        }
        return application;
    }


    /**
     * Tries, in order: the cache, the service context, its application context, one unwrap of that
     * application context, the application known to ActivityMonitor, the application context of a
     * ContextWrapper's base, and finally two static fields read by reflection. Whatever it finds
     * is stored in the cache.
     */
    private static Application resolveApplication() {
        if (application != null) {
            return application;
        }

        Context appContext = ServiceProvider.getContext();
        if (appContext instanceof Application) {
            application = (Application) appContext;
            return application;
        }

        Context context = appContext.getApplicationContext();
        if (context instanceof Application) {
            application = (Application) context;
            return application;
        }

        // A DelegatedContext or fallback context loses one layer here; any other context is set to
        // the service context's application context again.
        if (isContextWrapper(context)) {
            context = ContextWrapUtils.unwrapDelegate(context);
        } else if (FallbackContextHelper.isFallbackContext(context)) {
            context = FallbackContextHelper.unwrapFallback(context);
        } else {
            context = appContext.getApplicationContext();
        }

        if (context instanceof Application) {
            application = (Application) context;
        } else {
            Application founded = ActivityMonitor.getInstance().getApplication();
            if (founded != null) {
                application = founded;
            } else {
                if (context instanceof ContextWrapper) {
                    Context base = ((ContextWrapper) context).getBaseContext();
                    if (base != null) {
                        base = base.getApplicationContext();
                    }
                    if (base instanceof Application) {
                        application = (Application) base;
                    }
                }
            }
        }

        if (application == null) {
            application = getFallbackApplication();
        }

        // A non-Application result is reported and turned into null.
        application = checkApplication(application);

        return application;
    }

    /**
     * Reads two static fields by reflection and returns the first that is non-null; if both are
     * null, it returns null.
     */
    private static Application getFallbackApplication() {
        Application app;
        app = (Application) ReflectUtils.getStaticField(StringCipher.decode(new byte[]{}, 187), StringCipher.decode(new byte[]{}, 127));
        if (app != null) {
            return app;
        }
        app = (Application) ReflectUtils.getStaticField(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 72));
        return app;
    }

    public static View inflate(
            Context context, @LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        LayoutInflater inflater = getInflater(context);
        return inflater.inflate(resource, root, attachToRoot);
    }


    /**
     * Only the DelegatedContext form counts here; fallback contexts are tested separately through
     * FallbackContextHelper.
     */
    private static boolean isContextWrapper(Context context) {
        return context instanceof DelegatedContext;
    }

    /**
     * The inflater comes from the base context of the given context, not from the context itself,
     * and is cloned into newBase before its cached fields are reset.
     */
    public static LayoutInflater cloneInflater(Context context, Context newBase) {
        context = getBaseContextOf(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        LayoutInflater newInflater = inflater.cloneInContext(newBase);
        clearInflaterCaches(newInflater);
        return newInflater;
    }

    /**
     * 尽可能的找到一个 Activity.
     *
     * @param context Activity Context.
     * @return 找到则返回.
     */
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwrapping can expose an Activity behind a DelegatedContext or fallback wrapper. If that
        // fails too, the activity tracked by ActivityMonitor is returned, and it need not be
        // related to the given context.
        context = unwrapContext(context);
        if (context instanceof Activity) {
            return (Activity) context;
        }
        ActivityMonitor.getInstance();
        return ActivityMonitor.getCurrentActivity();
    }

    /**
     * Checks that a wrapped result has the form the current mode expects: a DelegatedContext with
     * wrapping enabled, a fallback context otherwise. A mismatch is reported with the class name
     * and the debug flag, and the context is returned unchanged either way.
     */
    @NonNull
    private static Context checkWrapped(Context context) {
        if (ContextWrapUtils.isWrapEnabled()
                && !isContextWrapper(context)) {
            ServiceProvider.reportSdkCaughtException(
                    new RuntimeException(
                            StringCipher.decode(new byte[]{}, 191)
                                    + context.getClass().getName() + StringCipher.decode(new byte[]{}, 26) + ServiceProvider.get(ContextService.class).isDebug()));
        } else if (!ContextWrapUtils.isWrapEnabled()
                && !FallbackContextHelper.isFallbackContext(context)) {
            ServiceProvider.reportSdkCaughtException(new RuntimeException(
                    StringDecoder.decode(new byte[]{}, 24)
                            + context.getClass().getName()
                            + StringDecoder.decode(new byte[]{}, 221)
                            + ServiceProvider.get(ContextService.class).isDebug()));
        }
        return context;
    }

    @NonNull
    public static Context unwrapContext(Context context) {
        if (!checkReady()) {
            return context;
        }
        if (!ServiceProvider
                .get(ContextService.class)
                .isEnabled()) {
            return context;
        }
        // Contexts that are already plain pass through without the post-unwrap check.
        if (isPlainContext(context)) {
            return context;
        }
        // The unwrap path is chosen from the input's type, not from isWrapEnabled, so a context
        // wrapped under either mode can still be unwrapped.
        Context unwrapped =
                isContextWrapper(context)
                        ? ContextWrapUtils.unwrapDelegateOf(context) : FallbackContextHelper.unwrapContextIfNeed(context);
        return checkUnwrapped(unwrapped);
    }

    /**
     * After unwrapping, any wrapper of either kind that remains is reported; the context is still
     * returned.
     */
    private static Context checkUnwrapped(Context context) {
        if (FallbackContextHelper.isFallbackContext(context)
                || context instanceof DelegatedContext) {
            ServiceProvider.reportSdkCaughtException(new RuntimeException(
                    StringDecoder.decode(new byte[]{}, 172) + context.getClass().getName() + StringCipher.decode(new byte[]{}, 120) + ServiceProvider.get(ContextService.class).isDebug()));
        }
        return context;
    }

    /**
     * When the context is not an Application, this reports its class name, the debug flag and the
     * enabled flag, then returns null.
     */
    private static Application checkApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }

        ServiceProvider.reportSdkCaughtException(
                new RuntimeException(StringCipher.decode(new byte[]{}, 6)
                        + context.getClass().getName()
                        + StringDecoder.decode(new byte[]{}, 146)
                        + ServiceProvider
                        .get(ContextService.class)
                        .isDebug()
                        + StringCipher.decode(new byte[]{}, 81)
                        + ServiceProvider
                        .get(ContextService.class)
                        .isEnabled()));
        return null;
    }

    public static boolean isPlainContext(Context context) {
        return !isContextWrapper(context)
                && !FallbackContextHelper.isFallbackContext(context);
    }

    /**
     * Unlike unwrapContext, this ignores readiness and the enabled flag. Each step peels at most
     * one fallback layer and then one delegate layer, with one step before the loop and up to five
     * inside it. Example: a DelegatedContext around a fallback around a plain context becomes the
     * fallback after the first step, then becomes plain in the first loop pass, which breaks.
     */
    public static Context unwrapToBase(Context context) {
        try {
            if (FallbackContextHelper.isFallbackContext(context)) {
                context = FallbackContextHelper.unwrapOnce(context);
            }
            if (context instanceof DelegatedContext) {
                context = ((DelegatedContext) context).getDelegatedContext();
            }
            if (isPlainContext(context)) {
                return context;
            }
            // Caps the extra passes so that a context that never becomes plain cannot loop
            // forever; after five passes the last context reached is returned.
            int maxTries = 5;
            for (; ; ) {
                if (maxTries <= 0) {
                    break;
                }
                --maxTries;
                if (FallbackContextHelper.isFallbackContext(context)) {
                    context = FallbackContextHelper.unwrapOnce(context);
                }
                if (context instanceof DelegatedContext) {
                    context = ((DelegatedContext) context).getDelegatedContext();
                }
                if (isPlainContext(context)) {
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Any failure is reported, and the context reached so far is returned.
            ServiceProvider.reportSdkCaughtException(throwable);
        }
        return context;
    }

    /**
     * Inflaters for fallback contexts get their two cached fields reset; for other contexts the
     * inflater from LayoutInflater.from is returned untouched.
     */
    public static LayoutInflater getInflater(Context context) {
        context = wrapContextIfNeed(context);
        if (FallbackContextHelper.isFallbackContext(context)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            clearInflaterCaches(inflater);
            return inflater;
        }
        return LayoutInflater.from(context);
    }

    private static Context getBaseContextOf(Context context) {
        if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * The framework ContextThemeWrapper is read through a reflected field, and a null value gives
     * 0. The AppCompat variant uses its public getter, and any other context gives 0.
     */
    public static int getThemeResId(Context context) {
        if (context instanceof ContextThemeWrapper) {
            Object obj = ReflectUtils.getFieldValue(context, StringCipher.decode(new byte[]{}, 99), StringCipher.decode(new byte[]{}, 174));
            return obj != null ? (Integer) obj : 0;
        }
        return (context instanceof androidx.appcompat.view.ContextThemeWrapper) ? ((androidx.appcompat.view.ContextThemeWrapper) context).getThemeResId() : 0;
    }

    public static View inflate(Context context, @LayoutRes int resource, @Nullable ViewGroup root) {
        return getInflater(context).inflate(resource, root);
    }

    public static void notifyActivityDestroy(Activity activity) {
        FallbackContextHelper.onDestroy(activity);
    }

    /**
     * Stores the flag in a private SharedPreferences file. apply writes asynchronously, and any
     * failure, such as one from a null context, is only logged.
     */
    public static void saveFlag(Context context, boolean injected) {
        try {
            SharedPreferences sp = context.getSharedPreferences(StringCipher.decode(new byte[]{}, 22), Context.MODE_PRIVATE);
            sp.edit().putBoolean(StringCipher.decode(new byte[]{}, 144), injected).apply();
        } catch (Throwable th) {
            Logger2.printStackTrace(th);
        }
    }

    /**
     * Returns the input untouched when the loader is not ready or the service is disabled.
     * Otherwise it wraps the context in the form chosen by isWrapEnabled and checks that form.
     */
    @NonNull
    public static Context wrapContextIfNeed(Context context) {
        if (!checkReady()) {
            return context;
        }
        if (!ServiceProvider
                .get(ContextService.class)
                .isEnabled()) {
            return context;
        }
        Context wrapped =
                ContextWrapUtils.isWrapEnabled()
                        ? ContextWrapUtils.wrapContextIfNeed(context) : FallbackContextHelper.wrapContextIfNeed(context);
        return checkWrapped(wrapped);
    }

    /**
     * The first application stored wins: later calls are ignored while the cache is non-null,
     * including when resolveApplication filled it.
     */
    public static void setApplication(Application app) {
        if (application == null) {
            application = app;
        }
    }

    // resets cached inflater state via reflection
    private static void clearInflaterCaches(LayoutInflater inflater) {
        ReflectUtils.setFieldValue((Object) inflater, StringDecoder.decode(new byte[]{}, 20), (Object) null);
        ReflectUtils.setFieldValue((Object) inflater, StringCipher.decode(new byte[]{}, 223), (Object) null);
    }
}

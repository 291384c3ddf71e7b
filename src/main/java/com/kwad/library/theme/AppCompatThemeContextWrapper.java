/*
 * Presents an AppCompat theme context as a context whose application context, class loader,
 * resources, system services and theme are each passed through ThemeContextHelper with the stored
 * plugin name. The constructor seeds the superclass with the base context's own theme id and also
 * reads a theme id through reflection. setTheme keeps that id current, and getTheme hands it to
 * ThemeContextHelper whenever it rebuilds the cached theme.
 */
package com.kwad.library.theme;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

import com.kwad.sdk.utils.ReflectUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

// AppCompat variant: wraps a theme context so that the application context, class loader,
// resources, system services and theme are resolved through ThemeContextHelper for the given plugin
@SuppressLint("RestrictedApi")
public final class AppCompatThemeContextWrapper extends ContextThemeWrapper implements DelegateContext {
    private final ContextThemeWrapper baseContext;
    private int themeResId;
    private String pluginName;

    /**
     * Theme last returned by getTheme; it is rebuilt only while it is null or is still the very
     * object the superclass returns, so a wrapped result is reused on later calls.
     */
    private Resources.Theme cachedTheme;

    public AppCompatThemeContextWrapper(ContextThemeWrapper baseContext, String pluginName) {
        super(baseContext, baseContext.getThemeResId());
        this.baseContext = baseContext;
        this.pluginName = pluginName;
        // The field lookup names are decoded at runtime; any failure is swallowed and a null
        // result is skipped, so themeResId stays 0 in either case.
        try {
            // read the theme resource id of the base context via reflection
            Object obj = ReflectUtils.getFieldValue(baseContext,
                    NativeStringDecoder.decode(new byte[]{}, 98),
                    DecryptStringKt.decodeString(new byte[]{}, 79));
            if (obj != null) {
                themeResId = (int) obj;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Context getApplicationContext() {
        return ThemeContextHelper.wrapApplicationContext(baseContext.getApplicationContext(), pluginName);
    }

    @Override
    public Context getBaseContext() {
        return baseContext;
    }

    @Override
    public ClassLoader getClassLoader() {
        return ThemeContextHelper.wrapClassLoader(super.getClassLoader(), pluginName);
    }

    @Override
    public Context getDelegatedContext() {
        return baseContext;
    }

    @Override
    public Resources getResources() {
        return ThemeContextHelper.wrapResources(baseContext.getResources(), pluginName);
    }

    @Override
    public Object getSystemService(String name) {
        // Passes this wrapper rather than the base context, so wrapSystemService receives the
        // plugin-aware context alongside the raw service.
        return ThemeContextHelper.wrapSystemService(baseContext.getSystemService(name), name, this);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme originTheme = null;
        try {
            // If the superclass throws, originTheme stays null and is still handed to wrapTheme
            // below.
            originTheme = super.getTheme();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((cachedTheme == null) || cachedTheme == originTheme) {
            // wrapTheme receives both the current superclass theme and the previously cached one,
            // plus the latest theme id.
            cachedTheme = ThemeContextHelper.wrapTheme(originTheme, cachedTheme, themeResId, pluginName);
        }
        return cachedTheme;
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callbacks) {
        // Callbacks go straight to the base context instead of through the superclass chain.
        baseContext.registerComponentCallbacks(callbacks);
    }

    @Override
    public void setTheme(int resid) {
        // Stored before super.setTheme so the next wrapTheme call in getTheme gets the id of the
        // theme just set.
        themeResId = resid;
        super.setTheme(resid);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
        baseContext.unregisterComponentCallbacks(callbacks);
    }
}

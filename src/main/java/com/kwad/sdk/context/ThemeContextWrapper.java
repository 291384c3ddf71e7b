/*
 * Wraps a platform ContextThemeWrapper so that both resources and assets come from the merged
 * resources of the PluginResourceLoader singleton. Component callbacks and other system services
 * are delegated to the wrapped context. The superclass is built with theme id 0, while the wrapped
 * context's id is kept separately and updated by setTheme. getTheme feeds that id to
 * ContextWrapUtils.replaceTheme and caches the result, and a LayoutInflater is cloned lazily for
 * one decoded service name and then reused.
 */
package com.kwad.sdk.context;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;

public final class ThemeContextWrapper extends ContextThemeWrapper implements DelegatedContext {
    private final ContextThemeWrapper wrapped;
    private LayoutInflater mInflater;
    private int themeResId;
    private Resources.Theme cachedTheme;

    public ThemeContextWrapper(ContextThemeWrapper wrapped) {
        super(wrapped, 0);
        this.wrapped = wrapped;
        this.themeResId = ContextUtils.getThemeResId(wrapped);
    }

    @NonNull
    @Override
    public Context getDelegatedContext() {
        return this.wrapped;
    }

    @Override
    public Resources getResources() {
        return PluginResourceLoader.getInstance().getResources();
    }

    @Override
    public AssetManager getAssets() {
        // Requires a successful load first: before that, getResources returns null, and calling
        // getAssets on null throws NullPointerException.
        return PluginResourceLoader.getInstance().getResources().getAssets();
    }

    @Override
    public void setTheme(int resid) {
        this.themeResId = resid;
        super.setTheme(resid);
    }

    @Override
    public Context getApplicationContext() {
        // The wrapped context's application context is handed to
        // ContextWrapUtils.wrapContextIfNeed, and whatever that returns is given to callers.
        return ContextWrapUtils.wrapContextIfNeed(this.wrapped.getApplicationContext());
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        wrapped.registerComponentCallbacks(callback);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        wrapped.unregisterComponentCallbacks(callback);
    }

    @Override
    public ClassLoader getClassLoader() {
        return ContextWrapUtils.replaceExternalClassLoader(super.getClassLoader());
    }

    @Override
    public Object getSystemService(String name) {
        if (DecryptStringKt.decodeString(new byte[]{}, 26).equals(name)) {
            if (this.mInflater == null) {
                // Cloned once from the wrapped context with this wrapper as the new context, then
                // reused for every later request with the matching name.
                this.mInflater = ContextUtils.cloneInflater(this.wrapped, this);
            }
            return this.mInflater;
        }
        return wrapped.getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme;
        try {
            theme = super.getTheme();
        } catch (Exception e) {
            e.printStackTrace();
            theme = null;
        }
        // Replacement happens on the first call, or when the superclass returns the instance
        // already cached; otherwise the cached theme is returned unchanged.
        if (cachedTheme == null || cachedTheme == theme) {
            this.cachedTheme = ContextWrapUtils.replaceTheme(theme, this.cachedTheme, this.themeResId);
        }
        return cachedTheme;
    }
}

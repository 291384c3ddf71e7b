// Stand-in for ARouter's Postcard (com.alibaba:arouter-api): a request for the target of one path, answered from the @Route classes the program holds.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.core.RouteTable;
import com.alibaba.android.arouter.facade.template.IProvider;

import app.base.common.utils.AppContextHolder;

public final class Postcard {
    private static final String TAG = "ARouter";

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Copies the bundle's entries into the extras, so keys set earlier stay; ARouter's Postcard
     * instead takes the given bundle as its extras.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    /**
     * Starts the activity of the path, or returns its fragment (with the extras as arguments) or
     * provider; null when no route has the path.
     */
    public Object navigation(Context context) {
        Class<?> target = RouteTable.find(path);
        // A missing route is only logged and returns null here; ARouter would also pass the card
        // to a degrade service when one is registered.
        if (target == null) {
            Log.w(TAG, "No route for " + path);
            return null;
        }
        Context ctx = context != null ? context : applicationContext();
        try {
            if (Activity.class.isAssignableFrom(target)) {
                if (ctx == null) {
                    Log.w(TAG, "No context to start " + path);
                    return null;
                }
                Intent intent = new Intent(ctx, target).putExtras(extras);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
                return null;
            }
            if (IProvider.class.isAssignableFrom(target)) {
                return RouteTable.provider(target, ctx);
            }
            Object instance = target.getDeclaredConstructor().newInstance();
            if (instance instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) instance).setArguments(extras);
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(extras);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot create the target of " + path, e);
            return null;
        }
    }

    private static Context applicationContext() {
        try {
            return AppContextHolder.getContext();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

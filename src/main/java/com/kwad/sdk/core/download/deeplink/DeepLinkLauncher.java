/*
 * Launches an activity for a URI string and reports each stage to a callback. It returns 1 when an
 * activity was started, 0 when nothing was started, and -1 when any step threw. The URI's scheme
 * is looked up in a config service for custom intent flags, with the new-task flag as the default.
 * The package manager is queried for a matching activity first, and if none resolves, the callback
 * decides whether to start anyway. EmptyCallback is a no-op implementation that never allows that
 * fallback.
 */
package com.kwad.sdk.core.download.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.List;

/**
 * 深链接
 */
public final class DeepLinkLauncher {

    /**
     * EmptyCallback reports nothing and refuses the fallback, so an unresolved link is not started
     * and the result is 0.
     */
    public static int openSilently(Context context, String deepLinkUrl) {
        return open(context, deepLinkUrl, new EmptyCallback());
    }


    /**
     * @return 1: 是，0：否，-1：出错
     */
    public static int open(Context context, String deepLinkUrl, @NonNull OpenCallback callback) {
        // An empty URL or a null context returns 0 before any callback runs, so onPreStart is not
        // called in that case.
        if (TextUtils.isEmpty(deepLinkUrl) || context == null) {
            return 0;
        }
        try {
            callback.onPreStart();
            Logger2.d(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 142), Oooo.ii1ILL1ILI(new byte[]{}, 57) + deepLinkUrl);
            Uri uri = Uri.parse(deepLinkUrl);
            // The value stays -1 when no config service is registered, which sends it to the
            // default branch below.
            int flags = -1;
            ConfigService configService = ServiceProvider.get(ConfigService.class);
            if (configService != null) {
                String scheme = uri.getScheme();
                flags = configService.getIntentFlags(scheme);
            }

            Intent intent = new Intent();
            intent.setAction(Oooo.ii1ILL1ILI(new byte[]{}, 204));
            intent.setData(uri);

            Logger2.d(Oooo.ii1ILL1ILI(new byte[]{}, 131), Oooo.ii1ILL1ILI(new byte[]{}, 236) + flags);
            // Only positive values count as configured flags. Zero or negative, such as the -1
            // default, falls back to FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context
            // start the activity.
            if (flags > 0) {
                intent.setFlags(flags);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Query if any app in the device can handle this deeplink
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // The order is onStart, startActivity, then onSuccess. If startActivity throws,
            // onSuccess is skipped and the catch reports onError and returns -1.
            if (infos != null && infos.size() > 0) {
                callback.onStart();
                context.startActivity(intent);
                callback.onSuccess();

                return 1;
            } else {
                callback.onNoHandler();// no handler
                // Starting with no resolved handler can throw ActivityNotFoundException, which the
                // catch turns into onError and -1.
                if (callback.allowStartFallback()) {
                    callback.onStart();
                    context.startActivity(intent);
                    callback.onSuccess();

                    return 1;
                } else {
                    return 0;
                }
            }
        } catch (Throwable t) {
            // This catches Throwable, so exceptions thrown by the callbacks themselves, including
            // onPreStart, also end here.
            callback.onError(t);
            return -1;
        }
    }

    public static class EmptyCallback implements OpenCallback {
        @Override
        public final void onPreStart() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public final void onNoHandler() {

        }

        /**
         * Returning false means callers of openSilently never start an unresolved link.
         */
        @Override
        public final boolean allowStartFallback() {
            return false;
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(Throwable throwable) {

        }
    }

    /**
     * Hooks run with onPreStart first, then either onStart and onSuccess or onNoHandler. onError
     * takes over from any step that throws.
     */
    public interface OpenCallback {
        void onPreStart();

        void onStart();

        void onError(Throwable error);

        void onSuccess();

        void onNoHandler();

        boolean allowStartFallback();
    }
}

/*
 * Routes a request by the route's request code: 1 starts an Activity, 2 builds a Fragment, 3
 * builds a View and 4 runs a ResultCallback. Each branch records its outcome in the shared
 * FragmentTarget, then either calls RequestGroup.deliverResult or, for an exact-match route with a
 * listener, passes the request to DelayedHandler.scheduleDelayed. Any other code is only logged.
 */
package app.core.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.core.analytics.AdInfo2;
import app.core.analytics.Analytics;
import app.routing.Route;
import app.util.codec.DecryptStringKt;

// 路由器
public class Navigator {

    // 开始导航
    public static void dispatch(
            ChooserRequest request,
            Route route,
            FragmentTarget target,
            ResultListener listener
    ) {
        // The event is logged before the switch, so routes with unknown codes are recorded too.
        Analytics.getInstance()
                .logEvent(DecryptStringKt.decodeString(new byte[]{}, 173), request.getRequestKey(), route.getSimpleName());
        // 1: Activity，2: Fragment，3: View，4: 回调
        switch (route.getRequestCode()) {
            case 1:
                startActivity(request, route, target, listener);
                break;
            case 2:
                handleFragment(request, route, target);
                break;
            case 3:
                handleView(request, route, target);
                break;
            case 4:
                handleCallback(request, route, target, listener);
                break;
            // Codes outside 1 to 4 do nothing further, and no result is delivered from this class.
            default:
                break;
        }
    }

    public static void handleFragment(ChooserRequest request, Route route,
                                      FragmentTarget target) {

        // The target class is recorded even when no fragment ends up being created.
        target.targetClass = route.getTargetClass();

        // The extras flag defaults to true, so a fragment is built unless the caller explicitly
        // sets it to false.
        boolean needToCreate = request.getExtras().getBoolean(
                DecryptStringKt.decodeString(new byte[] {}, 231),
                true
        );

        if (needToCreate) {
            Object o = null;
            if (route.getContextFactory() != null) {
                // Fragments are created without a context, unlike views, which get the request's
                // context.
                o = route.getContextFactory().create(null);
            }
            // The instanceof test is also false for null, so a missing or wrongly typed result
            // leaves target.fragment unset, yet the result is still delivered below.
            if (o instanceof Fragment) {
                target.fragment = ((Fragment) o);
                // The request extras become the fragment's arguments, so the fragment reads its
                // parameters from them.
                target.fragment.setArguments(request.getExtras());
            }
        }

        RequestGroup.deliverResult(request, NativeStringDecoder.decodeString(new byte[] {}, 115));
    }

    public static void handleView(ChooserRequest request, Route route,
                                  FragmentTarget target) {

        target.targetClass = route.getTargetClass();

        boolean needToCreate = request.getExtras().getBoolean(
                NativeStringDecoder.decodeString(new byte[] {}, 139),
                true
        );

        if (needToCreate) {
            Object o = null;
            if (route.getContextFactory() != null) {
                o = route.getContextFactory().create(request.getContext());
            }
            // As with fragments, a non-View or null result leaves target.view untouched.
            if (o instanceof View) {
                target.view = ((View) o);
                // Views have no arguments bundle, so the extras are attached as the view's tag
                // instead.
                target.view.setTag(request.getExtras());
            }
        }

        RequestGroup.deliverResult(request, NativeStringDecoder.decodeString(new byte[] {}, 134));
    }

    public static void handleCallback(
            final ChooserRequest request,
            final Route route,
            final FragmentTarget target,
            final ResultListener listener
    ) {

        // A callback held by the route takes precedence, and the factory is used only when the
        // route holds none.
        ResultCallback callback = route.getFragmentHolder();

        if (callback == null) {
            if (route.getContextFactory() != null) {
                // The cast assumes the factory yields a ResultCallback, and any other object would
                // throw a ClassCastException here.
                callback = ((ResultCallback) route.getContextFactory().create(null));
            }
        }

        // A final copy is needed because the anonymous Runnable below can capture only final or
        // effectively final locals.
        final ResultCallback resolved = callback;

        if (resolved != null) {
            // The callback runs through AdInfo2.execute with the route's priority, not on the
            // caller's thread.
            AdInfo2.execute(route.getPriority(), new Runnable() {
                @Override
                public void run() {
                    // 如果是精确返回
                    if (route.isExactMatch()) {
                        Analytics.getInstance()
                                .logRequest(DecryptStringKt.decodeString(new byte[] {}, 241), request.getRequestKey());
                    }
                    // 调用回调请求
                    resolved.onResult(request, target);
                    // 需要返回结果
                    if (route.isExactMatch() &&
                            listener != null) {
                        // Here delivery is left to DelayedHandler, so the request's sequence
                        // decides when, or whether, a result follows.
                        DelayedHandler.scheduleDelayed(request, target);
                    } else {
                        RequestGroup.deliverResult(request, NativeStringDecoder.decodeString(new byte[] {}, 113));
                    }
                }
            });
        } else {
            // With no callback available, the result is delivered at once and nothing is executed.
            RequestGroup.deliverResult(request,
                    DecryptStringKt.decodeString(new byte[] {}, 139));
        }
    }

    private static void startActivity(ChooserRequest request, Route route,
                                      FragmentTarget target, ResultListener listener) {

        Context context = request.getContext();
        // This default request code is used only if the extras do not supply one.
        int requestCode = 1024;
        // A prebuilt intent from the route is used as it is, and otherwise one is targeted by
        // class or, failing that, by the route's raw class name.
        Intent intent = route.getIntent();
        if (intent == null) {
            intent = new Intent();
            Class targetClass = route.getTargetClass();
            if (targetClass != null) {
                intent.setClass(context, targetClass);
            } else {
                intent.setClassName(context, route.getRawPath());
            }
        }

        if (request.getExtras().containsKey(DecryptStringKt.decodeString(new byte[] {}, 186))) {
            // setFlags replaces any flags the prebuilt intent already had, and the new-task flag
            // below is added after that.
            intent.setFlags(request.getInt(NativeStringDecoder.decodeString(new byte[] {}, 239)));
        }

        boolean fromActivity = context instanceof Activity;
        if (!fromActivity) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The request key goes in before the extras are copied, so an extra with the same key
        // would overwrite it.
        intent.putExtra(DecryptStringKt.decodeString(new byte[] {}, 48), request.getRequestKey());

        intent.putExtras(request.getExtras());

        boolean hasRequestCode = request.getExtras().containsKey(
                NativeStringDecoder.decodeString(new byte[] {}, 173));
        if (hasRequestCode) {
            requestCode = request.getInt(DecryptStringKt.decodeString(new byte[] {}, 130));
        }

        // The launch method is chosen in order: the request's result launcher, then an Adapter
        // listener, then an explicit request code, then a plain start. For example, an Activity
        // context with a plain listener and a request code in the extras uses
        // ActivityCompat.startActivityForResult.
        if (request.resultLauncher != null) {
            request.resultLauncher.launch(intent);
        } else if (fromActivity &&
                listener instanceof ResultListener.Adapter) {
            LoadResult.startActivityForResult(
                    (Activity) context, intent, requestCode, (ResultListener.Adapter) listener);
        } else if (fromActivity &&
                hasRequestCode) {
            // An options bundle, if one is present, is read from the intent's own bundle extra.
            ActivityCompat.startActivityForResult(
                    (Activity) context, intent, requestCode,
                    intent.getBundleExtra(DecryptStringKt.decodeString(new byte[] {}, 189)));
        } else {
            ContextCompat.startActivity(
                    context, intent,
                    intent.getBundleExtra(NativeStringDecoder.decodeString(new byte[] {}, 67)));
        }

        int[] anim2s = request.getIntArray(
                NativeStringDecoder.decodeString(new byte[] {}, 187));

        // The transition is applied only from an Activity and only when exactly two animation ids
        // are given, enter first, then exit.
        if (fromActivity && anim2s != null && anim2s.length == 2) {
            ((Activity) context).overridePendingTransition(anim2s[0], anim2s[1]);
        }

        // The target is marked active only after the launch call has returned without throwing.
        target.active = true;

        // 是否精准匹配并且需要回调
        if (route.isExactMatch() && listener != null) {
            // 记录返回请求
            Analytics.getInstance()
                    .logRequest(NativeStringDecoder.decodeString(new byte[] {}, 37), request.getRequestKey());
            // 延迟任务执行
            DelayedHandler.scheduleDelayed(request, target);
        } else {
            // 结果投递
            RequestGroup.deliverResult(request, NativeStringDecoder.decodeString(new byte[] {}, 24));
        }
    }
}

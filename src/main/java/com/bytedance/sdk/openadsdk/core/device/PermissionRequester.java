/*
 * Connects runtime-permission requests to their results by session id. requestPermissions
 * registers the caller's callback and then has TTDelegateActivity ask for the permissions;
 * notifyGranted or notifyDenied deliver the outcome later. In a single process, callbacks sit in a
 * synchronized map and are removed on delivery, so each fires at most once. In multi-process mode,
 * registration and results instead travel through a lazily bound ServiceProxy on TaskExecutor
 * tasks.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.executor.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.ServiceProxy;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlBridge;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionRequester {

    /**
     * Bound from AidlBridge binder 4 on first use; once non-null it is reused and never reset.
     */
    private static ServiceProxy manager;
    /**
     * A second registration under the same session id replaces the first callback.
     */
    private static final Map<String, PermissionCallback> callbacks =
            Collections.synchronizedMap(new HashMap<String, PermissionCallback>());

    private static PermissionCallback removeCallback(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return callbacks.remove(sessionId);
    }

    /**
     * 返回权限请求服务代理，首次调用时创建
     */
    public static ServiceProxy getManager() {
        return getOrCreateManager();
    }

    /**
     * 注册本次回调，并交给 TTDelegateActivity 发起权限请求
     */
    public static void requestPermissions(String sessionId, String[] permission, PermissionCallback callback) {
        // A blank session id or an empty permission array is ignored: no callback is kept and no
        // request is made.
        if (TextUtils.isEmpty(sessionId) || permission == null || permission.length <= 0) {
            return;
        }
        // Registration is started before the request so that a result can find the callback; in
        // multi-process mode, though, the registration itself runs on a later task.
        registerCallback(sessionId, callback);
        TTDelegateActivity.requestPermissions(sessionId, permission);
    }

    /**
     * 懒加载获取权限请求服务
     */
    private static ServiceProxy getOrCreateManager() {
        if (manager == null) {
            manager = ServiceProxy.Stub.asInterface(AidlBridge.getInstance(SdkContext.getContext()).getBinder(4));
        }
        return manager;
    }

    /**
     * 通知指定会话权限已授予，本地回调只触发一次
     */
    public static void notifyGranted(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        if (MultiProcessChecker.isMultiProcess()) {
            TaskExecutor.getExecutor().execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 196), 5) {
                @Override
                public void run() {
                    try {
                        // A null denied list is what marks the remote result as granted;
                        // exceptions are swallowed, so a failed call loses the result.
                        getManager().notifyResult(sessionId, null);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }

        // Remove-then-call means a second notification for the same session finds nothing and does
        // nothing.
        PermissionCallback callback = removeCallback(sessionId);
        if (callback == null) {
            return;
        }
        callback.onGranted();
    }

    /**
     * 一次性通知指定会话授权失败
     */
    public static void notifyDenied(String sessionId, String deniedPermissions) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        if (MultiProcessChecker.isMultiProcess()) {
            TaskExecutor.getExecutor().execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 223), 5) {
                @Override
                public void run() {
                    try {
                        // The remote side receives the denied list unchanged; failures are
                        // swallowed just as for grants.
                        getManager().notifyResult(sessionId, deniedPermissions);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }

        PermissionCallback callback = removeCallback(sessionId);
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions);
    }

    /**
     * 注册本次权限授权回调
     */
    private static void registerCallback(String sessionId, PermissionCallback callback) {
        // A null callback registers nothing, but requestPermissions still sends the request, and
        // its result is later dropped.
        if (TextUtils.isEmpty(sessionId) || callback == null) {
            return;
        }

        if (MultiProcessChecker.isMultiProcess()) {
            // The callback is wrapped in PermissionCallbackStub so it can travel over binder;
            // failures are logged and the callback is never registered.
            TaskExecutor.submit(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 159)) {
                @Override
                public void run() {
                    try {
                        Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 202), NativeStringDecoder.decodeString(new byte[]{}, 123));
                        getManager().registerCallback(sessionId, new com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.PermissionCallbackStub(callback));
                    } catch (Throwable e) {
                        Logger2.logError(e);
                        Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 212), e.toString());
                    }
                }
            }, 5);
            return;
        }
        // In a single process the map holds the callback until notifyGranted or notifyDenied
        // removes it.
        callbacks.put(sessionId, callback);
    }

    public interface PermissionCallback {

        void onGranted();

        void onDenied(String deniedPermissions);
    }
}

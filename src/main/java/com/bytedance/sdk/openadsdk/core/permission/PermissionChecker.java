/*
 * Tells whether the app holds a permission. Below KitKat it asks the PackageManager. Otherwise it
 * maps the permission name to an AppOps operation and asks AppOpsManager for that operation's
 * mode. Only MODE_ALLOWED counts as granted, and any exception during the AppOps lookup is logged
 * and leaves the result true.
 */
package com.bytedance.sdk.openadsdk.core.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

public final class PermissionChecker {
    private static final String TAG = "";

    private PermissionChecker() {
    }

    /**
     * 检测是否有指定名称的Permission
     *
     * @return 是否可用
     */
    private static boolean checkPermissionLegacy(Context context, final java.lang.String permission) {
        // Only PERMISSION_GRANTED gives true, so a denied or unknown permission gives false.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean checkAppOps(Context context, final String permission) {
        Logger2.verbose(TAG, DecryptStringKt.decodeString(new byte[]{},209) + permission);
        boolean hasExtraPermission = true;
        try {

            String op;
            // Three permission names map to fixed operation strings. Any other name has its first
            // regex match replaced and is then lowercased to form the operation name.
            if (permission.equals(NativeStringDecoder.decodeString(new byte[]{}, 188))) {
                op = DecryptStringKt.decodeString(new byte[]{}, 254);
            } else if (permission.equals(DecryptStringKt.decodeString(new byte[]{}, 227))) {
                op = DecryptStringKt.decodeString(new byte[]{}, 196);
            } else if (permission.equals(NativeStringDecoder.decodeString(new byte[]{}, 28))) {
                op = NativeStringDecoder.decodeString(new byte[]{}, 34);
            } else {
                op = permission.replaceFirst(NativeStringDecoder
                                .decodeString(new byte[]{}, 29),
                        DecryptStringKt.decodeString(new byte[]{}, 162)
                        ).toLowerCase();
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                hasExtraPermission = true;
            } else {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{},192));
                // Binder.getCallingUid gives the caller's uid during an incoming IPC and this
                // process's own uid otherwise. checkOp throws SecurityException when that uid does
                // not own the package, and the catch below then leaves the result true.
                int mode = manager.checkOp(op, Binder.getCallingUid(), context.getPackageName());  //查询这个操作是否允许
                Logger2.verbose(TAG, NativeStringDecoder.decodeString(new byte[]{},70) + mode + DecryptStringKt.decodeString(new byte[]{},192) + op);

                // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all fall through to false.
                switch (mode) {
                    case AppOpsManager.MODE_ALLOWED:
                        hasExtraPermission = true;
                        break;
                    default:
                        hasExtraPermission = false;
                }

                if (!hasExtraPermission) {
                    Logger2.verbose(TAG, DecryptStringKt.decodeString(new byte[]{},94) + op);
                }
            }
        } catch (Exception e) {
            // An operation name that AppOpsManager does not know makes checkOp throw, so such
            // permissions end here and come back as true.
            Logger2.verbose(TAG, NativeStringDecoder
                    .decodeString(new byte[]{},33)
                    + e);
        }

        return hasExtraPermission;
    }

    public static boolean hasPermission(Context context, final java.lang.String permission) {

        // 低版本直接走Permission直接获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return checkPermissionLegacy(context, permission);
        } else {
            // 高版本需要使用AppsOpsManager检测
            return checkAppOps(context, permission);
        }
    }
}

package com.bytedance.sdk.openadsdk.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

public class PermissionHelper {

    /**
     * Requests the given permissions from the activity; does nothing below API level 23.
     *
     * @param activity The target activity.
     * @param permissions The requested permissions.
     * @param requestCode Application specific request code to match with a result
     *    reported to {@link android.app.Activity#onRequestPermissionsResult(
     *        int, String[], int[])}.
     */
    public static void requestPermissions(Activity activity ,String[] permissions, int requestCode){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            activity.requestPermissions(permissions ,requestCode);
        }
    }

    /**
     * Determine whether <em>you</em> have been granted a particular permission.
     *
     * @param permission The name of the permission being checked, such as android.Manifest.permission.WRITE_EXTERNAL_STORAGE.
     *
     * @return {@link PackageManager#PERMISSION_GRANTED} if you have the
     * permission, or {@link PackageManager#PERMISSION_DENIED} if not.
     */
    public static int checkSelfPermission(Context context ,String permission){
        if(permission == null) {
            throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{},122));
        }
        try{
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());  //检查是否有指定的权限
        }catch (Throwable e){
            Logger2.error(e);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
                return PackageManager.PERMISSION_DENIED;
            }
            //pre-M有这个快速的检查
            return PackageManager.PERMISSION_GRANTED;
        }
    }
}

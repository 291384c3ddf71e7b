/*
 * Static helpers that read screen size, density and system dimensions, and convert values between
 * px, dp and sp. Each method works only from the Context it is given and keeps no shared state, so
 * calls can come in any order. Several lookups use names decoded at run time, reflection or
 * resource identifiers. Most of them swallow a failed lookup and keep a fallback value, but
 * getDimensionIfNoHardwareKeys lets its failure propagate.
 */
package app.databinding.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;

public class DisplayUtils {
    /**
     * The constructor throws even when it is reached through reflection, so the class can only be
     * used through its static methods.
     */
    private DisplayUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException(NativeStringDecoder.decodeString(new byte[]{}, 180));
    }

    public static DisplayMetrics getDisplayMetrics3(Activity activity) {
        WindowManager windowmanager = (WindowManager) activity.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 67));
        DisplayMetrics metrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(metrics); // 不包括虚拟功能按键高度
        return metrics;
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 44
        // px at scaledDensity 3 gives 14.67 + 0.5 = 15.17, so the result is 15.
        int spValue = (int) (pxValue / fontScale + 0.5f);
        // Prints the input, the scale and the result to standard output on every call.
        System.out.println(DecryptStringKt.decodeString(new byte[]{}, 115) + pxValue + DecryptStringKt.decodeString(new byte[]{}, 39) + fontScale + NativeStringDecoder.decodeString(new byte[]{}, 38) + spValue);
        return spValue;
    }

    public static boolean getBooleanWithOverride(Context context) {
        boolean value = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the named boolean resource does not exist, which leaves
        // value at false.
        int id = rs.getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 62), DecryptStringKt.decodeString(new byte[]{}, 3), DecryptStringKt.decodeString(new byte[]{}, 85));
        if (id > 0) {
            value = rs.getBoolean(id);
        }
        // A property read by reflection may force the flag off or on
        try {
            Class<?> propertiesClass = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 204));
            Method m = propertiesClass.getMethod(DecryptStringKt.decodeString(new byte[]{}, 177), String.class);
            String overrideValue = (String) m.invoke(propertiesClass, NativeStringDecoder.decodeString(new byte[]{}, 87));
            // Only two exact strings change the flag. Any other value, null included, keeps the
            // resource value, because equals is called on the decoded constant and not on
            // overrideValue.
            if (NativeStringDecoder.decodeString(new byte[]{}, 238).equals(overrideValue)) {
                value = false;
            } else if (NativeStringDecoder.decodeString(new byte[]{}, 52).equals(overrideValue)) {
                value = true;
            }
        } catch (Exception e) {
        }
        // Any exception from the reflective read is ignored, so the result is then just the
        // resource value, or false.
        return value;
    }

    public static int getDisplayHeightDifference(Context context) {
        int difference = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 190));
        Display lDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics lDisplayMetrics = new DisplayMetrics();
        try {
            // A method looked up by name, on a class loaded by name, fills lDisplayMetrics through
            // reflection; that height is then compared with the default display's getHeight.
            Method lMethod = Class.forName(NativeStringDecoder.decodeString(new byte[]{}, 143)).getMethod(NativeStringDecoder.decodeString(new byte[]{}, 95), DisplayMetrics.class);
            lMethod.invoke(lDisplay, lDisplayMetrics);
            int totalHeight = lDisplayMetrics.heightPixels;
            int contentHeight = windowManager.getDefaultDisplay().getHeight();
            // Example: a reflected height of 2340 and a getHeight of 2210 give a difference of
            // 130.
            difference = totalHeight - contentHeight;
        } catch (Exception lException) {
            // On any failure the stack trace is printed and difference stays 0.
            lException.printStackTrace();
        }

        return difference;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getDisplayHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 根据手机的分辨率 px(像素) 转成 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 300 px at density 2.75 gives 109.09 + 0.5, which is cast to 109.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率 dp 转成 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 16 dp at density 2.75 gives 44 + 0.5 = 44.5, which is cast to 44.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The input is multiplied by scaledDensity and then rounded: 14 at scale 3 gives 42 + 0.5,
        // which is cast to 42.
        int spValue = (int) (pxValue * fontScale + 0.5f);
        System.out.println(DecryptStringKt.decodeString(new byte[]{}, 14) + pxValue + DecryptStringKt.decodeString(new byte[]{}, 251) + fontScale + DecryptStringKt.decodeString(new byte[]{}, 130) + spValue);
        return spValue;
    }

    public static int getDimensionIfNoHardwareKeys(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            // 设备没有实体返回键和菜单键
            Resources resources = context.getResources();
            // The id is not checked here, so a name that does not resolve makes
            // getDimensionPixelSize throw Resources.NotFoundException to the caller.
            int resourceId = resources.getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 86), DecryptStringKt.decodeString(new byte[]{}, 224), NativeStringDecoder.decodeString(new byte[]{}, 129));
            return resources.getDimensionPixelSize(resourceId);
        } else {
            // Either hardware key being present yields 0.
            return 0;
        }
    }

    public static int getDimensionFromIdentifier(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 162), NativeStringDecoder.decodeString(new byte[]{}, 192), DecryptStringKt.decodeString(new byte[]{}, 226));
        int size = 0;
        try {
            // A failed identifier lookup gives id 0, which throws here; the empty catch turns that
            // into a size of 0.
            size = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
        }

        return size;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 19));
        windowManager.getDefaultDisplay().getMetrics(metric);
        // The width in pixels comes from the default display's getMetrics, the same source that
        // getDisplayMetrics3 uses.
        return metric.widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 207));
        if (windowManager == null) {
            return -1; // 获取失败
        }

        Point point = new Point();
        // getRealSize is called only on API 17 and later, where it exists; older versions fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point); // API 17+
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }
}

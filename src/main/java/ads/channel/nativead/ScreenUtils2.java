/*
 * Measures the screen and detects notched displays. hasNotch short-circuits through five checks,
 * three of them reflective lookups whose class, method and property names are decoded at runtime,
 * and each check turns lookup or call failures into false or zero. Pixel and dp helpers read
 * DisplayMetrics. getContentHeightDp ties them together: it applies immersive system UI flags,
 * reads the real display height, subtracts the status bar height only when a notch is found, and
 * converts the result to dp.
 */
package ads.channel.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;
import com.welvidor.headlinead.HeadlineAdAdapter;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils2 {
    //判断是否是刘海屏
    public static boolean hasReflectiveNotch(Context context) {
        Class<?> notchClass;
        // A missing class or any other Throwable while loading ends the check with false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            String className = NativeStringDecoder.decodeString(new byte[0], 53);
            notchClass = classLoader.loadClass(className);
        } catch (Throwable e) {
            return false;
        }
        String methodName = NativeStringDecoder.decodeString(new byte[0], 206);

        try {
            // Reflection ignores the class-object receiver for a static method; a non-boolean
            // result or a failing call lands in the catch and yields false.
            return (boolean) notchClass.getMethod(methodName).invoke(notchClass);
        } catch (Throwable e) {
            return false;
        }
    }

    // 获取屏幕宽度（px）
    public static int getScreenWidth(Context context) {
        // Uses the application context's resources, unlike getScreenWidthDp, which reads from the
        // context passed in.
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    // 获取屏幕宽度（dp）
    public static float getScreenWidthDp(Context context) {
        float xdpi = context.getResources().getDisplayMetrics().density;
        float width = context.getResources().getDisplayMetrics().widthPixels;

        LogUtil.logDebug(HeadlineAdAdapter.TAG, NativeStringDecoder.decodeString(new byte[0], 129) + xdpi + NativeStringDecoder.decodeString(new byte[0], 105) + width);

        // A density of zero or below is replaced by 1 to avoid dividing by it; e.g. 1080 px at
        // density 2.75 returns 392.73 + 0.5 = 393.23.
        return (width / (xdpi <= 0 ? 1.0F : xdpi)) + 0.5f;
    }

    // 获取应用可用高度
    public static int getAppScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    // 获取状态栏高度（px）
    public static float getStatusBarHeight(Context context) {
        String resName = DecryptStringKt.decodeString(new byte[0], 20);
        String resType = NativeStringDecoder.decodeString(new byte[0], 210);
        String resPackage = DecryptStringKt.decodeString(new byte[0], 12);

        int statusBarHeight = 0;
        int resourceId = context.getApplicationContext().getResources().getIdentifier(resName, resType, resPackage);

        // getIdentifier returns 0 when no resource matches, so the height stays 0 and callers add
        // or subtract nothing.
        if (resourceId > 0) {
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    // 获取全屏高度（px）
    public static int getFullScreenHeight(Context context) {
        // Sums the int app height and the float status bar height, then truncates; e.g. 2260 +
        // 80.0 gives 2340.
        return (int) (getAppScreenHeight(context) + getStatusBarHeight(context));
    }

    // 判断是否包含 刘海屏，任一检测命中即返回 true
    public static boolean hasNotch(Activity activity) {
        // Checks run left to right and stop at the first hit, so later reflective and package
        // manager lookups run only when earlier ones fail; the property check counts only a value
        // of exactly 1.
        return hasDisplayCutout(activity)
                || getReflectedInt(NativeStringDecoder.decodeString(new byte[0], 213), activity) == 1
                || hasReflectiveNotch(activity)
                || hasNotchFeature(activity)
                || isSpecialDevice(activity);
    }

    // 通过 PackageManager 查询系统特性
    public static boolean hasNotchFeature(Context context) {
        String str = DecryptStringKt.decodeString(new byte[0], 249);
        // If the decoded name matches neither replacement case in normalizeValue, an empty string
        // reaches hasSystemFeature.
        str = normalizeValue(str);

        return context.getPackageManager().hasSystemFeature(str);
    }

    // 利用反射调用参数为 (String, int) 的静态方法获取整数值
    public static int getReflectedInt(String property, Activity activity) {
        int result = 0;
        boolean isReflectionAvailable = isReflectionAvailable();

        // When the probe class cannot be loaded, the reflective call is skipped and 0 is returned.
        if (isReflectionAvailable) {
            try {
                ClassLoader classLoader = activity.getClassLoader();

                String classTypeStr = NativeStringDecoder.decodeString(new byte[0], 18);
                Class<?> clazzType = classLoader.loadClass(classTypeStr);

                String getMethodStr = DecryptStringKt.decodeString(new byte[0], 39);
                Method method = clazzType.getMethod(getMethodStr, new Class[] { String.class, int.class });

                // Passes the property name and 0 as the two arguments; the class object as
                // receiver is ignored for a static method.
                Object object = method.invoke(clazzType, new Object[] { new String(property), new Integer(0) });
                // Only the five listed exceptions are caught, leaving result at 0; a non-Integer
                // or null return throws out of this method instead.
                result = (Integer) object;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    // 对字符串做替换规范化，为空时返回空串
    public static String normalizeValue(String str) {
        String result = "";

        // Null or empty input returns the empty string before anything is decoded.
        if (TextUtils.isEmpty(str)) {
            return result;
        }

        String cptStr = DecryptStringKt.decodeString(new byte[0], 210);
        String hptStr = NativeStringDecoder.decodeString(new byte[0], 4);

        // Only the first matching branch runs; when neither marker is contained, result stays
        // empty and the empty string is returned rather than the input.
        if (str.contains(DecryptStringKt.decodeString(new byte[0], 242))) {
            String sptStr = NativeStringDecoder.decodeString(new byte[0], 182);
            result = str.replace(sptStr, cptStr);
        } else if (str.contains(DecryptStringKt.decodeString(new byte[0], 182))) {
            String tptStr = NativeStringDecoder.decodeString(new byte[0], 53);
            result = str.replace(tptStr, hptStr);
        }

        return result;
    }

    // 判断是否包含 Display Cutout
    public static boolean hasDisplayCutout(Activity activity) {
        // Cutouts are only queried from API 28; older versions fall through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                // Root insets are null until the decor view is attached to a window, so calling
                // this too early reports no cutout.
                if (windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    return cutout != null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    // 通过反射检测设备特性
    public static boolean isSpecialDevice(Context context) {
        Class<?> notchClass;
        try {
            ClassLoader classLoader = context.getClassLoader();
            String className = DecryptStringKt.decodeString(new byte[0], 49);
            notchClass = classLoader.loadClass(className);
        } catch (Throwable e) {
            return false;
        }
        String methodName = NativeStringDecoder.decodeString(new byte[0], 49);

        try {
            // Passes the int 0x20 as the single argument; any failure, including a non-boolean
            // result, yields false.
            return (boolean) notchClass.getMethod(methodName, int.class).invoke(notchClass, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }

    // px 转 dp
    public static int pxToDp(Context context, float dp) {
        float xdpi = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round positive values to nearest: 1080 at density 2.75
        // gives 392.73 + 0.5, cast to 393.
        return (int) ((dp / (xdpi <= 0 ? 1.0F : xdpi)) + 0.5f);
    }

    // 获取屏幕真实高度（px）
    public static int getDisplayHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(NativeStringDecoder.decodeString(new byte[0], 227))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        // From API 17 the real metrics include areas taken by system bars; earlier versions fall
        // back to app-visible metrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }

        return dm.heightPixels;
    }

    // 设置沉浸式系统 UI 标志
    public static void applyImmersiveFlags(Activity activity) {
        // A null activity makes this a no-op.
        if (activity == null) {
            return;
        }

        try {
            // API 12 through 18 get a single visibility value, API 19 and up get the combined
            // immersive flags, and API 11 and below are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                int flags =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                // Make navigation bar translucent
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getContentHeightDp(Activity activity) {
        // Every call changes the activity's system UI before measuring.
        applyImmersiveFlags(activity);

        int heightPx = getDisplayHeight(activity);
        if (hasNotch(activity)) {
            // Compound assignment subtracts the float height and truncates back to int; e.g. 2340
            // - 80 = 2260 px, which at density 2.75 becomes 822 dp.
            heightPx -= getStatusBarHeight(activity);
        }

        return pxToDp(activity, heightPx);
    }

    public static boolean isReflectionAvailable() {
        try {
            String splitName = NativeStringDecoder.decodeString(new byte[0], 154);
            // Only whether the decoded class loads matters; any Exception maps to false, which
            // makes getReflectedInt return 0.
            Class.forName(splitName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

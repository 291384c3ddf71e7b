/*
 * Static helpers for screen size, density-based unit conversion and system bar detection, reading
 * from a Context's resources or from a WindowManager's default display. Each conversion rounds by
 * adding 0.5 before truncating to int, and the two sp conversions also print their inputs and
 * result to standard output. The navigation bar and status bar queries use resource identifiers
 * and reflection, with names produced by decoder calls. In hasNavigationBar and
 * getStatusBarHeight, reflection failures are caught and the value computed before the failure is
 * returned.
 */
package app.util.display;

import app.common.strings.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.mt.t.StringDecoder;

import java.lang.reflect.Method;

/**
 * view工具类
 */
public class DisplayUtils {
    private DisplayUtils() {
        // Throws even when called through reflection, so no instance can be created.
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, 84));
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, 94));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 2.75 gives 36.36 + 0.5 = 36.86, truncated to 36. Negative
        // input truncates toward zero after the shift: -1 px at density 2 gives 0.
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int pxToSp(Context context, float pxVal) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale. Example: 42 px at 3.0 gives 14.0 + 0.5 =
        // 14.5, truncated to 14.
        int spVal = (int) (pxVal / scaledDensity + 0.5f);

        System.out.println(StringDecoder.decode(new byte[]{}, 254) + pxVal + StringDecoder.decode(new byte[]{}, 23) + scaledDensity + ByteStringDecoder.decode(new byte[]{}, 158) + spVal);

        return spVal;
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int spToPx(Context context, float spVal) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.3 gives 46.2 + 0.5 = 46.7, which becomes 46.
        int pxVal = (int) (spVal * scaledDensity + 0.5f);

        System.out.println(StringDecoder.decode(new byte[]{}, 150) + spVal + ByteStringDecoder.decode(new byte[]{}, 249) + scaledDensity + StringDecoder.decode(new byte[]{}, 123) + pxVal);

        return pxVal;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Returns a new DisplayMetrics object on each call, filled from the default display.
     */
    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 173));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 是否有底部虚拟按键
     *
     * @param context Context
     * @return true-显示，false-未显示
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Looks up a boolean resource by name. An id of 0 means no such resource, so the default
        // false is kept.
        int id = rs.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 29), ByteStringDecoder.decode(new byte[]{}, 44));
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // A string read through a reflectively called method can override the resource result: one
        // decoded value forces false, another forces true, and any other value leaves the result
        // unchanged.
        try {
            @SuppressWarnings("rawtypes")
            Class systemPropertiesClass = Class.forName(ByteStringDecoder.decode(new byte[]{}, 161));
            @SuppressWarnings("rawtypes")
            Method m = systemPropertiesClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 174), String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, StringDecoder.decode(new byte[]{}, 149));
            if (StringDecoder.decode(new byte[]{}, 168).equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if (StringDecoder.decode(new byte[]{}, 186).equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        // If reflection fails, this still holds the resource-based result.
        return hasNavigationBar;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 201));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取顶部状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Remains 0 if any reflective step below throws.
        int statusBarHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 0));
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName(ByteStringDecoder.decode(new byte[]{}, 155));
            @SuppressWarnings("unchecked")
            Method method = c.getMethod(ByteStringDecoder.decode(new byte[]{}, 147), DisplayMetrics.class);
            // Invokes the method found by reflection on the default display so that it fills
            // metrics.
            method.invoke(display, metrics);
            // The returned height is this value minus getHeight() of the same display. Example:
            // 2400 - 2320 gives 80.
            int screenHeight = metrics.heightPixels;
            @SuppressWarnings("deprecation")
            //  减去可显示区域高度
            int height = wm.getDefaultDisplay().getHeight();
            //  得到状态栏高度
            statusBarHeight = screenHeight - height;
        } catch (Exception e) {
            // After printing the trace, the method returns 0.
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取当前底部导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // A navigation bar is assumed only when the device reports neither a permanent menu key
        // nor a hardware back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            // 这个设备有一个导航栏
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 224));
            // Returns the named dimension resource converted to whole pixels.
            return resources.getDimensionPixelSize(resourceId);
        }
        // Reached when either hardware key exists, so the height is reported as 0.
        return 0;
    }
}

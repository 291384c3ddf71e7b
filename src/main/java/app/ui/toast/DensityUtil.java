/*
 * Converts between pixels, dp and sp using the context's display metrics, and reads screen and
 * navigation bar sizes. Every conversion rounds by adding 0.5 before truncating to int, and
 * several methods are aliases of dpToPx or pxToDp. The navigation bar checks combine resource
 * lookups with reflection by names decoded at run time, and fall back quietly when the reflection
 * fails.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.reflect.Method;

import app.util.codec.DecryptStringKt;

/**
 * 屏幕工具类
 * 可获取导航栏高度
 */
public class DensityUtil {

    private DensityUtil() {
        // Throwing here stops any instance, even one made through reflection.
        throw new UnsupportedOperationException(NativeStringDecoder.decodeString(new byte[]{  }, 1));
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the same pixels give fewer sp when the
        // system text is larger.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds halves up for positive values: 31 px at scale 2.0
        // gives 15.5 + 0.5 = 16.
        final int spValue = (int) (pxValue / fontScale + 0.5f);
        // Prints the input, the scale and the result to standard output on every call.
        System.out.println(NativeStringDecoder.decodeString(new byte[]{  }, 254) + pxValue + DecryptStringKt.decodeString(new byte[]{  }, 182) + fontScale + NativeStringDecoder.decodeString(new byte[]{  }, 111) + spValue);
        return spValue;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {    //通过WindowManager获取
        int result = 0;
        // The service found by a decoded name is cast to WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{  }, 127));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class c = Class.forName(DecryptStringKt.decodeString(new byte[]{  }, 105));
            // A method that takes a DisplayMetrics is looked up by a decoded name on the decoded
            // class, then invoked on the display to fill displayMetrics.
            Method method = c.getMethod(NativeStringDecoder.decodeString(new byte[]{  }, 18), DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // The result is the filled height less the default display's getHeight(); for example,
            // 2400 against 2280 gives 120.
            result = displayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            // On any failure in the reflection, the stack trace is printed and 0 is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which leaves the flag false.
        int id = rs.getIdentifier(DecryptStringKt.decodeString(new byte[]{  }, 115), DecryptStringKt.decodeString(new byte[]{  }, 123), DecryptStringKt.decodeString(new byte[]{  }, 87));
        boolean hasNavigationBar = id > 0 ? rs.getBoolean(id) : false;
        try {
            Class systemPropertiesClass = Class.forName(NativeStringDecoder.decodeString(new byte[]{  }, 147));
            Method m = systemPropertiesClass.getMethod(DecryptStringKt.decodeString(new byte[]{  }, 144), String.class);
            // The method is invoked with the class as receiver and one decoded key, and its String
            // result may override the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, DecryptStringKt.decodeString(new byte[]{  }, 50));
            // One decoded value forces false and another forces true; any other value, null
            // included, keeps the resource value.
            if (DecryptStringKt.decodeString(new byte[]{  }, 47).equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if (DecryptStringKt.decodeString(new byte[]{  }, 110).equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        // If the reflection throws, the override is skipped and the resource value stands.
        return hasNavigationBar;
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding as pxToSp in the other direction: 10 sp at scale 2.75 gives 27.5
        // + 0.5 = 28 px.
        final int pxValue = (int) (spValue * fontScale + 0.5f);
        System.out.println(NativeStringDecoder.decodeString(new byte[]{  }, 6) + spValue + DecryptStringKt.decodeString(new byte[]{  }, 196) + fontScale + DecryptStringKt.decodeString(new byte[]{  }, 79) + pxValue);
        return pxValue;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{  }, 75));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics from the default display on each call; nothing is cached.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getNavigationBarHeightRes(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Reads the dimension only when the device has neither a permanent menu key nor a back
        // key, and returns 0 otherwise.
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();
            // If the decoded name resolves to no dimension, the id is 0 and getDimensionPixelSize
            // throws Resources.NotFoundException.
            int id = resources.getIdentifier(NativeStringDecoder.decodeString(new byte[]{  }, 215), NativeStringDecoder.decodeString(new byte[]{  }, 109), NativeStringDecoder.decodeString(new byte[]{  }, 34));
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so negative input rounds asymmetrically: -10 dp at 2.75
        // gives -27.5 + 0.5 = -27 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp2px, dp and toPixels are plain aliases of dpToPx.
     */
    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int toPixels(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /**
     * Alias of pxToDp.
     */
    public static int toDisplayUnit(Context context, float pxValue) {
        return pxToDp(context, pxValue);
    }

    public static int computeWidth(float density, float pxValue) {
        // Uses the same rounding as pxToDp, but with a density passed in, so no Context is needed:
        // 300 px at density 1.5 gives 200.
        return (int) (pxValue / density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        // Returns a new DisplayMetrics, filled from the default display of the WindowManager found
        // by a decoded name.
        WindowManager windowManager = (WindowManager) activity.getSystemService(NativeStringDecoder.decodeString(new byte[]{  }, 238));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int getScreenHeight(Context context) {
        // Uses the same lookup as getScreenWidth and returns the height instead.
        WindowManager windowManager = (WindowManager) context.getSystemService(DecryptStringKt.decodeString(new byte[]{  }, 104));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}

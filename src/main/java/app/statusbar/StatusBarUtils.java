/*
 * Adjusts an activity's status bar: it can make the bar transparent, colour it, switch its icons
 * between dark and light, report its height, and let content fit beneath it. setStatusBarDarkMode
 * picks a mode from the API level and, below API 23, from RomUtils detection. setStatusBarMode
 * then sends it to one of three icon setters. One sets the platform light-status-bar flag; the
 * other two reach window fields or methods through reflection using decoded names, and return
 * false when a lookup fails. API 21 and later colour the window directly, while API 19–20 go
 * through a translucent bar and a StatusBarTintManager.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    public final static int MODE_MEIZU = 1;
    public final static int MODE_ANDROID_M = 3;
    /**
     * Besides its name, position (0) serves as the mode code that makes setStatusBarMode call
     * setMiuiDarkIcon.
     */
    public final static int position = 0;

    /**
     * 设置状态栏为 透明状态栏
     */
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {

        // The layout flags let content draw behind the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // is needed for setStatusBarColor to take effect; below API 19 the method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            //5.0及以上
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);



        } else if (Build.VERSION.SDK_INT >= 19){

            Window window = activity.getWindow();


            //4.4-5.0
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // ORs in the translucent flag without dropping existing flags; setAttributes is needed
            // for the changed params to reach the window.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
    }

    /**
     * clear fullscreen flag
     */
    public static void clearFullScreenFlag(Activity activity) {

        final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // Clears only the fullscreen bit, then lets the window lay out across the whole screen,
        // including under the system bars.
        attrs.flags&=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 设置状态栏图标为暗黑色
     * 适配4.4以上版本MIUI、Flyme和6.0以上版本
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        // The return value tells only whether a mode was chosen; on API 23 and later that choice
        // needs no RomUtils detection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6以上直接设置
            setStatusBarMode(activity, MODE_ANDROID_M, darkmode);

        } else if(RomUtils.isRomFourth()) {
            //MIUI
            setStatusBarMode(activity, position, darkmode);
        } else if(RomUtils.isRomThird()) {
            //Flyme
            setStatusBarMode(activity, MODE_MEIZU, darkmode);
        } else {
            return false;
        }

        return true;
    }

    // 按模式选择设置暗色图标的方式，未知模式按 6.0 以上处理
    public static boolean setStatusBarMode(Activity activity, int type, boolean mode) {
        boolean result;

        // Unmatched codes fall to setMDarkIcon. For example, type 2 goes to the default branch and
        // returns false below API 23.
        switch (type) {
            case position:
                result = setMiuiDarkIcon(activity, mode);
                break;
            case MODE_MEIZU:
                result = setMeizuDarkIcon(activity, mode);
                break;
            case MODE_ANDROID_M:
                result = setMDarkIcon(activity, mode);
                break;
            default:
                result = setMDarkIcon(activity, mode);
                break;
        }
        return result;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {

        // colorRes goes straight to setStatusBarColor, so it must be a colour value, not a
        // resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            activity.getWindow().setStatusBarColor(colorRes);

        } else if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            setTransparentStatusBar(activity);
            // 创建状态栏的管理实例
            StatusBarTintManager tintHelper = new StatusBarTintManager(activity);
            tintHelper.subtitle(true);
            tintHelper.count(colorRes);
        }
    }

    public static boolean setMeizuDarkIcon(Activity activity, boolean dark) {

        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // 通过反射读取标志位并写入窗口属性
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField(NativeStringDecoder.decodeString(
                    new byte[]{}, 214));
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField(NativeStringDecoder.decodeString(new byte[]{}, 132));
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified params only take effect once written back to the window.
            win.setAttributes(lp);
            return true;
        } catch (Exception ignored) {
            ignored.printStackTrace();

            return false;
        }
    }

    public static boolean setMDarkIcon(Activity activity, boolean dark) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                // Skips the call when the flag is already in the wanted state. For example, if vis
                // already contains SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and dark is true, nothing is
                // set.
                if (decorView.getSystemUiVisibility() != vis) {
                    decorView.setSystemUiVisibility(vis);
                }

                return true;
            }
        }

        return false;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the decoded name, type and package match no resource, which
        // is why the height then falls back to 0.
        int resourceId = resources.getIdentifier(DecryptStringKt.decodeString(
                new byte[]{}, 3), NativeStringDecoder.decodeString(new byte[]{}, 170), NativeStringDecoder.decodeString(new byte[]{}, 245));
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置全屏时activity的根布局全屏显示
     */
    public static void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindow) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);

        // The first child of the content frame is the root added by setContentView, so nothing
        // changes if this runs before a layout is set.
        if (contentParent.getChildCount() > 0) {
            ViewGroup contentContainer = (ViewGroup) contentParent.getChildAt(0);
            if (contentContainer != null) {
                contentContainer.setFitsSystemWindows(fitSystemWindow);
            }
        }
    }


    public static boolean setMiuiDarkIcon(Activity activity, boolean target) {
        try {
            Window window = activity.getWindow();
            Class<?> clazz = activity.getWindow().getClass();
            // The field's int is read with a class argument, which is ignored for a static field.
            // getDeclaredMethod searches only the window's runtime class, so a method declared in
            // a superclass throws and yields false.
            Class<?> layoutParams = Class.forName(DecryptStringKt.decodeString(
                    new byte[]{}, 199));
            Field field = layoutParams.getField(NativeStringDecoder.decodeString(new byte[]{}, 164));
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getDeclaredMethod(DecryptStringKt.decodeString(
                    new byte[]{}, 67), int.class, int.class);
            extraFlagField.setAccessible(true);
            if (target) {
                // Both calls pass the flag as the second argument; the first argument is the flag
                // to set dark icons and 0 to clear them.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            return true;
        } catch (Exception ignore) {
            ignore.printStackTrace();

            return false;
        }
    }
}

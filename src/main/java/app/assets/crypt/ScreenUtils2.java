/*
 * Detects a display notch and works out safe-area margins for an activity. On Android P and later,
 * getSafeInsets uses the platform DisplayCutout only. Earlier versions try three probes in order:
 * a runtime-loaded class that reports whether a notch is present and its size, then a system
 * feature check, then a reflective method scan. The status bar height or the reported notch height
 * becomes the top margin. The reflective probes load class and method names decoded at runtime and
 * turn failures into false or a zero size. A null result means no source applied.
 */
package app.assets.crypt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.geometry.Margins;
import app.util.codec.ByteStringDecoder;

import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class ScreenUtils2 {
    /**
     * Loads a class by decoded name and calls its (String, int) method with a decoded key and 0.
     * Only an Integer equal to 1 counts as a notch. A failure to load the class returns false at
     * once.
     */
    @SuppressWarnings("unused")
    public static boolean isNotchByProperty(Context context) {
        Class<?> clazz;
        try {
            clazz = context.getClassLoader()
                    .loadClass(
                            ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 20)
                    );
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
        // The method name is decoded outside the try block, so decoding errors propagate
        String methodName = NativeStringDecoder.decodeString(new byte[]{}, 166);
        try {
            Method method = clazz.getMethod(methodName, String.class, int.class);
            // For a static method, invoke ignores the Class object passed as its target. A null
            // result fails to unbox, is caught by the Exception handler, and so yields false.
            return ((Integer) method.invoke(clazz, NativeStringDecoder.decodeString(new byte[]{}, 166), 0)) == 1;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * Asks PackageManager whether a system feature, named by a string decoded at call time, is
     * present.
     */
    public static boolean hasNotchFeature(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 120));

    }

    /**
     * 获取通知栏的高度(单位：像素)
     *
     * @param context 上下文
     * @return 返回通知栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the dimension is not defined, and the check below turns
        // that into a height of 0 instead of a Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 230),
                ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 29), NativeStringDecoder.decodeString(new byte[]{}, 130));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Scans the declared methods of a runtime-loaded class for a name matching a decoded one,
     * ignoring case, and returns the first match's result for the argument 32. No match gives
     * false. A null or non-boolean result, or any reflection error, also gives false.
     */
    public static boolean isNotchByReflection(Context context) {
        try {
            Class<?> clazz = context.getClassLoader()
                    .loadClass(
                            ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 132)
                    );
            Method[] method = clazz.getDeclaredMethods();
            if (method == null) {
                return false;
            }

            for (int i = 0; i < method.length; i++) {
                Method get = method[i];
                if (get == null) {
                    continue;
                }
                if (get.getName().equalsIgnoreCase(
                        NativeStringDecoder.decodeString(new byte[]{}, 22))) {
                    return (boolean) get.invoke(clazz, 32);
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls a no-argument method on a runtime-loaded class and returns its boolean result. A
     * failure to load the class returns false at once; reflection errors are printed and end in
     * false.
     */
    public static boolean isNotchEnabledByRom(Context context) {
        Class<?> clazz;
        try {
            clazz = context.getClassLoader()
                    .loadClass(ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 103));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
        String methodName = NativeStringDecoder.decodeString(new byte[]{}, 200);
        try {
            Method getMethod = clazz.getMethod(methodName);
            return (boolean) getMethod.invoke(clazz);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Returns the int[] from a no-argument method of a runtime-loaded class, or {0, 0} when
     * loading, lookup or the call fails. The array is passed back unchecked, so it may be null or
     * shorter than two elements; getRomNotchInsets guards for this.
     */
    public static int[] getNotchSizeByRom(Context context) {
        int notchSize[] = {
            0, 0
        };
        Class<?> clazz;
        try {
            clazz = context.getClassLoader()
                    .loadClass(
                            ByteStringDecoder.StringDecryptor.DecryptStringKt.decodeString(new byte[]{}, 154));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return notchSize;
        } catch (Exception e) {
            e.printStackTrace();
            return notchSize;
        } catch (Throwable e) {
            return notchSize;
        }
        String methodName = NativeStringDecoder.decodeString(new byte[]{}, 14);
        try {
            Method get = clazz.getMethod(methodName);
            return (int[]) get.invoke(clazz);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return notchSize;
        }
        return notchSize;
    }

    /**
     * Returns null below API 28, when the view has no root insets yet (for example before it is
     * attached), or when the window has no cutout. Otherwise the four safe-inset edges in pixels
     * are passed as left, top, right, bottom.
     */
    public static Margins getDisplayCutoutSafeInsets(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return new Margins(displayCutout.getSafeInsetLeft(),
                            displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(),
                            displayCutout.getSafeInsetBottom());
                }
            }
        }
        return null;
    }

    /**
     * Returns a top-only margin equal to the status bar height when the feature is reported, and
     * null otherwise so that getSafeInsets tries its next source.
     */
    public static Margins getStatusBarSafeInsets(Context context) {
        if (hasNotchFeature(context)) {
            return new Margins(0.0F, getStatusBarHeight(context), 0.0F, 0.0F);
        }

        return null;
    }

    public static Margins getDefaultSafeInsets(Context context) {
        if (isNotchByReflection(context)) {
            return new Margins(0.0F, getStatusBarHeight(context), 0.0F, 0.0F);
        }
        return null;
    }

    /**
     * Uses element [1] of the reported size as the top inset and ignores element [0]. For example,
     * {324, 80} gives a top margin of 80.
     */
    public static Margins getRomNotchInsets(Context context) {
        if (isNotchEnabledByRom(context)) {
            int[] notchSize = getNotchSizeByRom(context);
            if (notchSize != null && notchSize.length >= 2) {
                return new Margins(0.0F, notchSize[1], 0.0F, 0.0F);
            }
        }
        return null;
    }

    /**
     * On API 28 and later the cutout result is returned as it is, even when null, with no
     * fallback. Below that, the sources are tried in order and the first non-null result wins: the
     * reported notch size, then the feature flag with the status bar height, then the reflective
     * check with the status bar height.
     */
    public static Margins getSafeInsets(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getDisplayCutoutSafeInsets(activity);
        }
        Margins safeInsets = getRomNotchInsets(activity);
        if (safeInsets == null) {
            safeInsets = getStatusBarSafeInsets(activity);
        }
        if (safeInsets == null) {
            safeInsets = getDefaultSafeInsets(activity);
        }
        return safeInsets;
    }

}

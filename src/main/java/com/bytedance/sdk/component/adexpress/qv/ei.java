/*
 * Converts between density-independent values and pixels, reports screen size and the locale's
 * language, and packs float ARGB parts into an int color. Each method that takes a Context uses a
 * context from the shared adexpress singleton when it is given null. Every dp/px conversion gets
 * its density from cy, which reads the resource display metrics unless vf_4 turns on a reflective
 * dpi lookup. qv reads the locale, may swap the language for one country, and then passes it
 * through the private vf(String) mapping.
 */
package com.bytedance.sdk.component.adexpress.qv;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.tt;

import app.util.codec.DecryptStringKt;

import java.lang.reflect.Method;
import java.util.Locale;

public class ei {
  /**
   * Starts false, and while it stays false cy never tries the reflective path.
   */
  private static boolean vf_4 = false;

  private static float cy(Context context) {
    try {
      // Reflective lookup, only used when enabled; otherwise the resource density applies.
      if (vf_4) {
        Class<?> targetClass = context.getClassLoader().loadClass(DecryptStringKt.decodeString(
            new byte[]{},
            179
        ));
        Method method = targetClass.getDeclaredMethod(
            NativeStringDecoder.decodeString(new byte[]{}, 66)
        );
        method.setAccessible(true);
        // The invoked method must return an Integer dpi, which is divided by the 160 dpi baseline,
        // so 480 gives 3.0; any exception, including a wrong return type, falls through to the
        // resource density.
        return ((Integer) method.invoke(targetClass)).intValue() / 160.0F;
      }
    } catch (Exception e) {
    }

    return context.getResources().getDisplayMetrics().density;
  }

  /**
   * Plain multiply with no rounding, so 10 at density 2.75 gives 27.5.
   */
  public static float m(Context context, float value) {
    if (context == null) {
      context = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    return value * cy(context);
  }

  public static float vf(Context context, float value) {
    Context target = context;
    if (context == null) {
      target = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    // The added 0.5 makes a later int cast round to nearest: 10 at density 2.75 gives 28.0. The
    // result is still a float.
    return value * cy(target) + 0.5F;
  }

  public static int s(Context context, float value) {
    Context target = context;
    if (context == null) {
      target = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    float density = cy(target);
    // Converts pixels back to density-independent units, rounding to nearest. A density of zero or
    // below is replaced by 1 to avoid dividing by it. For example, 100 px at density 3 gives 33.33
    // + 0.5, which truncates to 33.
    return (int) (value / (density <= 0.0F ? 1.0F : density) + 0.5F);
  }

  public static String qv(Context context) {
    String language = "";
    try {
      Locale locale;
      // On API 24 and later the first entry of the configuration's locale list is used; older
      // versions fall back to the JVM default locale.
      if (Build.VERSION.SDK_INT >= 24) {
        locale = tt.vf(context).getConfiguration().getLocales().get(0);
      } else {
        locale = Locale.getDefault();
      }

      language = locale.getLanguage();
      // When the country matches this constant, the language is overwritten. Any Throwable keeps
      // whatever language was assigned before it.
      if (locale.getCountry().equals(
          NativeStringDecoder.decodeString(new byte[]{}, 118))) {
        language = NativeStringDecoder.decodeString(
            new byte[]{}, 60
        );
      }
    } catch (Throwable e) {
    }

    return vf(language);
  }

  public static int m(Context context) {
    Context target = context;
    if (context == null) {
      target = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    WindowManager windowManager = (WindowManager) target.getSystemService(DecryptStringKt.decodeString(
        new byte[]{}, 191
    ));
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // getRealMetrics exists from API 17 and includes areas taken by system decorations, so this
    // height can be larger than the one s(Context) returns from resources.
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }

    return metrics.heightPixels;
  }

  public static int s(Context context) {
    if (context == null) {
      context = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    // Resource display metrics, which unlike m(Context) may leave out system decoration areas.
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int vf(Context context) {
    if (context == null) {
      context = com.bytedance.sdk.component.adexpress.vf.vf.vf.vf().m().getContext();
    }

    return context.getResources().getDisplayMetrics().widthPixels;
  }

  // Replaces a few known language codes with their mapped values.
  private static String vf(String language) {
    // The hashCode switch only narrows the candidates and equals then confirms the match, because
    // different strings can share a hash. The chosen index picks the replacement in the second
    // switch. Languages that match nothing are returned unchanged.
    int index = -1;
    switch (language.hashCode()) {
      case 3121:
        if (language.equals(DecryptStringKt.decodeString(new byte[]{}, 187))) {
          index = 3;
        }
        break;
      case 3383:
        if (language.equals(NativeStringDecoder.decodeString(new byte[]{}, 11))) {
          index = 0;
        }
        break;
      case 3428:
        if (language.equals(NativeStringDecoder.decodeString(new byte[]{}, 172))) {
          index = 1;
        }
        break;
      case 3494:
        if (language.equals(DecryptStringKt.decodeString(new byte[]{}, 192))) {
          index = 4;
        }
        break;
      case 3886:
        if (language.equals(DecryptStringKt.decodeString(new byte[]{}, 38))) {
          index = 2;
        }
        break;
      default:
        break;
    }

    switch (index) {
      case 0:
        language = NativeStringDecoder.decodeString(new byte[]{}, 177);
        break;
      case 1:
        language = DecryptStringKt.decodeString(new byte[]{}, 41);
        break;
      case 2:
        language = NativeStringDecoder.decodeString(new byte[]{}, 163);
        break;
      case 3:
        language = NativeStringDecoder.decodeString(new byte[]{}, 160);
        break;
      case 4:
        language = DecryptStringKt.decodeString(new byte[]{}, 94);
        break;
      default:
        break;
    }

    return language;
  }

  /**
   * Each component is expected in 0..1, scaled to 0..255 and rounded, with alpha in the top byte;
   * (1, 1, 0, 0) gives 0xFFFF0000. Values above 1 spill into the neighboring byte.
   */
  public static int vf(float alpha, float red, float green, float blue) {
    return ((int) (alpha * 255.0F + 0.5F) << 24
        | (int) (red * 255.0F + 0.5F) << 16
        | (int) (green * 255.0F + 0.5F) << 8
        | (int) (blue * 255.0F + 0.5F));
  }
}

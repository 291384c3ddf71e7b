/*
 * Static helpers for an ad SDK's screen and view layer: unit conversion, screen and window size
 * queries, view visibility, margins and touch areas, immersive system UI, notch detection, and
 * small styled views such as toasts and ad tags. Density and screen size are read once from the
 * resources into volatile static fields by loadDisplayMetrics, which most getters call first; only
 * the width/height orientation swap runs on every call. Notch detection runs several independent
 * checks and stores the combined result in cutoutState, filled in asynchronously by
 * detectNotchAsync. Context arguments that are null usually fall back to SdkContext.getContext().
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.pangle.annotations.ForbidWrapParam;
import com.bytedance.sdk.component.service.CutoutService;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.ExpandedTouchDelegate;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceHelper;
import com.bytedance.sdk.component.web.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.dislike.utils.DislikeDpUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * All members are static; cached display fields start at -1 so metricsNotLoaded can tell "never
 * read" from real values.
 */
public class DisplayUtils {
    /**
     * Cached metrics; they keep -1 while no Context has been available.
     */
    private static volatile float density = -1.0F;
    private static volatile int densityDpi = -1;
    private static volatile float scaledDensity = -1.0F;
    private static volatile int screenWidth = -1;
    private static volatile int screenHeight = -1;
    /**
     * Notch detection result: -1 means not yet detected, 1 means a notch was found, 0 means none;
     * written only by detectNotchAsync.
     */
    public static volatile int cutoutState = -1;

    /**
     * Top cutout inset in pixels, cached once a non-zero value is read in
     * adjustTopMarginForCutout; 0 means not yet known.
     */
    private static float safeInsetTop = 0f;

    /**
     * Text size, in sp, used by the toast views created below.
     */
    private static int defaultTextSizeSp = 13;

    /**
     * Adds 0.5 before the int cast, so non-negative results round half up: factor 2.75 and f 10
     * give 27.5 + 0.5 = 28.
     */
    public static int multiplyRounded(final float factor, final float f) {
        return (int) (f * factor + 0.5f);
    }

    /**
     * A divisor of zero or below is treated as 1, so the input comes back rounded instead of
     * dividing by zero.
     */
    public static int divideRounded(final float divisor, final float f) {
        final float f2 = f / ((divisor <= 0.0f) ? 1.0f : divisor);
        return (int) (f2 + 0.5f);
    }

    /**
     * Uses the live density from the resources, not the cached field; 100 px at density 2.75 gives
     * 36.36 + 0.5, cast to 36.
     */
    public static int pxToDp(final Context context, final float n) {
        loadDisplayMetrics(context);
        final float currentDensity = getCurrentDensity(context);
        final float n2 = n / ((currentDensity <= 0.0f) ? 1.0f : currentDensity);
        return (int)(n2 + 0.5f);
    }

    /**
     * Divides by the cached scaled density, which follows the user's font scale; a non-positive
     * value is treated as 1.
     */
    public static int pxToSp(final Context context, final float n) {
        loadDisplayMetrics(context);
        final float uv = getScaledDensity(context);
        final float n2 = n / ((uv <= 0.0f) ? 1.0f : uv);
        return (int) (n2 + 0.5f);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the result keeps the fraction and honours the font
     * scale.
     */
    public static float spToPx(final Context context, final float n) {
        loadDisplayMetrics(context);
        return TypedValue.applyDimension(2, n, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds with the live density, e.g. 20 dp at density 3.0 gives 60.5 cast to 60.
     */
    public static int dpToPx(final Context context, final float n) {
        loadDisplayMetrics(context);
        return (int)(n * getCurrentDensity(context) + 0.5f);
    }

    /**
     * Returns the cached, orientation-corrected size; both entries stay -1 if no Context was ever
     * available.
     */
    public static int[] getScreenSize(final Context context) {
        loadDisplayMetrics(context);
        return new int[] { DisplayUtils.screenWidth, DisplayUtils.screenHeight };
    }

    /**
     * Unlike getScreenWidth, asks the default display each time; on API 17 and up getRealMetrics
     * includes the area under the system bars.
     */
    public static int getRealScreenWidth(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }

        // The window service name is looked up by the decoder, not written as a literal.
        Display display = ((WindowManager)context.getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 0))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        return metrics.widthPixels;
    }

    /**
     * Same lookup as getRealScreenWidth but returns the height; the Context fallback goes into a
     * separate local.
     */
    public static int getRealScreenHeight(final Context context) {
        Context current = context;
        if (context == null) {
            current = SdkContext.getContext();
        }

        Display display = ((WindowManager)current.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 104))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        return metrics.heightPixels;
    }


    /**
     * Reads density straight from the resources on every call, bypassing the cache filled by
     * loadDisplayMetrics.
     */
    private static float getCurrentDensity(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }

        return context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity(final Context context) {
        loadDisplayMetrics(context);
        return DisplayUtils.density;
    }

    public static int getDensityDpi(final Context context) {
        loadDisplayMetrics(context);
        return DisplayUtils.densityDpi;
    }

    public static float getScaledDensity(final Context context) {
        loadDisplayMetrics(context);
        return DisplayUtils.scaledDensity;
    }

    public static int getScreenWidth(final Context context) {
        loadDisplayMetrics(context);
        return DisplayUtils.screenWidth;
    }

    public static int getScreenHeight(final Context context) {
        loadDisplayMetrics(context);
        return DisplayUtils.screenHeight;
    }

    /**
     * Returns {width, height} as last laid out, so both are 0 before the first layout; null for a
     * null view.
     */
    public static int[] getViewSize(final View view) {
        return view != null ? new int[] { view.getWidth(), view.getHeight() } : null;
    }

    /**
     * True while any cached value is still negative, meaning the first read has not succeeded.
     */
    private static boolean metricsNotLoaded() {
        return DisplayUtils.density < 0.0f || DisplayUtils.densityDpi < 0 || DisplayUtils.scaledDensity < 0.0f || DisplayUtils.screenWidth < 0 || DisplayUtils.screenHeight < 0;
    }

    /**
     * Reads the resources' DisplayMetrics only the first time; later calls only keep width and
     * height in step with the orientation.
     */
    public static void loadDisplayMetrics(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        // With no Context at all the cache stays unset and every getter returns its -1 default.
        if (context == null) {
            return;
        }
        final Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        if (metricsNotLoaded()) {
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            DisplayUtils.density = displayMetrics.density;
            DisplayUtils.densityDpi = displayMetrics.densityDpi;
            DisplayUtils.scaledDensity = displayMetrics.scaledDensity;
            DisplayUtils.screenWidth = displayMetrics.widthPixels;
            DisplayUtils.screenHeight = displayMetrics.heightPixels;
        }
        // Swap the cached width and height so they match the current orientation.
        if (resources.getConfiguration() != null) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. A cached 2340x1080 becomes
            // 1080x2340 in portrait, and any other orientation makes width the larger side.
            if (resources.getConfiguration().orientation == 1) {
                if (DisplayUtils.screenWidth > DisplayUtils.screenHeight) {
                    final int width = DisplayUtils.screenWidth;
                    DisplayUtils.screenWidth = DisplayUtils.screenHeight;
                    DisplayUtils.screenHeight = width;
                }
            } else if (DisplayUtils.screenWidth < DisplayUtils.screenHeight) {
                final int width = DisplayUtils.screenWidth;
                DisplayUtils.screenWidth = DisplayUtils.screenHeight;
                DisplayUtils.screenHeight = width;
            }
        }
    }

    /**
     * Looks up a dimension resource by name through getIdentifier and returns its pixel size; 0
     * when the identifier is missing or the lookup throws.
     */
    public static float getTopInsetHeight(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }

        float height = 0.0F;

        try {
            int identifier;
            Resources res = context.getApplicationContext().getResources();
            // getIdentifier returns 0 for an unknown resource, which the check below treats as "no
            // height".
            identifier = res.getIdentifier(NativeStringDecoder.decodeString(new byte[]{}, 231), NativeStringDecoder.decodeString(new byte[]{}, 217), NativeStringDecoder.decodeString(new byte[]{}, 105));
            if (identifier > 0) {
                height = context.getApplicationContext().getResources().getDimensionPixelSize(identifier);
            }
        } catch (Throwable e) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 57), (new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 92))).append(e.getMessage()).toString());
        }
        return height;
    }

    /**
     * Same getIdentifier pattern as getTopInsetHeight, but without a Context fallback or exception
     * handling; 0 when the resource is absent.
     */
    public static int getSystemDimensionPixelSize(final Context context) {
        final int identifier = context.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 61), DecryptStringKt.decodeString(new byte[]{}, 21), NativeStringDecoder.decodeString(new byte[]{}, 129));
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its natural size, without needing the view to
     * be attached.
     */
    public static Bitmap captureBitmap(final View view) {
        if (view == null) {
            return null;
        }
        // Spec mode 0 is MeasureSpec.UNSPECIFIED, so the view measures to the size it wants; a
        // view that measures to 0x0 makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        // The view is laid out at the origin with its measured size so draw paints into the
        // bitmap's coordinates.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * Only calls setVisibility when the value changes and is one of the three View constants, so
     * other ints are ignored.
     */
    public static void setVisibility(final View view, final int n) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != n && isValidVisibility(n)) {
            view.setVisibility(n);
        }
    }

    /**
     * 0, 8 and 4 are View.VISIBLE, View.GONE and View.INVISIBLE.
     */
    private static boolean isValidVisibility(int visibility) {
        return visibility == 0 || visibility == 8 || visibility == 4;
    }

    /**
     * Makes the view visible first, then animates a property from 0 to 1 over 300 ms.
     */
    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        setVisibility(view, 0);
        final ObjectAnimator value = ObjectAnimator.ofFloat(view, NativeStringDecoder.decodeString(new byte[]{}, 35), new float[] { 0.0f, 1.0f });
        value.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        value.setDuration(300L);
        value.start();
    }

    /**
     * Animates a property from 1 to 0 over 800 ms, then hides the view with GONE.
     */
    public static void fadeOutAndHide(final View view) {
        if (view == null) {
            return;
        }
        final ObjectAnimator value = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 210), new float[] { 1.0f, 0.0f });
        value.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                DisplayUtils.setVisibility(view, 8);
                // Resets the property to 1 right away (duration 0) once the view is gone, so a
                // later setVisibility(VISIBLE) shows it fully.
                ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 39), new float[] { 0.0f, 1.0f }).setDuration(0L).start();
            }
        });
        value.setDuration(800L);
        value.start();
    }

    /**
     * Returns screen coordinates {x, y} only for a visible view; null when the view is null,
     * INVISIBLE or GONE.
     */
    public static int[] getVisibleLocationOnScreen(final View view) {
        if (view != null && view.getVisibility() == 0) {
            final int[] array = new int[2];
            view.getLocationOnScreen(array);
            return array;
        }
        return null;
    }

    public static int[] getLocationOnScreen(final View view) {
        if (view != null) {
            final int[] array = new int[2];
            view.getLocationOnScreen(array);
            return array;
        }
        return null;
    }

    /**
     * Finds the current window size in pixels, trying several sources from newest to oldest API.
     */
    public static int[] getWindowSize(final Context obj) {
        WindowManager windowManager = null;
        if (obj == null) {
            return null;
        }
        try {
            // A failing service lookup is ignored; the array then stays zero and the resource
            // fallback below is used.
            windowManager = (WindowManager)obj.getSystemService(DecryptStringKt.decodeString(new byte[]{}, 183));
        }
        catch (Exception ex) {}
        final int[] array = new int[2];
        if (windowManager != null) {
            try {
                final int sdkInt = Build.VERSION.SDK_INT;
                // From API 30 the window bounds come from WindowMetrics; before that from the
                // default display's metrics.
                if (sdkInt >= 30) {
                    final Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    array[0] = bounds.width();
                    array[1] = bounds.height();
                }
                else {
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    array[0] = displayMetrics.widthPixels;
                    array[1] = displayMetrics.heightPixels;
                }
                // On API 14 to 16 two Display methods found by name through reflection overwrite
                // the earlier values; any failure keeps what was read before.
                if (sdkInt >= 14 && sdkInt < 17) {
                    final Display defaultDisplay = windowManager.getDefaultDisplay();
                    array[0] = (Integer)Display.class.getMethod(NativeStringDecoder.decodeString(new byte[]{}, 37)).invoke(defaultDisplay);
                    array[1] = (Integer)Display.class.getMethod(NativeStringDecoder.decodeString(new byte[]{}, 29)).invoke(defaultDisplay);
                }
            }
            catch (Throwable t) {}
        }
        // If a source gave 0 or less in either dimension, both values come from the resources'
        // DisplayMetrics instead.
        if (array[0] <= 0 || array[1] <= 0) {
            final DisplayMetrics displayMetrics2 = obj.getResources().getDisplayMetrics();
            array[0] = displayMetrics2.widthPixels;
            array[1] = displayMetrics2.heightPixels;
        }
        return array;
    }

    /**
     * Does nothing unless the view already has MarginLayoutParams; -3 in any argument keeps that
     * margin as it is.
     */
    public static void setMargins(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            applyMargins(view, (ViewGroup.MarginLayoutParams)layoutParams, left, top, right, bottom);
        }
    }

    /**
     * The argument order is top, bottom, left, right, unlike setMargins. The hit rect is grown
     * outward and installed as the parent's TouchDelegate, which replaces any delegate the parent
     * had.
     */
    public static void expandTouchArea(final View view, final int n, final int n2, final int n3, final int n4) {
        final Rect rect = new Rect();
        // getHitRect is in the parent's coordinates; before layout it is empty, so the area would
        // be only the padding around the origin.
        view.getHitRect(rect);
        rect.top -= n;
        rect.bottom += n2;
        rect.left -= n3;
        rect.right += n4;
        final ExpandedTouchDelegate touchDelegate = new ExpandedTouchDelegate(rect, view);
        ((View)view.getParent()).setTouchDelegate(touchDelegate);
    }

    public static boolean isVisible(final View view) {
        return view != null && view.getVisibility() == 0;
    }

    /**
     * Removes the view only when its parent is a ViewGroup; a detached view is left alone.
     */
    public static void removeFromParent(final View view) {
        if (view == null) {
            return;
        }
        final ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup)parent;
        viewGroup.removeView(view);
    }

    /**
     * Below API 19 sets a single system UI flag; from 19, 3846 combines IMMERSIVE,
     * LAYOUT_FULLSCREEN, LAYOUT_HIDE_NAVIGATION, LAYOUT_STABLE, FULLSCREEN and HIDE_NAVIGATION,
     * then adds translucent navigation.
     */
    public static void enterFullScreen(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            }
            else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(3846);
                applyTranslucentNavigation(activity);
            }
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }

    /**
     * Calls hideSystemUi, which overwrites the flags set just before, then adds 134217728,
     * WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION.
     */
    public static void applyTranslucentNavigation(final Activity activity) {
        try {
            hideSystemUi(activity);
            activity.getWindow().addFlags(134217728);
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }

    // A margin value of -3 leaves that margin unchanged.
    private static void applyMargins(
            final View view,
            final ViewGroup.MarginLayoutParams viewGroup$MarginLayoutParams,
            int n, final int n2, int n3, final int n4
    ) {
        if (view == null || viewGroup$MarginLayoutParams == null) {
            return;
        }
        // When the requested values already match the current ones, it returns early and avoids an
        // extra setLayoutParams and relayout.
        if (viewGroup$MarginLayoutParams.leftMargin == n && viewGroup$MarginLayoutParams.topMargin == n2 && viewGroup$MarginLayoutParams.rightMargin == n3 && viewGroup$MarginLayoutParams.bottomMargin == n4) {
            return;
        }
        if (n != -3) {
            viewGroup$MarginLayoutParams.leftMargin = n;
        }
        if (n2 != -3) {
            viewGroup$MarginLayoutParams.topMargin = n2;
        }
        if (n3 != -3) {
            viewGroup$MarginLayoutParams.rightMargin = n3;
        }
        if (n4 != -3) {
            viewGroup$MarginLayoutParams.bottomMargin = n4;
        }
        // setLayoutParams is needed so the parent re-lays out; changing the fields alone does not
        // request layout.
        view.setLayoutParams(viewGroup$MarginLayoutParams);
    }

    /**
     * Returns true only when the WebView had history and went back, so callers can handle the back
     * press themselves otherwise.
     */
    public static boolean goBackIfPossible(final SSWebView ssWebView) {
        if (ssWebView != null && ssWebView.canGoBack()) {
            ssWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Sets text zoom to 100 percent so page text ignores the system font scale; the change runs
     * later through TaskExecutor, not during this call.
     */
    public static void disableTextZoom(final WebViewHost webViewHost) {
        if (webViewHost == null) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final WebView webView = webViewHost.getWebView();
                if (webView == null) {
                    return;
                }
                final WebSettings settings = webView.getSettings();
                if (settings == null) {
                    return;
                }
                settings.setTextZoom(100);
            }
        });
    }

    /**
     * Needs API 28 and an attached decor view; getRootWindowInsets is null before attach, which
     * gives false.
     */
    public static boolean hasDisplayCutout(final Activity activity) {
        boolean b = false;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                final WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = null;
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                b = (displayCutout != null);
                return b;
            }
            catch (Throwable t) {
                Logger2.logException(t);
            }
        }
        return false;
    }

    /**
     * Returns true at the first check that finds a notch, in order: the platform cutout, the
     * service flag, two reflective checks, the device type, the manufacturer, window versus real
     * screen size, then a system feature.
     */
    public static boolean isNotchScreen(final Activity activity) {
        return hasDisplayCutout(activity) || getCutoutFlagFromService(NativeStringDecoder.decodeString(new byte[]{}, 190), activity) == 1 || hasNotchViaReflection(activity) || hasNotchViaFeatureFlag(activity) || isNotchDeviceType(activity) || isNotchManufacturer(activity) || isWindowSmallerThanScreen(activity) || hasNotchFeature(activity);
    }

    /**
     * Any failure, including a missing context or service, counts as locked, so the method returns
     * false.
     */
    public static boolean isScreenUnlocked() {
        try {
            return !((KeyguardManager)SdkContext.getContext().getSystemService(NativeStringDecoder.decodeString(new byte[]{}, 234))).inKeyguardRestrictedInputMode();
        }
        catch (Throwable t) {
            return false;
        }
    }

    /**
     * Adds state flags to the given object, or to a new one when it is null, without overwriting
     * keys that are already there.
     */
    public static JSONObject fillStateParams(JSONObject jsonObject, final String s) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            if (!jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 186))) {
                final boolean enabled = AdSdkManager.getInstance().isEnabled();
                // Stored as 1 or 0 from AdSdkManager.isEnabled.
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 245), enabled ? 1 : 0);
            }
            if (!jsonObject.has(DecryptStringKt.decodeString(new byte[]{}, 56))) {
                final boolean b = !isScreenUnlocked();
                // 1 means the keyguard is showing or the screen state could not be read, since it
                // is the inverse of isScreenUnlocked.
                jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 100), b ? 1 : 0);
            }
            // The string is added only when non-empty; a JSON error is logged and the partially
            // filled object is still returned.
            if (s != null && !s.isEmpty() && !jsonObject.has(NativeStringDecoder.decodeString(new byte[]{}, 213))) {
                jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 222), s);
            }
        }
        catch (Throwable t) {
            Logger2.logMessage(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 163)).append(t.toString()).toString());
        }
        return jsonObject;
    }

    /**
     * On API 26 and up, once the decor view has a size, reports true when it is smaller than the
     * real display in either direction: real height 2400 against a 2320 decor gives true.
     */
    private static boolean isWindowSmallerThanScreen(final Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 26 && activity.getWindow().getDecorView().getHeight() > 0 && activity.getWindow().getDecorView().getWidth() > 0) {
                return getRealScreenHeight(activity) - activity.getWindow().getDecorView().getHeight() > 0 || getRealScreenWidth(activity) - activity.getWindow().getDecorView().getWidth() > 0;
            }
        }
        catch (Exception ex) {}
        return false;
    }

    /**
     * Reads the result of a no-argument Activity method through reflection (null if that fails),
     * finds a nested Activity class whose simple name starts with a decoded prefix, then calls a
     * two-argument method with null and that result.
     */
    private static void applyReflectionFixWithOptions(final Activity activity) {
        Object invoke = null;
        try {
            final Method declaredMethod = Activity.class.getDeclaredMethod(NativeStringDecoder.decodeString(new byte[]{}, 116));
            declaredMethod.setAccessible(true);
            invoke = declaredMethod.invoke(activity);
        }
        catch (Throwable t) {}
        try {
            final Class[] declaredClasses = Activity.class.getDeclaredClasses();
            final int length = declaredClasses.length;
            Class<?> clazz = null;
            // The loop does not break, so when several nested classes match, the last one is used.
            for (int i = 0; i < length; ++i) {
                if (declaredClasses[i].getSimpleName().startsWith(NativeStringDecoder.decodeString(new byte[]{}, 126))) {
                    clazz = declaredClasses[i];
                }
            }
            final Method declaredMethod2 = Activity.class.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 8), clazz, ActivityOptions.class);
            declaredMethod2.setAccessible(true);
            declaredMethod2.invoke(activity, null, invoke);
        }
        catch (Throwable t2) {}
    }

    /**
     * Older-API path: finds a nested Activity class by a decoded substring and calls a
     * one-argument method with null; every failure is swallowed.
     */
    public static void applyReflectionFixLegacy(final Activity activity) {
        try {
            final Class[] declaredClasses = Activity.class.getDeclaredClasses();
            final int length = declaredClasses.length;
            Class<?> clazz = null;
            for (int i = 0; i < length; ++i) {
                if (declaredClasses[i].getSimpleName().contains(NativeStringDecoder.decodeString(new byte[]{}, 43))) {
                    clazz = declaredClasses[i];
                }
            }
            final Method declaredMethod = Activity.class.getDeclaredMethod(DecryptStringKt.decodeString(new byte[]{}, 148), clazz);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(activity, new Object[] { null });
        }
        catch (Throwable t) {}
    }

    public static boolean isNotchManufacturer(final Context context) {
        return Build.MANUFACTURER.equals(DecryptStringKt.decodeString(new byte[]{}, 232));
    }

    /**
     * Returns false for one decoded device type; otherwise loads a class by name and calls a
     * static method with the int 32, and any failure yields false.
     */
    public static boolean hasNotchViaFeatureFlag(final Context context) {
        try {
            if (DecryptStringKt.decodeString(new byte[]{}, 87).equals(AppInfo.getDeviceType())) {
                return false;
            }
            final Class clazz = context.getClassLoader().loadClass(DecryptStringKt.decodeString(new byte[]{}, 45));
            return (Boolean)clazz.getMethod(DecryptStringKt.decodeString(new byte[]{}, 142), int.class).invoke(clazz, 32);
        }
        catch (Throwable t) {
            return false;
        }
    }

    /**
     * Calls a no-argument static method of a class loaded by name; false when the class or method
     * is absent.
     */
    public static boolean hasNotchViaReflection(final Context context) {
        boolean result = false;
        try {
            final Class clazz = context.getClassLoader().loadClass(DecryptStringKt.decodeString(new byte[]{}, 15));
            result = (Boolean)clazz.getMethod(DecryptStringKt.decodeString(new byte[]{}, 133)).invoke(clazz);
        }
        catch (Throwable t) {}
        return result;
    }

    /**
     * Compares the device type against three decoded values.
     */
    public static boolean isNotchDeviceType(final Context context) {
        final String deviceType = AppInfo.getDeviceType();
        return deviceType.equals(NativeStringDecoder.decodeString(new byte[]{}, 19)) || deviceType.equals(DecryptStringKt.decodeString(new byte[]{}, 55)) || deviceType.equals(NativeStringDecoder.decodeString(new byte[]{}, 244));
    }

    /**
     * Returns the service's flag only when FeatureSwitch is on and AutoService finds a
     * CutoutService; otherwise 0, which isNotchScreen treats as no notch.
     */
    public static int getCutoutFlagFromService(final String s, final Activity activity) {
        if (FeatureSwitch.isEnabled()) {
            final CutoutService cutoutService = AutoService.load(CutoutService.class);
            if (cutoutService != null) {
                return cutoutService.getCutoutFlag(s);
            }
        }
        return 0;
    }

    /**
     * From API 19, 2050 is SYSTEM_UI_FLAG_IMMERSIVE plus SYSTEM_UI_FLAG_HIDE_NAVIGATION; this
     * replaces every system UI flag set before.
     */
    public static void hideSystemUi(final Activity activity) {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            }
            else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(2050);
            }
        }
        catch (Exception ex) {
            Logger2.logException(ex);
        }
    }

    /**
     * For a null view, logs a warning that starts with the caller's label s instead of throwing.
     */
    public static void setOnClickListenerSafely(final View view, final View.OnClickListener onClickListener, final String s) {
        if (view == null) {
            Logger2.logWarning(DecryptStringKt.decodeString(new byte[]{}, 109), s + DecryptStringKt.decodeString(new byte[]{}, 41));
            return;
        }
        view.setOnClickListener(onClickListener);
    }

    public static void setOnTouchListenerSafely(final View view, final View.OnTouchListener onTouchListener, final String s) {
        if (view == null) {
            Logger2.logWarning(NativeStringDecoder.decodeString(new byte[]{}, 215), s + NativeStringDecoder.decodeString(new byte[]{}, 92));
            return;
        }
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * Does nothing once cutoutState is known. Posting to the decor view defers the checks until
     * the view is attached, so the inset-based ones can work, and the checks then run on
     * TaskExecutor.
     */
    public static void detectNotchAsync(@ForbidWrapParam final Activity activity) {
        if (isCutoutDetected()) {
            return;
        }
        try {
            // The weak reference lets the activity be collected while the task waits; a collected
            // activity leaves cutoutState at -1 so a later call can retry.
            final WeakReference weakReference = new WeakReference<>(activity);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    TaskExecutor.execute(new NamedTask(NativeStringDecoder.decodeString(new byte[]{}, 240)) {
                        @Override
                        public void run() {
                            try {
                                final Activity activity = (Activity)weakReference.get();
                                // Checked again because another queued task may have stored the
                                // result in the meantime.
                                if (activity != null && !DisplayUtils.isCutoutDetected()) {
                                    DisplayUtils.cutoutState = (DisplayUtils.isNotchScreen(activity) ? 1 : 0);
                                }
                            }
                            catch (Throwable t) {}
                        }
                    });
                }
            });
        }
        catch (Throwable t) {}
    }

    public static boolean isCutoutDetected() {
        return DisplayUtils.cutoutState != -1;
    }

    /**
     * Unknown counts like a notch, so callers leave room for one until detection has finished.
     */
    public static boolean isCutoutOrUnknown() {
        return DisplayUtils.cutoutState == 1 || DisplayUtils.cutoutState == -1;
    }

    /**
     * From API 21 clips the view to a rounded outline; older versions get a black rounded
     * background instead, which replaces the existing background but does not clip children.
     */
    public static void setRoundCorner(final View view, final float radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0.0f) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(final View view1, final Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    // Reads the view's current size on each outline request, so the corners follow
                    // later resizes.
                    outline.setRoundRect(0, 0, view1.getWidth(), view1.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
        else {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(-16777216);
            gradientDrawable.setCornerRadius(radius);
            view.setBackground(gradientDrawable);
        }
    }

    public static void setAlpha(final View view, final float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     * Picks the reflective helper by API level: the options-based one from API 21, the legacy one
     * below.
     */
    public static void applyActivityReflectionFix(final Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                applyReflectionFixWithOptions(activity);
            }
            else {
                applyReflectionFixLegacy(activity);
            }
        }
        catch (Throwable t) {}
    }

    /**
     * When hasSystemFeature throws, the device is treated as having the feature; a null context or
     * package manager gives false.
     */
    public static boolean hasNotchFeature(final Context context) {
        final String b = FeatureNameResolver.resolve(NativeStringDecoder.decodeString(new byte[]{}, 238));
        if (context != null && context.getPackageManager() != null) {
            try {
                return context.getPackageManager().hasSystemFeature(b);
            }
            catch (Throwable t) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a centred, white-text TextView with a rounded background for use as a toast body; the
     * caller sets the text.
     */
    public static TextView createToastTextView(final Context context) {
        if (context == null) {
            return null;
        }
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 41)));
        gradientDrawable.setCornerRadius(DislikeDpUtils.getInstance().dpToPx(context, 4.0f));
        final TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setBackground(gradientDrawable);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        // The negative top margin lifts the view above centre by 30 percent of screen height: 2340
        // px gives (int)(2340 * -0.3) = -702.
        layoutParams.topMargin = (int)(getScreenHeight(context) * -0.3);
        final int m = dpToPx(context, 20.0f);
        final int m2 = dpToPx(context, 11.0f);
        textView.setPadding(m, m2, m, m2);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(-1);
        textView.setTextSize(DisplayUtils.defaultTextSizeSp);
        textView.setGravity(17);
        return textView;
    }

    public static void setTextIfNotEmpty(final TextView view, CharSequence text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }
	
    /**
     * Adds the larger of getTopInsetHeight and the cutout's safe top inset to view2's top margin;
     * view is only read for its window insets.
     */
    public static void adjustTopMarginForCutout(final View view, final View view2) {
        if (view == null || view2 == null) {
            return;
        }
        try {
            // The cutout inset is read only while the cache is 0; once a non-zero value is stored,
            // later calls reuse it without querying the insets.
            if (Build.VERSION.SDK_INT >= 28 && DisplayUtils.safeInsetTop == 0.0f) {
                final WindowInsets rootWindowInsets = view.getRootWindowInsets();
                DisplayCutout displayCutout = null;
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    DisplayUtils.safeInsetTop = displayCutout.getSafeInsetTop();
                }
            }
            // With no cutout inset known, view2 is left unchanged even if getTopInsetHeight is
            // non-zero.
            if (DisplayUtils.safeInsetTop == 0.0f) {
                return;
            }
            // Example: top margin 10, top inset 80 and cutout inset 96 give 10 + 96 = 106. Each
            // call adds again, so calling twice on one view adds twice.
            final float max = Math.max(getTopInsetHeight(view2.getContext()), DisplayUtils.safeInsetTop);
            final ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            // FrameLayout, RelativeLayout and LinearLayout params are sibling classes, so at most
            // one branch applies; other layout params are passed back unchanged.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)layoutParams;
                layoutParams2.topMargin = (int)(layoutParams2.topMargin + max);
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)layoutParams;
                layoutParams3.topMargin = (int)(layoutParams3.topMargin + max);
            }
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams)layoutParams;
                layoutParams4.topMargin = (int)(layoutParams4.topMargin + max);
            }
            view2.setLayoutParams(layoutParams);
        }
        catch (Throwable t) {}
    }

    /**
     * Makes the view clickable and focusable; a click opens the ad with AdNavigator using the SDK
     * context rather than the view's own context.
     */
    public static void bindAdClick(final View view, final AdInfo4 adInfo) {
        if (view == null || adInfo == null) {
            return;
        }
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view1) {
                AdNavigator.navigate(SdkContext.getContext(), adInfo);
            }
        });
    }

    /**
     * With a non-empty trimmed title, styles the TextView as a text tag with no click handler;
     * with an empty title, gives it a fixed 32x14 dp size and makes it open the ad.
     */
    public static void bindAdTag(final TextView textView, final AdInfo4 adInfo) {
        if (textView == null || adInfo == null) {
            setDefaultTagSize(textView);
            return;
        }
        final String titleTrimmed = adInfo.getTitleTrimmed();
        if (TextUtils.isEmpty(titleTrimmed)) {
            setDefaultTagSize(textView);
            bindAdClick(textView, adInfo);
            return;
        }
        styleAdTag(textView, titleTrimmed, SdkContext.getContext());
    }

    /**
     * Same flow as bindAdTag but with a caller-given size in dp; zero or negative sizes fall back
     * to 32 and 14.
     */
    public static void bindAdTagWithSize(final TextView textView, final AdInfo4 adInfo, final int n, final int n2) {
        if (textView == null || adInfo == null) {
            setTagSize(textView, n, n2);
            return;
        }
        final String titleTrimmed = adInfo.getTitleTrimmed();
        if (TextUtils.isEmpty(titleTrimmed)) {
            setTagSize(textView, n, n2);
            bindAdClick(textView, adInfo);
            return;
        }
        styleAdTag(textView, titleTrimmed, SdkContext.getContext());
    }

    /**
     * Converts 32x14 dp with the SDK context's density and assigns them to the view's existing
     * layout params.
     */
    private static void setDefaultTagSize(final TextView textView) {
        if (textView == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(SdkContext.getContext(), 32.0f);
        layoutParams.height = DisplayUtils.dpToPx(SdkContext.getContext(), 14.0f);
        textView.setLayoutParams(layoutParams);
    }

    private static void setTagSize(final TextView textView, int n, int n2) {
        if (n <= 0) {
            n = 32;
        }
        if (n2 <= 0) {
            n2 = 14;
        }
        final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(SdkContext.getContext(), n);
        layoutParams.height = DisplayUtils.dpToPx(SdkContext.getContext(), n2);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing unless all three arguments are usable; otherwise sets 8 sp text, a 3 dp rounded
     * background and 2 dp horizontal, 3 dp vertical padding.
     */
    public static void styleAdTag(final TextView textView, final String s, final Context context) {
        if (textView != null && !TextUtils.isEmpty(s) && context != null) {
            textView.setText(s);
            textView.setTextSize(2, 8.0f);
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 29)));
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(context, 3.0f));
            textView.setBackgroundDrawable(gradientDrawable);
            textView.setTextColor(ResourceHelper.getColor(context, NativeStringDecoder.decodeString(new byte[]{}, 110)));
            textView.setGravity(17);
            textView.setPadding(DisplayUtils.dpToPx(context, 2.0f), DisplayUtils.dpToPx(context, 3.0f), DisplayUtils.dpToPx(context, 2.0f), DisplayUtils.dpToPx(context, 3.0f));
        }
    }

    /**
     * Builds a custom toast: the TextView is wrapped in a LinearLayout carrying the rounded
     * background, and the toast is centred with no offset.
     */
    @Deprecated
    public static void showToast(final Context context, final String s, final int duration) {
        if (context != null && !TextUtils.isEmpty(s)) {
            final Toast toast = new Toast(context);
            final LinearLayout layout = new LinearLayout(context);
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 76)));
            gradientDrawable.setCornerRadius(DislikeDpUtils.getInstance().dpToPx(context, 4.0f));
            layout.setBackground(gradientDrawable);
            final TextView textView = new TextView(context);
            textView.setClickable(false);
            textView.setFocusable(false);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            final int m = dpToPx(context, 20.0f);
            final int m2 = dpToPx(context, 11.0f);
            textView.setPadding(m, m2, m, m2);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(-1);
            textView.setTextSize(DisplayUtils.defaultTextSizeSp);
            textView.setGravity(17);
            textView.setText(s);
            layout.addView(textView);
            toast.setView(layout);
            toast.setGravity(17, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * isDestroyed exists only from API 17, so on older versions only isFinishing is checked.
     */
    public static boolean isActivityAlive(final Activity activity) {
        return !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    /**
     * Runs the callback once, after the next global layout, when the view has its size.
     */
    public static void runOnGlobalLayout(final View view, final ViewReadyCallback callback) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before calling back, so a layout triggered by the
                // callback does not call it again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewReadyCallback viewReadyCallback = callback;
                if (viewReadyCallback != null) {
                    viewReadyCallback.onViewReady(view);
                }
            }
        });
    }
	
	/**
	 * Called by runOnGlobalLayout with the view once it has been laid out.
	 */
	public interface ViewReadyCallback {
        void onViewReady(View view);
    }
}

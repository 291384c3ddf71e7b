/*
 * Shows short Android toast messages through one Toast kept in a static field. That Toast is
 * reused, and is replaced only while its view is on screen. The public entry points pass a bit
 * mask to showWithDefaults, which resets chosen arguments and then calls show.
 */
package app.display;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.base.common.utils.AppContextHolder;
import app.ui.toast.DensityUtil;

import kotlin.jvm.JvmOverloads;

/**
 * Toast Utils
 */
public final class ToastUtils {
    public static final ToastUtils instance = new ToastUtils();
    private static Toast toast;

    private ToastUtils() {

    }

    public static void showWithDefaults(ToastUtils toastUtils, String message, boolean showCenter, int duration, int mask, Object obj) {
        // Bit 2 forces bottom placement and bit 4 forces duration 0. For example, showText passes
        // 6, so both apply.
        if ((mask & 2) != 0) {
            showCenter = false;
        }
        if ((mask & 4) != 0) {
            duration = 0;
        }
        toastUtils.show(message, showCenter, duration);
    }

    @JvmOverloads
    public final void show(String string, boolean showCenter, int duration) {
        if (TextUtils.isEmpty(string)) {
            return;
        }

        Application application = AppContextHolder.getApplication();
        // A new Toast is built when none exists or when the current one's view is showing.
        // Otherwise the old Toast is reused, and its duration, gravity and text are updated below.
        if (toast == null) {
            toast = Toast.makeText(application.getApplicationContext(), string, duration);
        } else if (toast == null || (toast != null && toast.getView() != null && toast.getView().isShown())) {

            toast = Toast.makeText(application.getApplicationContext(), string, duration);
        }

        boolean sameDuration = toast == null || duration != toast.getDuration() ? false : true;
        if (!sameDuration && toast != null) {
            toast.setDuration(duration);
        }

        if (toast != null) {
            // The vertical offset is a tenth of the screen height, so a 2000-pixel screen gives
            // 200.
            toast.setGravity(showCenter ? Gravity.CENTER : Gravity.BOTTOM, 0, DensityUtil.getScreenHeight(application) / 10);
        }

        if (toast != null) {
            toast.setText(string);
        }
        if (toast != null) {
            toast.show();
        }
    }

    @JvmOverloads
    public final void showWithGravity(String string, boolean showCenter) {
        showWithDefaults(this, string, showCenter, 0, 4, null);
    }

    @JvmOverloads
    public final void showText(String string) {
        showWithDefaults(this, string, false, 0, 6, null);
    }
}

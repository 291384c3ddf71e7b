/*
 * The constructor adds a hidden view to the decor view, as high as the status bar height from
 * StatusBarUtils. subtitle toggles the view's visibility and count paints its colour.
 */
package app.statusbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Tints a translucent status bar: a view of the bar's height at the top of the window, in the bar's colour. */
public class StatusBarTintManager {
    private final View tintView;

    public StatusBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
        // TOP gravity takes effect because the decor view is a FrameLayout, which honours these
        // params.
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        // Starts hidden, so the tint shows only after subtitle(true).
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    /** Shows or hides the tint. */
    public void subtitle(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Sets the tint's colour. */
    public void count(int color) {
        tintView.setBackgroundColor(color);
    }
}

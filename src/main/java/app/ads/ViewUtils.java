/*
 * Holds static state that other ad code reads and writes directly. prepare resets it,
 * setContentView records the view being shown, and closeActivity drops that view and finishes the
 * screen.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** What the API ads hand to the union SDK's ad screens: the WeChat app id, the page view it shows and the icon ads' listeners by container. */
public final class ViewUtils {
    public static String wxAppId = "";
    public static FrameLayout contentView;
    /**
     * Values are held as Object, so readers must cast them; prepare is the only shown call that
     * empties the map.
     */
    public static final Map<String, Object> rootView = new HashMap<>();

    private ViewUtils() {
    }

    /** A new ad source starts with no ad screen content and no icon listeners. */
    public static void prepare() {
        contentView = null;
        rootView.clear();
    }

    public static void setContentView(FrameLayout view) {
        contentView = view;
    }

    public static void closeActivity(Context context) {
        // The view is dropped even when context is not an Activity; in that case nothing is
        // finished.
        contentView = null;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

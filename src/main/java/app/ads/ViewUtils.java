package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/** What the API ads hand to the union SDK's ad screen: the WeChat app id and the page view it shows. */
public final class ViewUtils {
    public static String wxAppId = "";
    public static FrameLayout contentView;

    private ViewUtils() {
    }

    public static void setContentView(FrameLayout view) {
        contentView = view;
    }

    public static void closeActivity(Context context) {
        contentView = null;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

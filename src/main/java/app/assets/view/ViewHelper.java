/*
 * Detaches a view from its parent when it has one; a null view, no parent or a parent that is not
 * a ViewGroup leaves nothing changed.
 */
package app.assets.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Takes an ad's view off the screen it was added to. */
public class ViewHelper {
    public static void removeView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

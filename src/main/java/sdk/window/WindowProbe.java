/*
 * Checks visibility for a Context, may throw reflection exceptions, and returns a visible area as
 * a Rect.
 */
package sdk.window;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public interface WindowProbe {
    boolean isVisible(Context context) throws IllegalAccessException, InvocationTargetException;
    Rect getVisibleRect(Context context);
}

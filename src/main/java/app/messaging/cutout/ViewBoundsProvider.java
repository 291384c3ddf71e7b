/*
 * Contract for reporting a Context's visible Rect and visibility; callers of isVisible must handle
 * reflection exceptions.
 */
package app.messaging.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public interface ViewBoundsProvider {

    Rect getVisibleBounds(Context context);

    boolean isVisible(Context context) throws IllegalAccessException, InvocationTargetException;

}

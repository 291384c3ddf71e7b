/*
 * Adds nothing to View, so code that handles it can tell it apart only by its type.
 */
package com.plugin.ext;

import android.content.Context;
import android.view.View;

/** A view laid over a native ad (a mark, not part of the ad): the GDT binder leaves it out of the ad's clickable views. */
public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}

/*
 * Ignores the passed Context and returns a new ImagePreviewFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ImagePreviewFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.fileselect.ImagePreviewFragment();
    }
}

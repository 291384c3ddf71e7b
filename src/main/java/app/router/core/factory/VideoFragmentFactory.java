/*
 * Ignores the passed Context and returns a new VideoFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class VideoFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.fileselect.VideoFragment();
    }
}

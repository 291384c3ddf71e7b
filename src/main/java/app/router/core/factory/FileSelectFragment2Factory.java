/*
 * Ignores the passed Context and returns a new FileSelectFragment2 on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class FileSelectFragment2Factory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.ui.fileselect.FileSelectFragment2();
    }
}

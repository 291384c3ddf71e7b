/*
 * Implements ContextFactory by returning a new FileSelectFragment on every call, ignoring the
 * context argument.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.ui.fileselect.FileSelectFragment;

public class FileSelectFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new FileSelectFragment();
    }
}

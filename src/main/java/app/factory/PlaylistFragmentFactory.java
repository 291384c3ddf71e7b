/*
 * Implements ContextFactory by returning a new PlaylistFragment on every call, ignoring the
 * context argument.
 */
package app.factory;

import android.content.Context;

import app.routing.ContextFactory;
import app.ui.playlist.PlaylistFragment;

public class PlaylistFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new PlaylistFragment();
    }
}

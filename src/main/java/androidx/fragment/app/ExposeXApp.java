/*
 * Strips the fragments key from an activity's outState, both at the top level and inside the
 * saved-state registry bundle, so a recreated activity starts without restored fragments; a null
 * bundle is ignored.
 */
package androidx.fragment.app;

import android.os.Bundle;

/** Drops the fragments' saved state from an activity's outState, so they are not restored. */
public final class ExposeXApp {
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    private static final String REGISTRY_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    private ExposeXApp() {
    }

    public static void removeSaveInstance(Bundle outState) {
        if (outState == null) {
            return;
        }
        // Only keys already written can be removed, so this takes effect only after the activity's
        // own state saving has filled outState.
        outState.remove(FRAGMENTS_TAG);
        Bundle registry = outState.getBundle(REGISTRY_KEY);
        if (registry != null) {
            registry.remove(FRAGMENTS_TAG);
        }
    }
}

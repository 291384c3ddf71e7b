// Stand-in for the ad SDK's floating-ad manager (its obfuscated package is not in the tree; an ad service is not
// rebuilt): it keeps the activity it is started on.
package illlIl1LiiIL.IIli1LiiIl1II.ii1ILL1ILI.i11i1Llil;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class FloatAdManager {
    private static final FloatAdManager INSTANCE = new FloatAdManager();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private FloatAdManager() {
    }

    public static FloatAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity value) {
        activity = new WeakReference<>(value);
    }
}

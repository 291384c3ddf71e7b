/*
 * An abstract ActivityHost whose attachView forwards the view and its location unchanged to
 * onView, which subclasses implement together with getParent.
 */
package ads.bridge;

import android.view.View;
import android.view.ViewGroup;

/**
 * The host callback AdManager2 hands a network adapter with each request it opens (written from its caller): the
 * activity to show in, the ad layer to show in, and where a shown view goes.
 */
public abstract class AdCallbackAdapter implements ActivityHost {

    public abstract ViewGroup getParent();

    public abstract void onView(View view, String position);

    @Override
    public void attachView(View view, String location) {
        onView(view, location);
    }
}

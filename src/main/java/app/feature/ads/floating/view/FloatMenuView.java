/*
 * Floating menu exposing its close, auto-scroll, copy-all, clear and to-top controls as views.
 */
package app.feature.ads.floating.view;

import android.view.View;

public interface FloatMenuView extends Layoutable {

    View getCloseView();
    View getAutoScrollView();
    View getCopyAllView();
    View getClearView();
    View getToTopView();

    @Override
    void onLayout();

}

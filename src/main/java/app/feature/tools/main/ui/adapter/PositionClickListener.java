/*
 * Wraps a click so that the callback receives the position fixed at construction along with the
 * clicked view.
 */
package app.feature.tools.main.ui.adapter;

import android.view.View;

/**
 * 将点击连同固定的位置转交给回调
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public final ItemClickCallback callback;
    public final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback is invoked directly, so a null callback fails only when the view is
        // clicked.
        callback.onItemClick(position, v);
    }
}

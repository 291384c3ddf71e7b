/*
 * Single-callback contract implementers use to update their layout.
 */
package app.feature.ads.floating.view;

public interface Layoutable {
    /**
     * 更新界面布局
     */
    void onLayout();
}

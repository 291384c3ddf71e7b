// Stand-in for the MagicIndicator library: the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /**
     * The library's indicator also gets scroll pixels and scroll-state changes.
     */
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    /** Where each title stands in the navigator, once it is laid out. */
    void onPositionDataProvide(List<Rect> positions);
}

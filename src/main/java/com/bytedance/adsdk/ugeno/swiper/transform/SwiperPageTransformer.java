/*
 * Lays out ViewPager pages for the swiper. Pages more than one position away are hidden. Visible
 * pages are translated by -position*width to cancel the pager's horizontal scroll and by
 * position*height, so they slide vertically. One style additionally rotates each page about its X
 * axis.
 */
package com.bytedance.adsdk.ugeno.swiper.transform;

import android.text.TextUtils;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.viewpager.ViewPager;

public class SwiperPageTransformer implements ViewPager.cy {
    private String style;

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public void vf(View page, float position) {
        // The negated comparison also hides the page when position is NaN.
        if (position < -1 || !(position <= 1)) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            page.setTranslationX(-position * (page.getWidth()));
            page.setTranslationY(position *page.getHeight());
        }

        if (TextUtils.equals(style, NativeStringDecoder.decodeString(new byte[]{}, 251))) {
            // Pages left of centre pivot on their bottom edge, and the others on their top edge;
            // for example, position -0.5 gives rotationX 45.
            float rotation = (position < 0 ? page.getHeight() : 0);
            page.setPivotX(page.getWidth() * +0.5f);
            page.setPivotY(rotation);
            page.setRotationX(-90 * position);
        }

    }
}

/*
 * Computes a two-value screen size for landscape or portrait and turns it into four paddings that
 * fit content of a given ratio. The four-argument vf calls the three-argument vf first, then
 * splits the leftover space evenly on both sides.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cy;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.tt_2;

import app.util.codec.DecryptStringKt;

/**
 * 尺寸计算工具类
 */
public final class s {

    /**
     * 计算可用屏幕尺寸，按需扣除状态栏高度
     */
    public static float[] vf(Context context, float aspectRatio, int orientation) {
        float[] sizes = new float[2];
        float maxDimension, minDimension;

        final float heightDp = sf.qv(context, sf.v(context));
        final float widthDp = sf.qv(context, sf.b(context));

        // In landscape, index 0 gets the larger of the two screen values. Otherwise it gets the
        // smaller. So index 0 is the long side in landscape and the short side in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxDimension = Math.max(heightDp, widthDp);
            minDimension = Math.min(heightDp, widthDp);
        } else {
            maxDimension = Math.min(heightDp, widthDp);
            minDimension = Math.max(heightDp, widthDp);
        }

        final int statusBarHeightDp = sf.qv(context, sf.fc(context));

        // The deduction runs when sf.s() is true or aspectRatio is anything but exactly 100.
        // Landscape subtracts the status value twice when the string comparison matches, and once
        // otherwise. Portrait subtracts it once from index 1.
        if (sf.s() || aspectRatio != 100) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                maxDimension -= DecryptStringKt.decryptString(new byte[]{}, 41).equals(tt_2.if__3())
                        ? statusBarHeightDp * 2 : statusBarHeightDp;
            } else {
                minDimension -= statusBarHeightDp;
            }
        }

        sizes[0] = maxDimension;
        sizes[1] = minDimension;
        return sizes;
    }

    /**
     * 计算四边内边距
     */
    public static int[] vf(Context context, float aspectRatio, float paddingRatio, int orientation) {
        float[] sizes = vf(context, aspectRatio, orientation);
        float maxDimension = sizes[0];
        float minDimension = sizes[1];

        int horizontalPadding, verticalPadding;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape example with sizes [800, 400], paddingRatio 0.05 and aspectRatio 1.5. The
            // vertical padding is 20, the usable width is (400-40)*1.5=540, and the horizontal
            // padding is (800-540)/2=130.
            verticalPadding = (int) (Math.min(maxDimension, minDimension) * paddingRatio);
            float availableWidth = minDimension - verticalPadding - verticalPadding;
            availableWidth = availableWidth * aspectRatio;
            // The max clamps the padding to 0 when the scaled content is larger than the space.
            horizontalPadding = (int) Math.max((maxDimension - availableWidth) / 2, 0);
        } else {
            // Portrait example with sizes [400, 800], paddingRatio 0.05 and aspectRatio 0.5. The
            // horizontal padding is 20, the usable height is 360/0.5=720, and the vertical padding
            // is (800-720)/2=40.
            horizontalPadding = (int) (Math.min(maxDimension, minDimension) * paddingRatio);
            float availableHeight = maxDimension - horizontalPadding - horizontalPadding;
            availableHeight = availableHeight / aspectRatio;
            verticalPadding = (int) Math.max((minDimension - availableHeight) / 2, 0);
        }

        // The array order is horizontal, vertical, horizontal, vertical.
        return new int[]{horizontalPadding, verticalPadding, horizontalPadding, verticalPadding};
    }
}

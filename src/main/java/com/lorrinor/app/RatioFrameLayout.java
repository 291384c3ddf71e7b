/*
 * Fixes one side of the frame from the other before normal measuring runs. setRatio and
 * setScreenOrientation store the rule and request a new layout, and onMeasure rewrites one measure
 * spec as EXACTLY.
 */
package com.lorrinor.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width-to-height ratio (written from its callers, the self-rendered ad views): in orientation 0
 * its height follows its width, in 1 its width follows its height.
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Width divided by height. A value of 0 or less turns the rule off.
     */
    private float ratio;
    private int screenOrientation;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float value) {
        ratio = value;
        requestLayout();
    }

    public void setScreenOrientation(int value) {
        screenOrientation = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // A size of 0, or an orientation other than 0 or 1, leaves both specs unchanged.
            if (screenOrientation == 0 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // For example, width 1080 at ratio 1.78 gives height (int)(606.7) = 606, because
                // the cast drops the fraction.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            } else if (screenOrientation == 1 && MeasureSpec.getSize(heightMeasureSpec) > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // For example, height 600 at ratio 0.5 gives width 300.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

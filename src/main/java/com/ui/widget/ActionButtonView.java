/*
 * Builds the button once, in the constructor: a centred TextView that fills the frame, backed by
 * one rounded GradientDrawable. Both colour setters change that one drawable, so the fill and the
 * ring update the same background. getButtonView hands out the text view so callers can set its
 * text and clicks.
 */
package com.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An ad's call-to-action button (written from its caller, app.ad.banner.InterstitialAdView): a rounded text button in
 * the button colour, with a ring in the ripple colour.
 */
public class ActionButtonView extends FrameLayout {
    private final TextView buttonView;
    private final GradientDrawable background = new GradientDrawable();

    public ActionButtonView(Context context) {
        this(context, null);
    }

    public ActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        // This is 24dp in pixels. At density 3.0 the corners get a radius of 72px.
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        buttonView.setBackground(background);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        background.setColor(color);
    }

    public void setRipplesColor(int color) {
        // A ring 2dp wide. The cast drops the fraction, so density 3.0 gives 6px and density 1.75
        // gives 3px.
        background.setStroke((int) (2 * getResources().getDisplayMetrics().density), color);
    }
}

/*
 * A click calls SplashConfig's static openLinkUrl with the span's url and the widget's context
 * cast to Activity, so the text view must hold an activity as its context or the cast throws.
 * updateDrawState paints the link in the given colour and drops the default underline.
 */
package app.config2;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the splash's texts: shown in its colour and opened through the splash config.
 */
public class LinkSpan extends ClickableSpan {
    private final SplashConfig config;
    private final String url;
    private final int color;

    public LinkSpan(SplashConfig config, String url, int color) {
        this.config = config;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        SplashConfig.openLinkUrl((Activity) widget.getContext(), url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

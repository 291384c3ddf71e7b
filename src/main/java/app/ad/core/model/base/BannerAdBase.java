/*
 * Base class of the self-rendered ad views. Subclasses supply showAd, while clicking and closing
 * are shared; closing removes the view from its parent and then fires the close listener at most
 * once.
 */
package app.ad.core.model.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.banner.view.OnCloseListener;
import ads.bridge.ActivityHost;

/**
 * A self-rendered ad view as its host (com.widget.tts.AdController) keeps it (written from its callers): shown in a
 * host, clicked, closed; closing takes it off its parent and tells the close listener.
 */
public abstract class BannerAdBase extends FrameLayout {
    private OnCloseListener onCloseListener;

    public BannerAdBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public abstract void showAd(ActivityHost host);

    public void onClick() {
        // performClick runs the OnClickListener set on this view, as a real tap would.
        performClick();
    }

    public void closeAd() {
        // A view with no parent is skipped here, but the listener below still fires.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onCloseListener != null) {
            // The listener is cleared before it is called, so a second closeAd, even one made from
            // inside onClose, does not call it again.
            OnCloseListener listener = onCloseListener;
            onCloseListener = null;
            listener.onClose();
        }
    }
}

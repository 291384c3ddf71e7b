/*
 * A deprecated FrameLayout that serves as an ad container, with entry points to render, show and
 * close an ad and a settable close callback.
 */
package ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

@Deprecated
public class AdView extends FrameLayout {

    private CloseListener closeListener;

    @Deprecated
    public AdView(Context context) {
        // Passes null ad data, so both constructors end in the same super(context) call.
        this(context, null);
    }

    public AdView(Context context, NativeAdData data) {
        super(context);
    }

    @Deprecated
    public void renderView(NativeAdData data, boolean isDurationLess3s, boolean isVideoHorizontal) {
    }

    public void showAd(AdRequest request, ActivityHost activityHost) {
    }

    public void closeAd() {
    }

    @Deprecated
    public void setClickCloseListener(CloseListener closeListener) {
        // Replaces any earlier listener; passing null clears it.
        this.closeListener = closeListener;
    }

    /**
     * Single-method callback stored through setClickCloseListener.
     */
    public interface CloseListener {
        void onClose();
    }
}

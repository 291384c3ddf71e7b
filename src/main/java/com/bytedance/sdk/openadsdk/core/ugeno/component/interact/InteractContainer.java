/*
 * Places an interactive widget on an ad's video container or its end card, using one of two
 * handlers that share a single reporter built from the same ad info. The constructor creates the
 * reporter first so both handlers receive it. showInteract first strips previously added tagged
 * views and resets both handlers, then tries the video handler and falls back to the end-card
 * handler only when the video one is not available. getController follows the same preference when
 * handing out a state listener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdConfig2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.yq.bridge.sender.EasyPlayWidgetSender;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class InteractContainer {
    public AdInfo4 adInfo;
    public InteractReporter reporter;
    public InteractEndCardHandler endCardHandler;
    public InteractView videoHandler;

    public InteractContainer(AdInfo4 adInfo4, boolean canClick, InteractCallback callback) {
        this.adInfo = adInfo4;
        this.reporter = new InteractReporter(adInfo);
        this.videoHandler = new InteractView(adInfo, canClick, callback, this.reporter);
        this.endCardHandler = new InteractEndCardHandler(adInfo, canClick, callback, this.reporter);
    }

    /**
     * Walks the children of both containers and removes each child whose tag equals a decoded
     * marker string, resetting both handlers on every match. A null video container, or an end
     * card that is not a ViewGroup, is skipped.
     */
    private void removeInteractViews(ViewGroup videoContainer, View endCard) {
        if (videoContainer != null) {
            for (int i = 0; i < videoContainer.getChildCount(); i++) {
                View childView = videoContainer.getChildAt(i);
                Object tag = childView.getTag();
                if (NativeStringDecoder.decodeString(new byte[]{}, 24).equals(tag)) {
                    videoContainer.removeView(childView);
                    this.videoHandler.reset();
                    this.endCardHandler.reset();
                }
            }
        }

        if (endCard instanceof ViewGroup) {
            ViewGroup childViews = (ViewGroup) endCard;
            for (int i = 0; i < childViews.getChildCount(); i++) {
                View childView = childViews.getChildAt(i);
                Object o = childView.getTag();
                if (DecryptStringKt.decodeString(new byte[]{}, 181).equals(o)) {
                    childViews.removeView(childView);
                    this.videoHandler.reset();
                    this.endCardHandler.reset();
                }
            }
        }
    }

    // Style types 3 and 4 only show on the video container; 5, 7, 8 and 9 always show.
    private boolean shouldShowFor(boolean isVideoContainer) {
        // For example, style 4 with false returns false, style 8 returns true whatever the
        // argument, and any unlisted style returns false.
        int styleType = AdUtils.getStyleType(adInfo);
        if (styleType == 5 || styleType == 9) {
            return true;
        } else if (styleType == 3 || styleType == 4) {
            return isVideoContainer;
        } else if (styleType == 7 || styleType == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a FrameLayout or RelativeLayout video container gets a widget; any other type, or null,
     * stops after the cleanup.
     */
    public void showInteract(ViewGroup videoContainer, View endCard) {
        this.removeInteractViews(videoContainer, endCard);

        if (videoContainer instanceof FrameLayout || videoContainer instanceof RelativeLayout) {
            if (this.videoHandler.isAvailable()) {
                boolean isVideoContainer = true;
                int videoLayoutMode = AdConfig2.getLayoutConfig(adInfo).getLayoutMode();
                // Layout modes 0 and 2 keep the widget in the video container; any other mode, for
                // example 1, makes the end card the load target.
                if (videoLayoutMode != 0 && videoLayoutMode != 2) {
                    isVideoContainer = false;
                }

                // The style check passes true here, so styles 3 and 4 are accepted in this branch
                // whatever the layout mode is.
                if (this.shouldShowFor(true)) {
                    this.reporter.reportState(this.videoHandler.getType(), isVideoContainer);
                    this.videoHandler.load(videoContainer, isVideoContainer ? videoContainer : endCard, true);
                }
            } else {
                if (this.endCardHandler.isAvailable()) {
                    boolean isVideoContainer = true;
                    int endCardMode = AdConfig2.getShowConfig(adInfo).getShowMode();
                    if (endCardMode != 0 && endCardMode != 2) {
                        isVideoContainer = false;
                    }

                    if (this.shouldShowFor(false)) {
                        this.reporter.reportState(this.endCardHandler.getType(), isVideoContainer);
                        // The last argument is true unless the show mode is 2: mode 0 loads into
                        // the video container with true, mode 2 loads there with false, and mode 1
                        // loads into the end card with true.
                        this.endCardHandler.load(videoContainer, isVideoContainer ? videoContainer : endCard, endCardMode != 2);
                    }
                }
            }
        }
    }

    /**
     * Returns the listener of the handler that showInteract would prefer, video first; when
     * neither is available, it returns a listener whose callbacks do nothing, so callers never get
     * null.
     */
    public InteractStateListener getController() {
        if (this.videoHandler.isAvailable()) {
            return this.videoHandler.getListener();
        } else {
            if (this.endCardHandler.isAvailable()) {
                return this.endCardHandler.getListener();
            }
            return new InteractStateListener() {
                @Override
                public void onReset() {
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onHide() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onStateChanged(boolean success) {
                }
            };
        }
    }

    public void resetAll() {
        this.videoHandler.reset();
        this.endCardHandler.reset();
    }

    /**
     * Gives the same sender to both handlers as their track callback; the null checks matter
     * because the fields are public and can be reassigned.
     */
    public void setListener(EasyPlayWidgetSender sender) {
        InteractEndCardHandler endCardHandler = this.endCardHandler;
        if (endCardHandler != null) {
            endCardHandler.setTrackCallback(sender);
        }

        InteractView videoHandler = this.videoHandler;
        if (videoHandler != null) {
            videoHandler.setTrackCallback(sender);
        }
    }
}

/*
 * Runs a web page shown as an ad end card inside a video activity. An injection framework fills
 * the annotated fields by key before handle() is called. With a zero action type, handle()
 * prepares the page: it adds a one-shot layout observer, creates the reporter, tracker and
 * AdController, builds the URL and installs the web clients. With a nonzero action type it shows
 * the page. Commands posted to the handler by message code run the rest of the lifecycle, such as
 * loading the URL once, pausing, resuming, hiding and destroying. Web client callbacks write page
 * errors into shared fields and the reporter, and visibility, size and click events reach the page
 * through the AdController's sendEvent.
 */
package com.bytedance.sdk.openadsdk.core.endcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.inject.runtime.ActionCallback;
import com.bytedance.sdk.component.inject.runtime.action.ActionHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webcore.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.component.widget.web.BizWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.WebViewRecycler;
import com.bytedance.sdk.openadsdk.core.callback.RenderListener;
import com.bytedance.sdk.openadsdk.core.callback.SizeProvider;
import com.bytedance.sdk.openadsdk.core.callback.WebPauseListener;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.CountdownRewardController2;
import com.bytedance.sdk.openadsdk.core.component.reward.util.RewardTextUtils;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.device.WebViewUtils;
import com.bytedance.sdk.openadsdk.core.endcard.web.param.EndCardParam;
import com.bytedance.sdk.openadsdk.core.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.report.WebPageTracker;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.widget.web.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.web.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.web.WebSettingsHelper;
import com.bytedance.sdk.openadsdk.listener.SkipListener;

import app.util.codec.DecryptStringKt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as an ActionHandler whose handle() call chooses between the setup path and the show path.
 */
@com.bytedance.sdk.component.inject.annotation.InjectTarget
public class EndCardWebController implements ActionHandler {
    /**
     * Ad material that supplies the cover URL, aspect ratio, ad id, resource info and user agent
     * extra; most methods read it without a null check, so it must be injected before handle()
     * runs.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="material_meta")
    private AdInfo4 materialMeta;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="activity")
    public TTBaseVideoActivity activity;
    /**
     * Value 1 makes showEndCard start the page fully transparent until showWebView sets alpha back
     * to 1; value 2 makes it slide in; other values just make it visible.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="show_type")
    private int showType;
    /**
     * Only value 1 adds the extra orientation suffix in buildUrl.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="orientation")
    private int orientation;
    /**
     * Chooses the source type passed to the AdController (7 when true, 5 when false) and one of
     * the tracker's event names.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="is_reward")
    private boolean isReward;
    /**
     * Appended to the end card URL together with the height and the material's aspect ratio.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="end_card_width")
    private int endCardWidth;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="end_card_height")
    private int endCardHeight;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="event_tag")
    private String eventTag;
    /**
     * Held weakly, so nearly every method re-reads it and skips its work when the view has been
     * collected.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="web_view")
    private WeakReference<SSWebView> webViewRef;
    /**
     * Created in setupWebView; resume and pause switch its paused state, so both are no-ops on the
     * client before setup.
     */
    public AdWebViewClient webViewClient;
    /**
     * Counts intercepted requests that the bitmap cache did not answer, but only while the
     * material has non-empty resource info.
     */
    public int resourceRequestCount = 0;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="download_listener")
    private DownloadListener downloadListener;
    /**
     * Looked up by interceptImageRequest with the URL marker removed from the key, and emptied in
     * destroy.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap();
    /**
     * Page tracker created in initControllers; every caller checks it for null, so tracking calls
     * made before setup do nothing.
     */
    public WebPageTracker progressController;
    /**
     * Event reporter created in initControllers and set to null by clearEndCardListener; every
     * reporting call checks it first, so once it is cleared all later reports are dropped.
     */
    public AdEventReporter pageListener;
    public AdController webPageController;
    public int sequenceNumber = 0;
    /**
     * Last error code and description written by the web client's error callbacks; a later error
     * overwrites an earlier one.
     */
    public int errorCode = 0;
    public String errorDescription = "";
    /**
     * Built once by buildUrl and loaded by loadPendingUrl; the HTTP error callback compares
     * request URLs against it.
     */
    public String webUrl;
    /**
     * Guard that limits loadPendingUrl to a single successful loadUrl call.
     */
    public boolean urlLoaded = false;
    /**
     * Starts as true and is only ever set to false here, by main frame errors or by legacy error
     * callbacks, so one failure marks the page failed for the rest of its life.
     */
    public final AtomicBoolean pageLoadSuccess = new AtomicBoolean(true);
    // Runs end card lifecycle commands by message code.
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Codes 1 to 14 each map to exactly one lifecycle method and any other code is
            // ignored; the handler is bound to the looper of the thread that constructs the
            // controller, so each command runs there.
            switch (msg.what) {
                case 1:
                    EndCardWebController.this.destroy();
                    break;
                case 2:
                    EndCardWebController.this.loadPendingUrl();
                    break;
                case 3:
                    EndCardWebController.this.reportTimestamp();
                    break;
                case 4:
                    EndCardWebController.this.hideEndCard();
                    break;
                case 5:
                    EndCardWebController.this.clearEndCardListener();
                    break;
                case 6:
                    EndCardWebController.this.resume();
                    break;
                case 7:
                    EndCardWebController.this.pause();
                    break;
                case 8:
                    EndCardWebController.this.notifyPlayableVisible();
                    break;
                case 9:
                    EndCardWebController.this.showWebView();
                    break;
                case 10:
                    EndCardWebController.this.notifyEndCardShow();
                    break;
                case 11:
                    EndCardWebController.this.notifyEndCardDismiss();
                    break;
                case 12:
                    EndCardWebController.this.notifyEndCardReady();
                    break;
                case 13:
                    EndCardWebController.this.notifyEndCardFinish();
                    break;
                case 14:
                    EndCardWebController.this.loadPlaceholderPage();
            }
        }
    };
    /**
     * Turns true on the first successful render; until then recordClickPosition only buffers the
     * click instead of sending it.
     */
    public boolean sizeReported = false;
    /**
     * Set when a click was buffered before the first successful render, so the render listener
     * knows to replay it once.
     */
    private boolean pendingReport;
    /**
     * Holds only the most recent click recorded before render; a second early click replaces the
     * first.
     */
    private double clickDownX;
    private double clickDownY;
    private double clickUpX;
    private double clickUpY;
    private String clickExtra;
    /**
     * Shared guard for slideIn and slideOut: getAndSet lets only one animation start at a time,
     * and a call made while an animation runs is dropped, not queued.
     */
    public AtomicBoolean animating;
    /**
     * Gives the AdController the page size, using the measured web view size when known and the
     * cached screen size otherwise.
     */
    public SizeProvider sizeProvider;
    /**
     * Lets the AdController pause the web view or its timers; showWebView later undoes this with
     * onResume and resumeTimers.
     */
    public WebPauseListener visibilityListener;
    private final RenderListener renderListener;
    private final SkipListener skipListener;
    /**
     * Zero selects the setup path in handle(); any other value selects showEndCard.
     */
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="action_type")
    private int actionType;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="extra_map")
    private Map<String, Object> extraMap;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="close_button")
    private View closeButton;
    @com.bytedance.sdk.component.inject.annotation.InjectField(key="end_card_param")
    private EndCardParam endCardParam;

    /**
     * Builds the listeners that initControllers hands to the AdController; nothing here touches
     * the view, so the injected fields may still be unset at this point.
     */
    public EndCardWebController() {
        this.animating = new AtomicBoolean(false);
        this.sizeProvider = new SizeProvider() {
            @Override
            public int getWidth() {
                // A view that is gone yields -1, and one that is not laid out yet measures 0; both
                // fall back to the cached screen width, so on a 1080 pixel wide screen an
                // unmeasured page reports 1080.
                FrameLayout webView = EndCardWebController.this.webViewRef != null ? (SSWebView)EndCardWebController.this.webViewRef.get() : null;
                int webViewWidth = webView != null ? webView.getMeasuredWidth() : -1;
                return webViewWidth <= 0 ? DisplayUtils.getCachedScreenWidth(EndCardWebController.this.activity) : webViewWidth;
            }

            @Override
            public int getHeight() {
                // Uses the same fallback as the width: a non-positive measured height is replaced
                // by the cached screen height.
                FrameLayout webView = EndCardWebController.this.webViewRef != null ? (SSWebView)EndCardWebController.this.webViewRef.get() : null;
                int webViewHeight = webView != null ? webView.getMeasuredHeight() : -1;
                return webViewHeight <= 0 ? DisplayUtils.getCachedScreenHeight(EndCardWebController.this.activity) : webViewHeight;
            }
        };
        this.visibilityListener = new WebPauseListener() {
            @Override
            public void onPauseWebView() {
                SSWebView webView = EndCardWebController.this.webViewRef != null ? (SSWebView)EndCardWebController.this.webViewRef.get() : null;
                if (webView != null) {
                    webView.onPause();
                }
            }

            @Override
            public void onPauseTimers() {
                SSWebView webView = EndCardWebController.this.webViewRef != null ? (SSWebView)EndCardWebController.this.webViewRef.get() : null;
                if (webView != null) {
                    webView.pauseTimers();
                }
            }
        };
        this.renderListener = new RenderListener() {
            @Override
            public void onRenderFinished(boolean success, int code, String msg) {
                // A successful render unblocks click reporting and replays the buffered click
                // once; the arguments follow recordClickPosition's own order, where the up Y value
                // comes before the up X value.
                if (success) {
                    EndCardWebController.this.sizeReported = true;
                    if (EndCardWebController.this.pendingReport) {
                        EndCardWebController.this.recordClickPosition(EndCardWebController.this.clickDownX, EndCardWebController.this.clickDownY, EndCardWebController.this.clickUpY, EndCardWebController.this.clickUpX, EndCardWebController.this.clickExtra);
                        EndCardWebController.this.pendingReport = false;
                    }
                }
                // The render outcome goes to the reporter only when the material says a video is
                // available, and this check is independent of whether the render succeeded.
                if (VideoParams.isVideoAvailable(EndCardWebController.this.materialMeta)) {
                    EndCardWebController.this.onRenderResult(success, code, msg);
                }
            }
        };
        this.skipListener = new SkipListener() {
            @Override
            public void onSkip() {
                // Forwards a skip from the page to the hosting activity with argument 1.
                EndCardWebController.this.activity.handleSkip(1);
            }
        };
    }

    /**
     * Animates a float property of the web view from the cached screen height down to 0 over 1000
     * ms with ease in and out; the listener clears the guard when the animation ends.
     */
    private void slideIn() {
        if (!this.animating.getAndSet(true)) {
            if (this.webViewRef != null) {
                SSWebView webView = (SSWebView)this.webViewRef.get();
                try {
                    // Any Throwable while building or starting the animator is logged and
                    // swallowed, so the show path carries on without animation.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, NativeStringDecoder.decodeString(new byte[]{}, 254), new float[]{(float)DisplayUtils.getCachedScreenHeight(this.activity), 0.0F});
                    AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                    animator.setInterpolator(interpolator);
                    animator.setDuration(1000L);
                    animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            EndCardWebController.this.animating.set(false);
                        }
                    });
                    animator.start();
                } catch (Throwable e) {
                    Logger2.logThrowable(e);
                }

            }
        }
    }

    /**
     * Starts from the material's cover URL; when that is empty, nothing is appended and the empty
     * URL is kept. Otherwise it adds an orientation suffix when orientation is 1, then the height,
     * width and aspect ratio in that order, then the keywords from RewardTextUtils. For example,
     * height 1920, width 1080 and ratio 0.5625 are appended as 1920, then 1080, then 0.5625.
     */
    private void buildUrl() {
        this.webUrl = VideoParams.getCoverUrl(this.materialMeta);
        float aspectRatio = this.materialMeta.getAspectRatio();
        if (!TextUtils.isEmpty(this.webUrl)) {
            // The contains test picks one of two suffix forms depending on whether a marker is
            // already present in the URL.
            if (this.orientation == 1) {
                if (this.webUrl.contains(DecryptStringKt.decodeString(new byte[]{}, 186))) {
                    this.webUrl += DecryptStringKt.decodeString(new byte[]{}, 65);
                } else {
                    this.webUrl += NativeStringDecoder.decodeString(new byte[]{}, 134);
                }
            }

            // A second contains test picks which set of separators goes before the three size
            // values.
            if (this.webUrl.contains(DecryptStringKt.decodeString(new byte[]{}, 61))) {
                this.webUrl = this.webUrl + NativeStringDecoder.decodeString(new byte[]{}, 44) + this.endCardHeight + DecryptStringKt.decodeString(new byte[]{}, 193) + this.endCardWidth + NativeStringDecoder.decodeString(new byte[]{}, 199) + aspectRatio;
            } else {
                this.webUrl = this.webUrl + DecryptStringKt.decodeString(new byte[]{}, 6) + this.endCardHeight + NativeStringDecoder.decodeString(new byte[]{}, 144) + this.endCardWidth + NativeStringDecoder.decodeString(new byte[]{}, 57) + aspectRatio;
            }

            this.webUrl = RewardTextUtils.appendKeywords(this.webUrl);
        }

    }

    /**
     * Forwards the web view's scroll offset to the AdController; the field is checked again inside
     * the callback because the callback can fire long after binding.
     */
    private void bindWebListener() {
        if (this.webPageController != null) {
            this.webPageController.setOnScrollListener(new SSWebView.OnScrollListener() {
                @Override
                public void onScrollChanged(int scrollY) {
                    if (EndCardWebController.this.webPageController != null) {
                        EndCardWebController.this.webPageController.dispatchScrollChanged(scrollY);
                    }

                }
            });
        }
    }

    /**
     * The reverse of slideIn: animates from 0 to the cached screen height over 1000 ms and sets
     * the view to GONE only when the animation ends, so the page stays visible while it slides.
     */
    private void slideOut() {
        if (!this.animating.getAndSet(true)) {
            if (this.webViewRef != null) {
                SSWebView webView = (SSWebView)this.webViewRef.get();
                if (webView != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, NativeStringDecoder.decodeString(new byte[]{}, 164), new float[]{0.0F, (float)DisplayUtils.getCachedScreenHeight(this.activity)});
                    AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                    animator.setInterpolator(interpolator);
                    animator.setDuration(1000L);
                    animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            DisplayUtils.setVisibilityIfChanged(webView, FrameLayout.GONE);
                            EndCardWebController.this.animating.set(false);
                        }
                    });
                    animator.start();
                }
            }
        }
    }

    /**
     * Registers a new EndCardParam instance as the callback of the injected param, when one was
     * injected.
     */
    private void notifyEndCardParam() {
        if (this.endCardParam != null) {
            this.endCardParam.bindCallback(new EndCardParam() {
            });
        }
    }

    /**
     * Runs on message 6. It resumes the view and the AdController first, then derives the
     * visibility events from the view's actual state, marks the tracker active and unpauses the
     * web client.
     */
    public void resume() {
        SSWebView webView = this.webViewRef != null ? (SSWebView)this.webViewRef.get() : null;
        if (webView != null) {
            webView.onResume();
        }

        if (this.webPageController != null) {
            this.webPageController.onResume();
            if (webView != null) {
                // 0 is View.VISIBLE; a visible page gets visible true and the pair (false, true),
                // while a hidden one gets the opposite values, which are the same values that
                // pause sends.
                if (webView.getVisibility() == 0) {
                    this.webPageController.setWebVisible(true);
                    this.notifyVisibilityChange(true);
                    this.notifyVisibility(false, true);
                } else {
                    this.webPageController.setWebVisible(false);
                    this.notifyVisibilityChange(false);
                    this.notifyVisibility(true, false);
                }
            }
        }

        if (this.progressController != null) {
            this.progressController.markActive();
        }

        if (this.webViewClient != null) {
            this.webViewClient.setPaused(false);
        }

    }

    /**
     * Runs on message 10 and reports through the reporter only when it is still set.
     */
    public void notifyEndCardShow() {
        if (this.pageListener != null) {
            this.pageListener.reportReplay();
        }

    }

    /**
     * Runs on message 7. Unlike resume, it always marks the page invisible, whatever the view's
     * real visibility is, and then tells the web client it is paused.
     */
    public void pause() {
        SSWebView webView = this.webViewRef != null ? (SSWebView)this.webViewRef.get() : null;
        if (webView != null) {
            webView.onPause();
        }

        if (this.webPageController != null) {
            this.webPageController.onPause();
            this.webPageController.setWebVisible(false);
            this.notifyVisibilityChange(false);
            this.notifyVisibility(true, false);
        }

        if (this.webViewClient != null) {
            this.webViewClient.onPaused();
        }

    }

    /**
     * Runs on message 9. It resumes the view and its timers, which visibilityListener may have
     * paused, and restores alpha 1, which undoes the transparent start of show type 1, before
     * binding the scroll forwarding.
     */
    public void showWebView() {
        if (this.webViewRef != null) {
            BizWebView webView = (SSWebView)this.webViewRef.get();
            if (webView != null) {
                webView.onResume();
                webView.resumeTimers();
                DisplayUtils.setViewAlpha(webView, 1.0F);
                this.bindWebListener();
            }

        }
    }

    /**
     * Runs on message 12 and reports only when the reporter is still set.
     */
    public void notifyEndCardReady() {
        if (this.pageListener != null) {
            this.pageListener.reportTrack();
        }

    }

    /**
     * Runs on message 8 and forwards to the tracker's init report.
     */
    public void notifyPlayableVisible() {
        if (this.progressController != null) {
            this.progressController.reportInit();
        }

    }

    /**
     * Sends the measured size to the page as a JSON event; it is skipped before setup or while the
     * activity is finishing, and JSON or send failures are only logged.
     */
    private void sendSizeChange(int width, int height) {
        if (this.webPageController != null && !this.activity.isFinishing()) {
            try {
                JSONObject json = new JSONObject();
                json.put(DecryptStringKt.decodeString(new byte[]{}, 65), width);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 105), height);
                this.webPageController.sendEvent(DecryptStringKt.decodeString(new byte[]{}, 148), json);
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }

        }
    }

    /**
     * Must run after initControllers, because the client is built from the AdController, the
     * tracker and the material's ad id; handle() keeps that order.
     */
    public void setupWebView() {
        if (this.webViewRef != null) {
            SSWebView webView = (SSWebView)this.webViewRef.get();
            if (webView != null) {
                webView.setWebViewClient(this.webViewClient = new AdWebViewClient(this.activity, this.webPageController, this.materialMeta.getAdId(), this.progressController) {
                    public void onPageFinished(WebView view, String url) {
                        // The reporter is told before the base client handles the finished page.
                        if (EndCardWebController.this.pageListener != null) {
                            EndCardWebController.this.pageListener.reportSkip();
                        }

                        super.onPageFinished(view, url);
                    }

                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        if (EndCardWebController.this.pageListener != null) {
                            EndCardWebController.this.pageListener.reportVideoStat();
                        }

                        super.onPageStarted(view, url, favicon);
                    }

                    // The legacy overload cannot tell main frame errors from others, so every
                    // error here marks the page failed. The extra JSON is filled only on API 23
                    // and up, so on older devices an empty object is reported.
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        EndCardWebController.this.pageLoadSuccess.set(false);
                        EndCardWebController.this.errorCode = errorCode;
                        EndCardWebController.this.errorDescription = description;
                        if (EndCardWebController.this.pageListener != null) {
                            try {
                                JSONObject extra = new JSONObject();
                                if (Build.VERSION.SDK_INT >= 23) {
                                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 58), errorCode);
                                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 199), description);
                                }

                                EndCardWebController.this.pageListener.reportExtra(extra);
                            } catch (JSONException e) {
                                ;
                            }
                        }

                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    // The status code and reason go to the reporter for every failing request, but
                    // the shared error fields change only for the request whose URL matches the
                    // end card URL.
                    @TargetApi(21)
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        if (EndCardWebController.this.pageListener != null) {
                            try {
                                JSONObject extra = new JSONObject();
                                if (Build.VERSION.SDK_INT >= 21) {
                                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 232), errorResponse.getStatusCode());
                                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 167), errorResponse.getReasonPhrase());
                                }

                                EndCardWebController.this.pageListener.reportExtra(extra);
                            } catch (JSONException e) {
                                ;
                            }
                        }

                        // An exact string match on the URL: an error on an image inside the page
                        // is reported but does not change errorCode, and only a main frame match
                        // marks the load failed.
                        if (EndCardWebController.this.webUrl.equals(String.valueOf(request.getUrl()))) {
                            if (request.isForMainFrame()) {
                                EndCardWebController.this.pageLoadSuccess.set(false);
                            }

                            if (errorResponse != null) {
                                EndCardWebController.this.errorCode = errorResponse.getStatusCode();
                                // Stores the matched response's status code together with a fixed
                                // description string.
                                EndCardWebController.this.errorDescription = DecryptStringKt.decodeString(new byte[]{}, 174);
                            }
                        }

                        super.onReceivedHttpError(view, request, errorResponse);
                    }

                    // Pre-API 21 path: a bitmap cache hit is served directly, and a miss falls
                    // through to the base client.
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        WebResourceResponse response = EndCardWebController.this.interceptImageRequest(url);
                        return response != null ? response : super.shouldInterceptRequest(view, url);
                    }

                    // The cache is checked first. A miss is counted only when the material has
                    // resource info, and any Throwable falls back to the base client using the
                    // original request.
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        try {
                            String url = request.getUrl().toString();
                            if (EndCardWebController.this.materialMeta == null) {
                                return super.shouldInterceptRequest(view, url);
                            } else {
                                WebResourceResponse response = EndCardWebController.this.interceptImageRequest(url);
                                if (response != null) {
                                    return response;
                                } else if (TextUtils.isEmpty(EndCardWebController.this.materialMeta.getResourceInfo())) {
                                    return super.shouldInterceptRequest(view, url);
                                } else {
                                    ++EndCardWebController.this.resourceRequestCount;
                                    return super.shouldInterceptRequest(view, url);
                                }
                            }
                        } catch (Throwable e) {
                            return super.shouldInterceptRequest(view, request);
                        }
                    }

                    // Only a main frame error marks the page failed, but errorCode and
                    // errorDescription are overwritten by every error, including those for
                    // subresources.
                    @TargetApi(23)
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        if (request.isForMainFrame()) {
                            EndCardWebController.this.pageLoadSuccess.set(false);
                        }

                        if (EndCardWebController.this.pageListener != null) {
                            try {
                                JSONObject extra = new JSONObject();
                                if (Build.VERSION.SDK_INT >= 23) {
                                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 70), error.getErrorCode());
                                    extra.put(NativeStringDecoder.decodeString(new byte[]{}, 216), error.getDescription());
                                }

                                EndCardWebController.this.pageListener.reportExtra(extra);
                            } catch (JSONException e) {
                                ;
                            }
                        }

                        EndCardWebController.this.errorCode = error.getErrorCode();
                        EndCardWebController.this.errorDescription = String.valueOf(error.getDescription());
                        super.onReceivedError(view, request, error);
                    }
                });
                // Settings are applied after the client is set; -1 is opaque white in ARGB.
                this.configureWebView(webView);
                webView.setBackgroundColor(-1);
                webView.setDisplayZoomControls(false);
                // The progress override adds nothing beyond the base chrome client built from the
                // AdController and the tracker.
                webView.setWebChromeClient(new AdWebChromeClient(this.webPageController, this.progressController) {
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                    }
                });
                webView.setDownloadListener(this.downloadListener);
            }
        }
    }

    /**
     * True only when the URL's query has one specific parameter name. It returns false for a null
     * URL and for any exception, for example when getQueryParameterNames rejects an opaque URI.
     */
    public boolean hasTemplateParam() {
        if (this.webUrl == null) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(this.webUrl);
                Set<String> keys = uri.getQueryParameterNames();
                return keys.contains(DecryptStringKt.decodeString(new byte[]{}, 227));
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Creates the reporter and tracker, builds the URL, then chooses the event name. buildUrl must
     * come before hasTemplateParam, which reads webUrl. The template check takes priority over the
     * reward flag.
     */
    public void initControllers() {
        if (this.webViewRef != null) {
            SSWebView webView = (SSWebView)this.webViewRef.get();
            if (webView != null) {
                JSONObject extra = new JSONObject();
                this.pageListener = new AdEventReporter(this.eventTag, this.materialMeta, extra);
                // The value 2 is written into the same JSON object that was passed to the
                // reporter's constructor.
                this.pageListener.putJsonValue(extra, NativeStringDecoder.decodeString(new byte[]{}, 179), 2);
                this.progressController = (new WebPageTracker(this.materialMeta, webView)).setEnabled(true);
                this.progressController.setReady(true);
                this.buildUrl();
                this.progressController.setEventName(this.hasTemplateParam() ? NativeStringDecoder.decodeString(new byte[]{}, 63) : (this.isReward ? NativeStringDecoder.decodeString(new byte[]{}, 29) : NativeStringDecoder.decodeString(new byte[]{}, 183)));
                this.webPageController = new AdController(this.activity) {
                };
                // Every listener created in the constructor and every injected view is wired into
                // the AdController here, so the page can pause the view, skip and read the page
                // size.
                this.webPageController.setWebView(webView).setMaterialMeta(this.materialMeta).setAdId(this.materialMeta.getAdId()).setTrackingExtra(this.materialMeta.getTrackingExtra()).setSourceType(this.isReward ? 7 : 5).setSizeProvider(this.sizeProvider).setAppDescription(AdUtils.getAppDescription(this.materialMeta)).attachWebView(webView).setInteractionType(com.bytedance.sdk.openadsdk.core.cache.action.AdUtils.getInteractionType(this.materialMeta)).setEventReporter(this.pageListener).setEventTag(this.eventTag).setExtraMap(this.extraMap).setPauseListener(this.visibilityListener).setCloseButton(this.closeButton).setSkipListener(this.skipListener);
                this.webPageController.setRenderListener(this.renderListener);
            }
        }
    }

    /**
     * Runs on message 3 and stamps the tracker with the current wall clock time in milliseconds.
     */
    public void reportTimestamp() {
        if (this.progressController != null) {
            this.progressController.setReadyTime(System.currentTimeMillis());
        }

    }

    /**
     * Runs on message 4. Only a CountdownRewardController2 gets the animated slide out; any other
     * reward controller hides the view at once.
     */
    public void hideEndCard() {
        if (!(this.activity.getRewardController() instanceof CountdownRewardController2)) {
            if (this.webViewRef != null) {
                DisplayUtils.setVisibilityIfChanged((SSWebView)this.webViewRef.get(), FrameLayout.GONE);
            }
        } else {
            this.slideOut();
        }

    }

    /**
     * Makes the view visible first, then applies the show type, refreshes the app description, and
     * sends the visibility change, the visible state and the visibility pair (false, true) to the
     * page.
     */
    public void showEndCard() {
        if (this.webViewRef != null) {
            SSWebView webView = (SSWebView)this.webViewRef.get();
            if (webView == null) {
                return;
            }

            DisplayUtils.setVisibilityIfChanged(webView, FrameLayout.VISIBLE);
            if (this.showType == 1) {
                DisplayUtils.setViewAlpha(webView, 0.0F);
            }

            if (this.showType == 2) {
                this.slideIn();
            }

            if (this.webPageController != null) {
                this.webPageController.updateAppDescription(AdUtils.getAppDescription(this.materialMeta), false);
            }

            this.notifyVisibilityChange(true);
            this.setWebVisibleState(true);
            this.notifyVisibility(false, true);
        }

    }

    /**
     * Runs on message 2. The flag is set only after loadUrl, so if the view has been collected the
     * URL stays unloaded and a later message can still load it.
     */
    public void loadPendingUrl() {
        if (this.webViewRef != null) {
            BizWebView webView = (SSWebView)this.webViewRef.get();
            if (webView == null) {
                return;
            }

            if (this.urlLoaded) {
                return;
            }

            webView.loadUrl(this.webUrl);
            this.urlLoaded = true;
        }

    }

    /**
     * Runs on message 14 and loads a fixed page; it ignores urlLoaded and leaves it unchanged.
     */
    public void loadPlaceholderPage() {
        if (this.webViewRef != null) {
            BizWebView webView = (SSWebView)this.webViewRef.get();
            if (webView != null) {
                webView.loadUrl(DecryptStringKt.decodeString(new byte[]{}, 163));
            }

        }
    }

    /**
     * Runs on message 13 and sends two reports in a fixed order.
     */
    public void notifyEndCardFinish() {
        if (this.pageListener != null) {
            this.pageListener.reportPlayPause();
            this.pageListener.reportEndCard();
        }

    }

    /**
     * Runs on message 11 and reports only when the reporter is still set.
     */
    public void notifyEndCardDismiss() {
        if (this.pageListener != null) {
            this.pageListener.reportPlayEnd();
        }

    }

    /**
     * Runs on message 5; after it, destroy no longer submits the final report.
     */
    public void clearEndCardListener() {
        this.pageListener = null;
    }

    /**
     * Runs on message 1. The view is detached and cleared before being destroyed, and the weak
     * reference is cleared afterwards, so later commands find no view. The AdController is
     * destroyed, the reporter submits its report when still set, the tracker is released and the
     * bitmap cache is emptied.
     */
    public void destroy() {
        SSWebView webView = this.webViewRef != null ? (SSWebView)this.webViewRef.get() : null;
        if (webView != null) {
            WebViewRecycler.detachFromActivity(this.activity, webView);
            WebViewRecycler.clearWebView(webView);
            webView.destroy();
        }

        if (this.webViewRef != null) {
            this.webViewRef.clear();
        }

        if (this.webPageController != null) {
            this.webPageController.destroy();
        }

        if (this.pageListener != null) {
            this.pageListener.setPlayable(true);
            this.pageListener.submitReport();
        }

        if (this.progressController != null) {
            this.progressController.release();
        }

        this.bitmapCache.clear();
    }

    // Serves a cached bitmap as a PNG response for matching URLs.
    private WebResourceResponse interceptImageRequest(String url) {
        // Returns null when the prefix does not match or the cache has no bitmap, so the caller
        // falls through to normal loading. Each hit compresses the bitmap to PNG again at quality
        // 100.
        if (url.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 55))) {
            // replace removes every occurrence of the marker in the URL, not just a leading one.
            String key = url.replace(DecryptStringKt.decodeString(new byte[]{}, 168), "");
            Bitmap bitmap = (Bitmap)this.bitmapCache.get(key);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapData = baos.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(bitmapData);
                // The response is built with a fixed MIME type and a fixed encoding over an
                // in-memory stream of the PNG bytes.
                return new WebResourceResponse(NativeStringDecoder.decodeString(new byte[]{}, 255), NativeStringDecoder.decodeString(new byte[]{}, 200), bais);
            }
        }

        return null;
    }

    /**
     * Disables zoom and caching, adds the SDK user agent tag with the material's extra, and resets
     * text zoom. Mixed content mode 1 never allows mixed content, and below API 24 the layer type
     * is set to none.
     */
    public void configureWebView(SSWebView webView) {
        if (webView != null) {
            WebSettingsHelper.create(this.activity).setZoomEnabled(false).setCacheEnabled(false).apply(webView);
            WebViewUtils.appendUserAgent(webView, SdkConstants.USER_AGENT_TAG, AdInfo4.getUserAgentExtra(this.materialMeta));
            DisplayUtils.resetWebTextZoom((WebViewHost)webView);
            if (Build.VERSION.SDK_INT >= 21) {
                webView.setMixedContentMode(1);
            }

            if (Build.VERSION.SDK_INT < 24) {
                webView.setLayerType(0, null);
            }

        }
    }

    /**
     * Skipped before setup or while the activity is finishing; exceptions are logged, not
     * rethrown.
     */
    public void setWebVisibleState(boolean visible) {
        if (this.webPageController != null && !this.activity.isFinishing()) {
            try {
                this.webPageController.setWebVisible(visible);
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }

        }
    }

    /**
     * Sends visibility as the integer 1 or 0 rather than a boolean, with the same guards as
     * setWebVisibleState.
     */
    public void notifyVisibilityChange(boolean visible) {
        if (this.webPageController != null && !this.activity.isFinishing()) {
            try {
                JSONObject json = new JSONObject();
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 248), visible ? 1 : 0);
                this.webPageController.sendEvent(DecryptStringKt.decodeString(new byte[]{}, 91), json);
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }

        }
    }

    /**
     * Sends both flags as JSON booleans in a single event.
     */
    public void notifyVisibility(boolean visible, boolean visibleUnPaused) {
        if (this.webPageController != null && !this.activity.isFinishing()) {
            try {
                JSONObject json = new JSONObject();
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 73), visible);
                json.put(DecryptStringKt.decodeString(new byte[]{}, 227), visibleUnPaused);
                this.webPageController.sendEvent(DecryptStringKt.decodeString(new byte[]{}, 114), json);
            } catch (Exception e) {
                Logger2.logThrowable(e);
            }

        }
    }

    // Keeps the click data until the page has rendered, then sends it.
    public void recordClickPosition(double downX, double downY, double upY, double upX, String extra) {
        // With no AdController, or while the activity is finishing, the click is neither buffered
        // nor sent. JSON errors are swallowed.
        if (this.webPageController != null && !this.activity.isFinishing()) {
            if (!this.sizeReported) {
                this.clickDownX = downX;
                this.clickDownY = downY;
                this.clickUpX = upX;
                this.clickUpY = upY;
                this.clickExtra = extra;
                this.pendingReport = true;
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 68), downX);
                    json.put(NativeStringDecoder.decodeString(new byte[]{}, 30), downY);
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 90), upY);
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 77), upX);
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 255), extra);
                    this.webPageController.sendEvent(NativeStringDecoder.decodeString(new byte[]{}, 21), json);
                } catch (JSONException e) {
                    ;
                }

            }
        }
    }

    /**
     * Success sends the completion report; failure sends the render code and message.
     */
    public void onRenderResult(boolean success, int code, String msg) {
        if (this.pageListener != null) {
            if (success) {
                this.pageListener.reportComplete();
            } else {
                this.pageListener.reportCodeMessage(code, msg);
            }

        }
    }

    /**
     * Always returns true, on both paths. The setup order matters: the layout observer goes in
     * first, and setupWebView needs the objects created by initControllers.
     */
    @Override
    public boolean handle(Map<String, Object> args, Map<String, Object> eventData, ActionCallback result) {
        if (this.actionType != 0) {
            this.showEndCard();
        } else {
            this.observeLayoutSize();
            this.initControllers();
            this.setupWebView();
            this.notifyEndCardParam();
        }

        return true;
    }

    /**
     * The listener removes itself on the first global layout, so the size is sent at most once,
     * and only when the view is VISIBLE at that moment; a view hidden during its first layout
     * never reports a size.
     */
    public void observeLayoutSize() {
        if (this.webViewRef != null) {
            final SSWebView webView = (SSWebView)this.webViewRef.get();
            if (webView != null) {
                webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (webView != null && webView.getViewTreeObserver() != null) {
                            webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int webWidth = webView.getMeasuredWidth();
                            int webHeight = webView.getMeasuredHeight();
                            if (webView.getVisibility() == 0) {
                                EndCardWebController.this.sendSizeChange(webWidth, webHeight);
                            }

                        }
                    }
                });
            }
        }
    }
}

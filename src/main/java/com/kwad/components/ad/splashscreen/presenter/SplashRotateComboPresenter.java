/*
 * Runs a splash ad's combined interaction: a phone-rotation prompt with animated arrows, a round
 * slide indicator and an action label, plus a full-screen slide layer that turns a long enough
 * swipe or a qualifying tap into an ad click. onBind registers this presenter as a play listener,
 * reads the slide settings from the ad template and wires the slide layer. initView must run
 * before bindActionText, startAnimations and onAdAction, because those use the views it looks up.
 * prepareRotate creates the GyroscopeRotation that resumeRotation, pauseRotation and stopRotation
 * act on. Layout-dependent screen positions are captured in posted tasks, and two flags tell onTap
 * whether they are ready yet.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.splashscreen.SplashComboHelper;
import com.kwad.components.ad.splashscreen.SplashPlayListener;
import com.kwad.components.ad.splashscreen.SplashPlayModule;
import com.kwad.components.ad.splashscreen.widget.KsRotateTypeTwoView;
import com.kwad.components.ad.splashscreen.widget.KsSlideArrowView;
import com.kwad.components.ad.splashscreen.widget.KsSlideRoundView;
import com.kwad.components.ad.splashscreen.widget.KsSplashSlidePathView;
import com.kwad.components.core.dialog.AdDialog;
import com.kwad.components.core.webview.tachikoma.data.InteractionTypeHolder;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.sensor.GyroscopeRotation;
import com.kwad.sdk.core.sensor.RotateCallback;
import com.kwad.sdk.display.utils.DisplayUtils;
import com.kwad.sdk.mvp.CallerContext;
import com.kwad.sdk.utils.AsyncTask2;

import app.util.codec.DecryptStringKt;

/**
 * Acts as the click listener of the rotate icon, a SplashPlayListener for status text and ad
 * actions, and the RotateCallback handed to the gyroscope controller.
 */
public final class SplashRotateComboPresenter extends BaseInteractionPresenter implements View.OnClickListener, SplashPlayListener, RotateCallback {
    private KsSlideRoundView slideRoundView;
    private TextView actionText;
    private KsRotateTypeTwoView rotateView;
    private KsSlideArrowView arrowTop;
    private KsSlideArrowView arrowBottom;

    private SplashComboHelper textHelper;
    private GyroscopeRotation rotateController;

    private AdMatrixInfo.SplashSlideInfo slideInfo;
    /**
     * Minimum swipe length in dip; onSlide converts the measured pixel length to dip before
     * comparing.
     */
    private double convertDistance;
    /**
     * Screen origin of slidePathView; onTap adds it to the event's view-local coordinates so they
     * can be compared with the round view's screen rectangle.
     */
    private float screenX;
    private float screenY;

    /**
     * Screen rectangle of slideRoundView, filled by the posted task in initView once layout has
     * run.
     */
    private float areaLeft;
    private float areaTop;
    private float areaWidth;
    private float areaHeight;
    /**
     * Becomes true only after the area fields above are filled; until then onTap skips the area
     * test.
     */
    private boolean hasSlid = false;

    private KsSplashSlidePathView slidePathView;
    /**
     * Becomes true only after screenX and screenY are captured; onTap needs both flags before
     * testing the area.
     */
    private boolean hasTouchedArea = false;

    private long mStartTime;
    private AdInfo mAdInfo;
    private View rootView;

    @Override
    public final void onBind() {
        // Taken before super.onBind so the measured render duration includes the base binding
        // work.
        mStartTime = SystemClock.elapsedRealtime();
        super.onBind();

        if (mSplashPlayModule == null) {
            return;
        }
        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        // The posted task runs on the UI thread after the work already queued, so the elapsed time
        // it stores approximates how long the interaction took to render.
        rootView.post(new AsyncTask2() {
            @Override
            public final void doTask() {
                SplashPlayModule splashPlayModule = mSplashPlayModule;
                if (splashPlayModule != null) {
                    splashPlayModule.mInteractionRenderDuration = SystemClock.elapsedRealtime() - mStartTime;
                }
            }
        });
        mSplashPlayModule.addPlayListener(this);

        mAdInfo = AdTemplateHelper.getAdInfo(((CallerContext) mSplashPlayModule).mAdTemplate);
        // Any link in this field chain can be null for an ad without slide settings; the catch
        // then only logs. The play listener is already added, but slidePathView stays unset and no
        // slide or tap handling is wired.
        try {
            slideInfo = mAdInfo.adMatrixInfo.adDataV2.splashInfo.interactionInfo.slideInfo;
            convertDistance = slideInfo.convertDistance;

            // A ViewStub leaves the hierarchy once inflated, so on a repeated bind the stub lookup
            // returns null and the already-inflated root is found by its own id instead.
            ViewStub slideViewStub = (ViewStub) findViewById(R.id.ksad_splash_slideTouchView);
            if (slideViewStub != null) {
                slidePathView = (KsSplashSlidePathView) slideViewStub.inflate();
            } else {
                slidePathView = (KsSplashSlidePathView) findViewById(R.id.ksad_splash_slideview_root);
            }
            if (slidePathView != null) {
                slidePathView.setOnSlideTouchListener(new KsSplashSlidePathView.OnSlideTouchListener() {
                    @Override
                    public final void onSlide(float startX, float startY, float endX, float endY) {
                        // Squared straight-line length in pixels. Example: a swipe from (0,0) to
                        // (300,400) gives 500 px, which is 250 dip at density 2.0, so with
                        // convertDistance 200 it counts as a conversion.
                        double c = Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2);
                        final float distance = DisplayUtils.px2dip(getSafeContext(), (float) Math.sqrt(c));
                        // A slide at least as long as the configured distance counts as a conversion
                        if (distance >= convertDistance) {
                            SplashPlayModule splashPlayModule = mSplashPlayModule;
                            if (splashPlayModule != null) {
                                // The log callback adds the slide style and the swipe length,
                                // truncated to int, to the click record.
                                splashPlayModule.handleAdClickWithLog(1, getSafeContext(), 153, 2, new SplashPlayModule.ClickLogCallback() {
                                    @Override
                                    public final void onLogBuild(@NonNull TrackLogBuilder builder) {
                                        builder.setRetryCount(slideInfo.style);
                                        builder.setSlideDistance((int) distance);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public final void onTap(final MotionEvent event) {
                        // A tap inside the round indicator always reports; any other tap reports
                        // only when the ad allows clicks anywhere on the screen.
                        boolean triggerArea = false;
                        if (hasSlid && hasTouchedArea) {
                            // Example: slidePathView at screen (0,100) and a tap at (50,20) gives
                            // (50,120). With areaLeft 30, width 60, areaTop 100 and height 40,
                            // that point falls inside the area.
                            float x = event.getX() + screenX;
                            float y = event.getY() + screenY;

                            // Tap inside the slide round view area
                            if (x >= areaLeft
                                    && x <= areaLeft + areaWidth
                                    && y >= areaTop
                                    && y <= areaTop + areaHeight) {
                                triggerArea = true;
                            }

                            if (triggerArea) {
                                reportSlideAction();
                                return;
                            }
                        }
                        if (SplashPlayModule.isScreenClickEnabled(mAdInfo)) {
                            reportSlideAction();
                        }
                    }
                });

                // Posted so that getLocationOnScreen reads the position after layout, not before
                // it.
                slidePathView.post(new AsyncTask2() {
                    @Override
                    public final void doTask() {
                        int[] location = new int[2];
                        slidePathView.getLocationOnScreen(location);
                        screenX = location[0];
                        screenY = location[1];
                        hasTouchedArea = true;
                    }
                });
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 173), DecryptStringKt.decodeString(new byte[]{}, 140));
        // Removing the listener stops the module from calling back into this presenter after it is
        // unbound.
        SplashPlayModule splashPlayModule = mSplashPlayModule;
        if (splashPlayModule != null) {
            splashPlayModule.removePlayListener(this);
        }
    }

    /**
     * Fired by taps on the rotate icon, whose listener is set in prepareRotate.
     */
    @Override
    public final void onClick(View view) {
        SplashPlayModule splashPlayModule = mSplashPlayModule;
        if (splashPlayModule != null) {
            splashPlayModule.handleAdClick(1, getSafeContext(), 162, 1);
        }
    }

    @Override
    public final void onStatusChanged(int status, final String statusText) {
        if (actionText != null) {
            String statusDesc;
            if (status == 2) {
                statusDesc = statusText;
            } else {
                statusDesc = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 122))
                        .append(statusText)
                        .toString();
            }
            actionText.setText(statusDesc);
        }
    }

    @Override
    public final void onAdAction(final String action) {
        // A rotation is acted on only while the page is visible and no ad dialog is showing;
        // otherwise it is ignored and the animations keep running.
        boolean isHotTime = mSplashPlayModule.mPageMonitor.isPageVisible();
        boolean isDlgShown = AdDialog.isCurrentShowing();
        if (isHotTime && !isDlgShown) {
            // The animations are stopped before the click is reported, so the prompt freezes as
            // the ad opens.
            arrowTop.stopAnimation();
            arrowBottom.stopAnimation();
            slideRoundView.stopAnimation();
            rotateView.stopAnimation();
            SplashPlayModule splashPlayModule = mSplashPlayModule;
            if (splashPlayModule != null) {
                splashPlayModule.handleAdClickWithLog(1, getSafeContext(), 161, 2, new SplashPlayModule.ClickLogCallback() {
                    @Override
                    public final void onLogBuild(@NonNull TrackLogBuilder builder) {
                        builder.setAction(action);
                    }
                });
            }
            // The base class is told an interaction happened, then the gyroscope controller is
            // stopped so the trigger runs its course only once.
            onInteractionTriggered();
            stopRotation();
        }
    }

    /**
     * Shared by both tap paths in onTap; the click is reported without the extra slide fields that
     * onSlide logs.
     */
    private void reportSlideAction() {
        SplashPlayModule splashPlayModule = mSplashPlayModule;
        if (splashPlayModule != null) {
            splashPlayModule.handleAdClick(1, getSafeContext(), 53, 2);
        }
    }

    @Override
    public final void initView() {
        // The same stub-or-inflated-root lookup as the slide layer, so initView works on a first
        // or a repeated inflate.
        ViewStub rotateLayoutStub = (ViewStub) findViewById(R.id.ksad_rotate_combo_layout);
        if (rotateLayoutStub != null) {
            rootView = rotateLayoutStub.inflate();
        } else {
            rootView = findViewById(R.id.ksad_rotate_combo_root);
        }
        slideRoundView = (KsSlideRoundView) findViewById(R.id.ksad_rotate_combo_slide_round_img);
        actionText = (TextView) findViewById(R.id.ksad_rotate_combo_action_text);
        rotateView = (KsRotateTypeTwoView) findViewById(R.id.ksad_rotate_combo_rotate_view);
        arrowTop = (KsSlideArrowView) findViewById(R.id.ksad_rotate_combo_slide_arrow_top);
        arrowBottom = (KsSlideArrowView) findViewById(R.id.ksad_rotate_combo_slide_arrow_bottom);
        // Gives each arrow's own animation a 200 ms delay; startAnimations adds a further 200 ms
        // offset to the top arrow.
        arrowTop.setAnimationDelayTime(200);
        arrowBottom.setAnimationDelayTime(200);

        // Measured after layout, because the width, height and screen position are zero before the
        // view is laid out.
        slideRoundView.post(new AsyncTask2() {
            @Override
            public final void doTask() {
                int[] location = new int[2];
                slideRoundView.getLocationOnScreen(location);
                areaLeft = location[0];
                areaTop = location[1];
                areaWidth = slideRoundView.getWidth();
                areaHeight = slideRoundView.getHeight();
                hasSlid = true;
            }
        });
    }

    @Override
    public final void bindActionText() {
        final AdTemplate adTemplate = ((CallerContext) mSplashPlayModule).mAdTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        // The helper builds the initial action label. onStatusChanged later replaces it as the
        // status changes.
        textHelper = SplashComboHelper.create(adTemplate, adInfo, mSplashPlayModule.mApkDownloadHelper, 10);
        if (actionText != null) {
            actionText.setText(textHelper.getActionBarText());
        }
    }

    @Override
    public final void prepareRotate() {
        // On repeat calls the existing controller is kept and only its rotate settings are
        // updated, so the callback is registered once.
        AdMatrixInfo.RotateInfo rotateInfo = AdCacheHelper.getRotateInfo(((CallerContext) mSplashPlayModule).mAdTemplate);
        if (rotateController == null) {
            rotateController = new GyroscopeRotation(rotateInfo);
            rotateController.setRotateCallback(this);
        } else {
            rotateController.setRotateInfo(rotateInfo);
        }
        if (rotateView != null) {
            rotateView.setOnClickListener(this);
        }

    }

    @Override
    public final void showRotateView() {
        // Reveals the layout, reports the interaction shown with type 200 and records that type in
        // the shared InteractionTypeHolder.
        if (rootView != null && mSplashPlayModule != null) {
            rootView.setVisibility(View.VISIBLE);
            AdLogReporter.reportInteractionShow(((CallerContext) mSplashPlayModule).mAdTemplate, 200, null);
            InteractionTypeHolder.getInstance().setInteractionType(200);
        }
    }

    @Override
    public final void startAnimations() {
        // The top arrow starts 200 ms after the bottom one, which gives the two a staggered
        // motion.
        if (arrowTop != null && arrowBottom != null) {
            arrowTop.postDelayed(new AsyncTask2() {
                @Override
                public final void doTask() {
                    arrowTop.startAnimation();
                }
            }, 200);

            arrowBottom.post(new AsyncTask2() {
                @Override
                public final void doTask() {
                    arrowBottom.startAnimation();
                }
            });
        }

        if (rotateView != null) {
            rotateView.post(new AsyncTask2() {
                @Override
                public final void doTask() {
                    rotateView.startAnimation();
                }
            });
        }

        if (slideRoundView != null) {
            slideRoundView.post(new AsyncTask2() {
                @Override
                public final void doTask() {
                    slideRoundView.startAnimation();
                }
            });
        }
    }


    /**
     * Pausing and stopping both call stop on the controller; resumeRotation restarts it with
     * start.
     */
    @Override
    public final void pauseRotation() {
        if (rotateController != null) {
            rotateController.stop(getSafeContext());
        }
    }

    @Override
    public final void reportAdShow() {
        AdLogReporter.reportImpression(((CallerContext) mSplashPlayModule).mAdTemplate);
    }

    @Override
    public final void resumeRotation() {
        if (rotateController != null) {
            rotateController.start(getSafeContext());
        }
    }

    @Override
    public final void stopRotation() {
        if (rotateController != null) {
            rotateController.stop(getSafeContext());
        }
    }

    @Override
    public final void setRotateCallbackStub(int timestamp) {

    }

    /**
     * Falls back to rootView's context when getContext throws or returns null. Returns null if
     * both fail, for example before initView has set rootView.
     */
    @Nullable
    public final Context getSafeContext() {
        Context context = null;
        try {
            context = getContext();
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        }
        if (context == null && rootView != null) {
            context = rootView.getContext();
        }
        return context;
    }
}

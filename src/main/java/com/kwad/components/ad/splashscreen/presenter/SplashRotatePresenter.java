/*
 * Runs a rotation-only splash ad interaction: a rotate icon with a title and an action label,
 * which turns a qualifying device rotation or a tap on the icon into an ad click. initView
 * inflates the layout, records the start time and wires the icon's click. bindActionText fills
 * both labels, and prepareRotate creates or updates the GyroscopeRotation whose callbacks lead
 * into onAdAction. onBind registers the presenter as a play listener and stores the render time
 * measured from initView's start time.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.splashscreen.SplashComboHelper;
import com.kwad.components.ad.splashscreen.SplashPlayListener;
import com.kwad.components.ad.splashscreen.SplashPlayModule;
import com.kwad.components.ad.splashscreen.widget.KsRotateView;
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
import com.kwad.sdk.mvp.CallerContext;
import com.kwad.sdk.utils.AsyncTask2;

import app.util.codec.DecryptStringKt;

public final class SplashRotatePresenter extends BaseInteractionPresenter implements View.OnClickListener,
        SplashPlayListener,
        RotateCallback {
    private KsRotateView rotateView;
    private TextView titleText;
    private TextView actionText;

    private SplashComboHelper textHelper;
    private GyroscopeRotation rotateController;

    private long mStartTime;
    private View rootView;

    /**
     * Static accessors for the rotate view and the start time; startAnimations reaches the view
     * through getRotateView.
     */
    public static KsRotateView getRotateView(final SplashRotatePresenter presenter) {
        return presenter.rotateView;
    }

    public static long getStartTime(final SplashRotatePresenter presenter) {
        return presenter.mStartTime;
    }

    @Override
    public final void onBind() {
        super.onBind();

        View rootView = getRootView();
        if (rootView == null) {
            return;
        }
        // The posted task subtracts the mStartTime recorded in initView to store the interaction's
        // render duration on the module.
        rootView.post(new AsyncTask2() {
            @Override
            public final void doTask() {
                SplashPlayModule splashPlayModule = mSplashPlayModule;
                if (splashPlayModule != null) {
                    splashPlayModule.mInteractionRenderDuration = SystemClock.elapsedRealtime() -
                            mStartTime;
                }
            }
        });

        SplashPlayModule splashPlayModule = mSplashPlayModule;
        if (splashPlayModule != null) {
            splashPlayModule.addPlayListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        // Reached from taps on the rotate view, wired in initView rather than in prepareRotate.
        mSplashPlayModule.handleAdClick(1, getSafeContext(), 162, 1);
    }

    @Override
    public final void onAdAction(final String action) {
        // As in the combo variant, a rotation counts only while the page is visible and no ad
        // dialog is open.
        boolean isHotTime = mSplashPlayModule.mPageMonitor.isPageVisible();
        boolean isDlgShown = AdDialog.isCurrentShowing();

        if (isHotTime && !isDlgShown) {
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

            // The base class is notified of the interaction, then the gyroscope is stopped after
            // this single trigger.
            onInteractionTriggered();
            stopRotation();
        }
    }

    @Override
    public final void onStatusChanged(int cardStyle, String statusText) {
        if (actionText != null) {
            if (cardStyle == 2) {
                actionText.setText(statusText);
            } else {
                actionText.setText(new StringBuilder(StringDecoder.decodeString(new byte[]{}, 155))
                        .append(statusText)
                        .toString());
            }
        }
    }

    @Override
    public final void initView() {
        // The start time is taken here, so the render duration stored in onBind runs from view
        // setup, not from binding.
        mStartTime = SystemClock.elapsedRealtime();

        // An inflated ViewStub leaves the hierarchy, so on later calls the inflated root is found
        // by its own id.
        ViewStub rotateLayoutStub = (ViewStub) findViewById(R.id.ksad_rotate_layout);
        if (rotateLayoutStub != null) {
            rootView = rotateLayoutStub.inflate();
        } else {
            rootView = findViewById(R.id.ksad_rotate_root);
        }
        titleText = (TextView) findViewById(R.id.ksad_rotate_text);
        actionText = (TextView) findViewById(R.id.ksad_rotate_action);
        rotateView = (KsRotateView) findViewById(R.id.ksad_rotate_view);

        rotateView.setOnClickListener(this);
    }

    @Override
    public final void bindActionText() {
        final AdTemplate adTemplate = ((CallerContext) mSplashPlayModule).mAdTemplate;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        // The title shows the ad's rotate text, and the action label joins a fixed prefix with the
        // helper's action bar text.
        textHelper = SplashComboHelper.create(adTemplate, adInfo, mSplashPlayModule.mApkDownloadHelper, 1);
        if (titleText != null) {
            titleText.setText(AdCacheHelper.getRotateText(adInfo));
        }
        if (actionText != null) {
            actionText.setText(new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 44))
                    .append(textHelper.getActionBarText())
                    .toString());
        }
    }

    @Override
    public final void showRotateView() {
        if (rootView != null && mSplashPlayModule != null) {
            rootView.setVisibility(View.VISIBLE);
            // Reveals the layout, reports the interaction shown with type 184 and records that
            // type in the shared holder.
            AdLogReporter.reportInteractionShow(((CallerContext) mSplashPlayModule).mAdTemplate, 184, null);
            InteractionTypeHolder.getInstance().setInteractionType(184);
        }
    }

    @Override
    public final void startAnimations() {
        if (rotateView == null) {
            return;
        }
        // Posted so the animation starts after the view has been laid out.
        rotateView.post(new AsyncTask2() {
            @Override
            public final void doTask() {
                getRotateView(SplashRotatePresenter.this).startAnimation();
            }
        });
    }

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
    public final void prepareRotate() {
        // The controller is created once and reused; later calls only swap in fresh rotate
        // settings.
        AdMatrixInfo.RotateInfo rotateInfo = AdCacheHelper.getRotateInfo(((CallerContext) mSplashPlayModule).mAdTemplate);

        if (rotateController == null) {
            rotateController = new GyroscopeRotation(rotateInfo);
            rotateController.setRotateCallback(this);
        } else {
            rotateController.setRotateInfo(rotateInfo);
        }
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

    @Nullable
    private Context getSafeContext() {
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

    @Override
    public final void onUnbind() {
        super.onUnbind();
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 248),
                StringDecoder.decodeString(new byte[]{}, 177));
        // Unregisters the listener so module events stop reaching this presenter once it is
        // unbound.
        SplashPlayModule splashPlayModule = mSplashPlayModule;
        if (splashPlayModule != null) {
            splashPlayModule.removePlayListener(this);
        }
    }
}

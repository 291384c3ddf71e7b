/*
 * Drives a splash ad's skip control. It picks a left or right, linear or circular skip view, gives
 * it a countdown length, shows preload tips and can add a wider tap area beside it. onBind does
 * all the setup and then registers for page visibility, so the visibility callbacks always find
 * the view and ad info set. A skip tap, from either the view or the tap area, notifies the monitor
 * and the context and sends a track log. When the countdown ends, the context is told the ad's
 * time is over, and this is put off while a dialog is showing. onUnbind unregisters and releases
 * the view on the UI thread.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.ad.splashscreen.helper.SplashPositionHelper;
import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitor;
import com.kwad.components.ad.splashscreen.widget.ISkipView;
import com.kwad.components.ad.splashscreen.widget.SkipView;
import com.kwad.components.core.dialog.AdDialog;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogEvent;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.visible.PageVisibleListener;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.EqualsUtils;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.utils.TimerHelper;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashSkipPresenter extends SplashBasePresenter implements PageVisibleListener {
  private ISkipView skipView;
  private TextView preloadTipsView;
  private AdInfo adInfo;
  /**
   * Ensures reportSkipViewShown sends its action at most once per presenter. It is only read and
   * written inside that synchronized method.
   */
  private boolean skipReported = false;
  private AdInfo.AdPreloadInfo adPreloadInfo;
  private View skipAreaView;

  /**
   * Uses the tips TextView on the same side as the skip control. The view is shown with the
   * preload text only when preload info exists and EqualsUtils does not treat its tip as a null
   * string. Otherwise it is hidden.
   */
  private void bindPreloadTips(AdInfo adInfo) {
    int id;
    if (SplashPositionHelper.isRightSide(adInfo)) {
      id = R.id.ksad_splash_preload_right_tips;
    } else {
      id = R.id.ksad_splash_preload_left_tips;
    }
    this.preloadTipsView = (TextView) this.findViewById(id);
    AdInfo.AdPreloadInfo adPreloadInfo = adInfo.adPreloadInfo;
    this.adPreloadInfo = adPreloadInfo;
    if (adPreloadInfo != null && !EqualsUtils.isNullString(adPreloadInfo.preloadTips)) {
      this.preloadTipsView.setVisibility(View.VISIBLE);
      this.preloadTipsView.setText(this.adPreloadInfo.preloadTips);
      return;
    }
    this.preloadTipsView.setVisibility(View.GONE);
  }

  /**
   * Image ads use imageDisplaySecond, or 5 when that is zero or negative. Video ads use the
   * smaller of videoDisplaySecond and the video duration, with no fallback. For example,
   * videoDisplaySecond 5 with a 3-second video gives 3, while imageDisplaySecond 0 gives 5.
   */
  private SplashSkipViewModel buildSkipViewModel() {
    SplashSkipViewModel splashSkipViewModel = new SplashSkipViewModel();
    AdInfo adInfo = this.adInfo;
    AdInfo.AdSplashInfo adSplashInfo = adInfo.adSplashInfo;
    int i = adSplashInfo.imageDisplaySecond;
    if (i <= 0) {
      i = 5;
    }
    int j = Math.min((adSplashInfo).videoDisplaySecond, AdInfoHelper.getVideoDuration(adInfo));
    splashSkipViewModel.skipSecond = (AdInfoHelper.isVideoMaterial(this.adInfo) ? j : i);
    return splashSkipViewModel;
  }

  /**
   * Returns false when the skip type is two or three, and onBind then picks the circular skip
   * views.
   */
  private static boolean isLinearSkipStyle(AdInfo adInfo) {
    return !AdInfoHelper.isSplashSkipTypeTwoOrThree(adInfo);
  }

  /**
   * The monitor and context are notified before the log is built. The position field is added only
   * when a video player exists, and the duration only when a timer exists. Otherwise those fields
   * are left out.
   */
  private void reportSkipClick() {
    SplashMonitor.getInstance().onAdSkipped(this.splashContext.mAdTemplate);
    this.splashContext.notifyAdSkipped();
    JSONObject jsonObject = new JSONObject();
    if (this.splashContext.videoPlayer != null) {
      try {
        // A JSONException is only logged, so the track log still goes out without the position.
        jsonObject.put(NativeStringDecoder.decodeString(new byte[] {}, 5), this.splashContext.videoPlayer.getCurrentPosition());
      } catch (JSONException exception) {
        Logger2.printStackTrace(exception);
      }
    }
    AdLogEvent.AdLogPayloadItem adLogPayloadItem = new AdLogEvent.AdLogPayloadItem();
    TimerHelper timerHelper = this.splashContext.mTimerHelper;
    if (timerHelper != null) {
      adLogPayloadItem.duration = timerHelper.getTime();
    }
    TrackLogBuilder trackLogBuilder = new TrackLogBuilder().setAuT(1).setAvA(22).setListener(adLogPayloadItem);
    AdLogReporter.reportTrackLog(this.splashContext.mAdTemplate, trackLogBuilder, jsonObject);
  }

  /**
   * Does nothing if the action was already sent or there is no view. If the ad lacks skip seconds
   * or countdown display, the flag stays false, so a later onPageVisible checks again.
   */
  private synchronized void reportSkipViewShown() {
    if (this.skipReported || this.skipView == null) {
    } else if (AdInfoHelper.hasSplashSkipSecond(this.adInfo) && AdInfoHelper.isSplashCountdownShow(this.adInfo)) {
      AdLogReporter.reportAction(this.splashContext.mAdTemplate, 124, null);
      this.skipReported = true;
    }
  }

  private void setupSkipArea(AdInfo adInfo) {
    this.skipAreaView = this.findViewById(R.id.ksad_skip_view_area);
    // The area exists only when skip is available and skipButtonPosition is 0. Its click goes to
    // the same reportSkipClick as the skip view's own click.
    if (AdInfoHelper.isSplashSkipAvailable(adInfo) && adInfo.adSplashInfo.skipButtonPosition == 0) {
      this.skipAreaView.setVisibility(View.VISIBLE);
      this.skipAreaView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          SplashSkipPresenter.this.reportSkipClick();
        }
      });
      // Once the skip view is laid out, widen the click area to its width plus a fixed margin.
      (this.skipAreaView).post(new AsyncTask2() {
        @Override
        public final void doTask() {
          ((View) SplashSkipPresenter.this.skipView).post(new AsyncTask2() {
            @Override
            public final void doTask() {
              int i = SplashSkipPresenter.this.skipView.measureSkipWidth(35);
              ViewGroup.LayoutParams layoutParams = SplashSkipPresenter.this.skipAreaView.getLayoutParams();
              // The new width is the measured skip width plus 66dp in pixels. For example, a 100px
              // skip view at density 2 gives 100 + 132 = 232px.
              layoutParams.width = i + ViewUtils.dpToPx((SplashSkipPresenter.this.splashContext.mRootContainer.getContext()), 66.0F);
              SplashSkipPresenter.this.skipAreaView.setLayoutParams(layoutParams);
            }
          });
        }
      });
      return;
    }
    this.skipAreaView.setVisibility(View.GONE);
  }

  private void showTopRootView(AdInfo adInfo) {
    // Only the top root on the chosen side is made visible. The other side is left as the layout
    // defines it.
    findViewById(SplashPositionHelper.isRightSide(adInfo) ? R.id.ksad_splash_right_top_root : R.id.ksad_splash_left_top_root).setVisibility(View.VISIBLE);
  }

  @Override
  @SuppressLint("")
  public final void onBind() {
    super.onBind();
    Logger2.d(NativeStringDecoder.decodeString(new byte[] {}, 234), DecryptStringKt.decodeString(new byte[] {}, 79));
    // adInfo must be set before the helpers below, since each of them reads it.
    this.adInfo = AdTemplateHelper.getAdInfo(this.splashContext.mAdTemplate);
    showTopRootView(this.adInfo);
    bindPreloadTips(this.adInfo);
    // Side and style together choose one of four skip views.
    if (isLinearSkipStyle(this.adInfo)) {
      this.skipView = (ISkipView) findViewById(SplashPositionHelper.isRightSide(this.adInfo) ? R.id.ksad_splash_skip_right_view : R.id.ksad_splash_skip_left_view);
    } else {
      this.skipView = (ISkipView) findViewById(SplashPositionHelper.isRightSide(this.adInfo) ? R.id.ksad_splash_circle_skip_right_view : R.id.ksad_splash_circle_skip_left_view);
    }
    // The model is bound before the listener is attached.
    this.skipView.bindModel(buildSkipViewModel(), this.adInfo);
    this.skipView.setOnViewListener(new SkipView.OnViewListener() {
      @Override
      public final void onTimeUpdate(int i) {
        // Passes each countdown tick on to the context.
        SplashSkipPresenter.this.splashContext.onSkipTimeUpdate(i);
      }

      @Override
      public final void onSkipClick() {
        SplashSkipPresenter.this.reportSkipClick();
      }

      @Override
      public final void onTimeOver() {
        SplashSkipPresenter.this.onSkipTimeout();
      }
    });
    // This must run after skipView is assigned, because its posted task measures skipView.
    setupSkipArea(this.adInfo);
    this.splashContext.visibleHelper.registerListener(this);
  }

  @Override
  public final void onPageVisible() {
    Logger2.d(DecryptStringKt.decodeString(new byte[] {}, 75), NativeStringDecoder.decodeString(new byte[] {}, 120));
    // Passes visibility to the skip view, then tries the one-time show report.
    this.skipView.onShow(this.adInfo);
    reportSkipViewShown();
  }

  @Override
  public final void onPageInvisible() {
    Logger2.d(DecryptStringKt.decodeString(new byte[] {}, 91), DecryptStringKt.decodeString(new byte[] {}, 127));
    this.skipView.onHide(this.adInfo);
  }

  public final void onSkipTimeout() {
    // Posted to the root container rather than run directly. If a dialog is still showing, the
    // same runnable reposts itself with no limit on retries.
    this.splashContext.mRootContainer.post(new AsyncTask2() {
      @Override
      public final void doTask() {
        // Retry every second while a dialog is showing.
        if (AdDialog.isCurrentShowing()) {
          SplashSkipPresenter.this.splashContext.mRootContainer.postDelayed(this, 1000L);
          return;
        }
        SplashSkipPresenter.this.splashContext.notifyAdTimeOver();
      }
    });
  }

  @Override
  public final void onUnbind() {
    super.onUnbind();
    this.splashContext.visibleHelper.unregisterListener(this);
    // The release runs on the UI thread, and the null check covers an unbind that happens with no
    // skip view assigned.
    ThreadUtils.postOnUiThread(new Runnable() {
      @Override
      public final void run() {
        if (SplashSkipPresenter.this.skipView != null) {
          SplashSkipPresenter.this.skipView.release();
        }
      }
    });
  }
}

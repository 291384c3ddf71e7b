/*
 * Holds the shared state of one interstitial ad (template, result data, player, dialog, listeners)
 * and turns clicks and playback events into reports and listener callbacks. A touch enters through
 * handleTouch, which reports it and, when allowed, hands it to AdClickHandler. That handler's
 * callback runs handleClick, which reports the click with touch and orientation data and then fans
 * out through notifyClick. Card clicks take a parallel path through reportCardClick and
 * reportEvent. reportPlayState reports playback progress taken from the player, or from a passed
 * value and the ad's video duration, and release cancels queued main-thread work and clears
 * listener lists.
 */
package com.kwad.components.ad.interstitial.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.kwad.components.ad.interstitial.InterstitialDialog;
import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.components.core.action.download.AdClickHandler;
import com.kwad.components.core.action.download.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.assist.FailReason;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.ImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.BlurUtils;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.mvp.AdPresenterContext;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.EqualsUtils;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.ThreadPool;
import com.kwad.sdk.utils.TouchUtils;
import com.kwad.sdk.utils.ViewVisibilityUtils;
import com.kwad.sdk.widget.KSFrameLayout;

import com.text.codec.table.StringTable;

import strings.codec.bytes.encoded.table.EncodedStrings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 插屏效果控制
 */
public final class InterstitialPresenter extends AdPresenterContext {

	@NonNull
	public KsAdVideoPlayConfig playConfig;
	/**
	 * handleClick reads it only when non-null, and getPosition and getPlayPercent return -1 for
	 * null; handleTouch and the close path also read play position from it.
	 */
	public com.kwad.sdk.core.video.videoview.AdVideoView videoView;
	/**
	 * Its visibility is reported to InterstitialReporter on every reportPlayState call.
	 */
	@NonNull
	public KSFrameLayout rootView;
	/**
	 * Supplies the timer read by reportPlayState, and is dismissed 500 ms after a click when the
	 * close-after-click rule holds.
	 */
	public InterstitialDialog dialog;
	/**
	 * isContainerDetached treats a null container, or one with no parent, as detached.
	 */
	public com.kwad.components.ad.interstitial.view.InterstitialContainerView containerView;

	/**
	 * Released by release() when present.
	 */
	public com.kwad.components.ad.interstitial.floating.FloatingWidget floatingWidget;

	/**
	 * Called last in notifyClick, always with handled set to true.
	 */
	public ClickResultListener clickResultListener;
	/**
	 * Handed to AdClickHandler on both the card-click and the touch-click paths.
	 */
	public ApkDownloadHelper mApkDownloadHelper;
	public PauseListener pauseListener;
	/**
	 * Receives onAdClicked from notifyClick and onAdClosed from notifyAdClosed; while it is null
	 * both calls are skipped.
	 */
	public KsInterstitialAd.AdInteractionListener adInteractionListener;
	public AdResultData mAdResultData;
	public com.kwad.components.core.webview.tachikoma.holder.TachikomaHolder webViewHolder;
	/**
	 * Copy-on-write, so notifyClick can iterate while listeners are added or removed, including
	 * from inside a callback.
	 */
	public List<ClickListener> clickListeners = new CopyOnWriteArrayList<>();
	/**
	 * Main-looper handler that queues the delayed dismiss; release() drops its queued callbacks,
	 * so a dismiss still pending at release never runs.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile guard that lets launchPage open the page at most once per presenter; nothing here
	 * resets it.
	 */
	public volatile boolean launched = false;
	public boolean playFinished;
	/**
	 * Starts at -1, the same unknown value that the progress helpers return.
	 */
	public int playProgress = -1;
	/**
	 * Copy-on-write; addVideoListener keeps entries unique.
	 */
	public List<com.kwad.components.core.video.listener.VideoPlayListener> videoListeners = new CopyOnWriteArrayList<>();
	/**
	 * Plain list iterated by notifyRelease and emptied by release().
	 */
	public List<ReleaseListener> releaseListeners = new ArrayList<>();

	public boolean adsLoaded;
	/**
	 * Set true by reportEvent and handleClick each time a click is reported.
	 */
	public boolean clicked;
	public boolean shouldReport;
	public boolean pageShown;

	/**
	 * Null listeners are ignored, so notifyClick never meets a null entry.
	 */
	public final void addClickListener(ClickListener clickListener) {
		if (clickListener == null) {
			return;
		}

		clickListeners.add(clickListener);
	}

	public final void removeClickListener(ClickListener clickListener) {
		if (clickListener == null) {
			return;
		}

		clickListeners.remove(clickListener);
	}

	/**
	 * Adds only if the listener is not already present, so registering it twice still gives one
	 * callback.
	 */
	public final void addVideoListener(com.kwad.components.core.video.listener.VideoPlayListener videoListener) {
		if (!videoListeners.contains(videoListener)) {
			videoListeners.add(videoListener);
		}
	}

	public final void removeVideoListener(com.kwad.components.core.video.listener.VideoPlayListener videoListener) {
		videoListeners.remove(videoListener);
	}

	public final void setAdTemplate(AdTemplate adTemplate) {
		mAdTemplate = adTemplate;
	}

	/**
	 * Stores the result data and replaces the current template with the one taken from it,
	 * overriding any earlier setAdTemplate.
	 */
	public final void setResultData(AdResultData data) {
		mAdResultData = data;
		mAdTemplate = com.kwad.sdk.core.response.adinfo.AdResultDataHelper.getAdTemplate(data);
	}

	/**
	 * Only the first call launches; later calls return at once, even with a different template.
	 */
	public final void launchPage(Context context, final AdTemplate adTemplate) {
		if (launched) {
			return;
		}

		// The flag is set only after the launch returns, so if the launch throws, the flag stays
		// false and a later call tries again.
		com.kwad.components.core.page.AdPageLauncher.launch(context, adTemplate);
		launched = true;
	}

	/**
	 * Callbacks run in a fixed order: every ClickListener, then the SDK onAdClicked, then the
	 * result listener. actionDesc and payRes pass through unchanged.
	 */
	public final void notifyClick(long actionDesc, final long payRes) {
		for (ClickListener lis : clickListeners) {
			lis.onClick(actionDesc, payRes);
		}

		if (adInteractionListener != null) {
			adInteractionListener.onAdClicked();
		}

		if (clickResultListener != null) {
			clickResultListener.onResult(actionDesc, payRes, true);
		}
	}

	/**
	 * Always passes 6 as the click action type.
	 */
	public static void reportCardClickEvent(InterstitialPresenter presenter, int eventType, int actionCode,
											Context context, long clickActionType, long payResultType) {
		presenter.reportEvent(eventType, actionCode, context, 6L, payResultType);
	}

	/**
	 * Reports a click on the current template with its event type, action code and screen
	 * orientation (2 when landscape, 1 otherwise), marks the presenter clicked, and then notifies
	 * listeners.
	 */
	private void reportEvent(int eventType, int actionCode,
							 final Context context,
							 final long clickActionType, final long payResultType ) {
		TrackLogBuilder extraBuilder = new TrackLogBuilder().setEventType(eventType).setActionCode(actionCode);

		if (OrientationUtils.isLandscape()) {
			extraBuilder.setScreenOrientation(2);
		} else {
			extraBuilder.setScreenOrientation(1);
		}

		AdLogReporter.reportClick(mAdTemplate, extraBuilder.build(), null);
		clicked = true;
		notifyClick(clickActionType, payResultType);
	}

	/**
	 * First tells InterstitialReporter about the card click with action type 6, then lets
	 * AdClickHandler act on it. Only when that handler calls back does reportCardClickEvent report
	 * event type 9 with the action code and notify listeners.
	 */
	public final void reportCardClick(final Context context, final int actionCode,
									  final int clickActionType, final int payResultType) {
		InterstitialReporter.getInstance().reportClick(mAdTemplate, 6L, actionCode);

		AdClickHandler.handleClick(
				new AdClickHandler.Builder(context)
						.setAdTemplate(mAdTemplate)
						.setApkDownloadHelper(mApkDownloadHelper)
						.setVideoClick(false)
						.setClickType(2)
						.setActionType(6)
						.setActionCode(actionCode)
						.setCallback(new AdClickHandler.Callback() {
							@Override
							public final void onAdClicked() {
								reportCardClickEvent(InterstitialPresenter.this, 9, actionCode, context, 6L, actionCode);
							}
						})
		);
	}

	/**
	 * Runs from the AdClickHandler callback set up in handleTouch. If notify is disabled and the
	 * params were never marked touched, the action code is overwritten with 153 before reporting,
	 * so that value also reaches notifyClick as payRes. The report carries touch coordinates,
	 * orientation and duration, and listeners get actionDesc 1.
	 */
	public final void handleClick(final ClickParams params) {
		TrackLogBuilder trackLogBuilder = new TrackLogBuilder();

		trackLogBuilder.setTouchCoords(params.getTouchCoords());
		if (!params.isNotifyEnabled() && !ClickParams.touchedOf(params)) {
			params.setActionCode(153);
		}

		TrackLogBuilder extraBuilder = new TrackLogBuilder().setActionCode(params.getActionCode())
				.setTouchCoords(params.getTouchCoords());

		if (OrientationUtils.isLandscape()) {
			extraBuilder.setScreenOrientation(2);
		} else {
			extraBuilder.setScreenOrientation(1);
		}

		extraBuilder.setDuration(params.getDuration());
		AdLogReporter.reportClick(mAdTemplate, extraBuilder, null);

		if (videoView != null) {
			long position = getPosition(videoView);
			int calcProgressPercent = getPlayPercent(videoView);
			trackLogBuilder.setPlayPosition(position);
			trackLogBuilder.setPlayPercent(calcProgressPercent);
		}

		clicked = true;
		notifyClick(1, ClickParams.actionCodeOf(params));
	}

	/**
	 * Returns whether the click was handed over to the click handler.
	 */
	public final boolean handleTouch(final ClickParams params) {
		// The reporter hears about every touch, whether or not it is delegated. Delegation happens
		// when full-area click is enabled, the click type is 1 (video), the params were marked
		// touched, or forced is set; otherwise nothing more happens and false is returned.
		InterstitialReporter.getInstance().reportClick(mAdTemplate, 1L, ClickParams.actionCodeOf(params));

		boolean isVideoClick = params.getType() == 1;
		boolean delegated;

		if (com.kwad.components.ad.interstitial.settings.InterstitialSettings.isFullAreaClickEnabled()
				|| isVideoClick
				|| params.hasTouched()
				|| params.forced) {
			delegated = true;
		} else {
			delegated = false;
		}

		if (delegated) {
			AdClickHandler.handleClick(
					new AdClickHandler.Builder(params.getContext())
							.setAdTemplate(mAdTemplate)
							.setApkDownloadHelper(mApkDownloadHelper)
							.setVideoClick(isVideoClick)
							.setActionType(1)
							.setActionCode(ClickParams.actionCodeOf(params))
							.setPlayPosition(videoView.getCurrentPosition())
							.setClickType(params.getType())
							.setCallback(new AdClickHandler.Callback() {
								@Override
								public final void onAdClicked() {
									handleClick(params);
									// Close-after-click first reports a non-end play state with
									// actionSource -1, then queues the dismiss on mainHandler 500
									// ms later, so release() can still cancel it.
									if (dialog != null && com.kwad.components.ad.interstitial.rules.InterstitialRules.isCloseAfterClick(mAdTemplate)) {
										reportPlayState(false, -1, videoView);
										getMainHandler(InterstitialPresenter.this)
												.postDelayed(new AsyncTask2() {
													@Override
													public final void doTask() {
														// dialog is read when the task runs, not when it is
														// posted.
														dialog.dismiss();
														notifyAdClosed();
													}
												}, 500L);
									}
								}
							})
			);
		}
		return delegated;
	}

	/**
	 * Rounds position over duration as a percentage. For example, position 7500 and duration 30000
	 * give round(25.0) = 25. A null player or a zero duration gives -1.
	 */
	private static int getPlayPercent(@Nullable com.kwad.sdk.core.video.videoview.AdVideoView videoView) {
		if (videoView == null) {
			return -1;
		}

		long duration = videoView.getDuration();
		long position = videoView.getCurrentPosition();

		return duration != 0 ? Math.round((float) position / duration * 100) : -1;
	}

	/**
	 * Without a player, the progress is derived from {@code actionSource} and the ad's video duration.
	 */
	public final void reportPlayState(boolean isEnd, int actionSource, @Nullable com.kwad.sdk.core.video.videoview.AdVideoView videoView) {
		InterstitialReporter.getInstance().reportVisibility(mAdTemplate, ViewVisibilityUtils.checkVisibility(rootView, true));

		long position;
		int calcProgressPercent;

		// Without a player, actionSource itself is used as the position, and -1 carries through to
		// a -1 percent.
		if (videoView != null) {
			position = getPosition(videoView);
			calcProgressPercent = getPlayPercent(videoView);
		} else {
			position = actionSource;
			calcProgressPercent = calcProgressPercent(position, mAdTemplate);
		}

		// isEnd selects type 14, otherwise 1. The elapsed time comes from the dialog's timer, so
		// dialog must be set before this runs.
		AdLogReporter.reportVideoPlay(mAdTemplate, isEnd ? 14 : 1,
				position, calcProgressPercent, dialog.getTimerHelper().getTime(), null);
	}

	private static long getPosition(@Nullable com.kwad.sdk.core.video.videoview.AdVideoView videoView) {
		if (videoView == null) {
			return -1;
		}

		return videoView.getCurrentPosition();
	}

	/**
	 * Divides position by the ad's getVideoDurationMs value scaled down by 1000, then multiplies
	 * by 100. A duration of 15000 gives 15.0, so position 3 gives round(20.0) = 20. Position -1 or
	 * a zero duration gives -1.
	 */
	private static int calcProgressPercent(final long position, @NonNull AdTemplate mAdTemplate) {
		if (position == -1) {
			return -1;
		}

		float videoDurationMillis = AdInfoHelper.getVideoDurationMs(AdTemplateHelper.getAdInfo(mAdTemplate)) / 1000.0f;
		return videoDurationMillis != 0.0f ? Math.round(position / videoDurationMillis * 100) : -1;
	}

	public final void notifyAdClosed() {
		if (adInteractionListener != null) {
			adInteractionListener.onAdClosed();
		}
	}

	public final void notifyPause() {
		if (pauseListener != null) {
			pauseListener.onPause();
		}
	}

	public final void notifyRelease() {
		for (final ReleaseListener listener : releaseListeners) {
			listener.onRelease();
		}
	}

	/**
	 * Logs the result, then returns true when the container is missing or has no parent.
	 */
	public final boolean isContainerDetached() {
		boolean detached = containerView == null || containerView.getParent() == null;
		Logger2.debug(StringTable.lookup(new byte[]{}, 173), EncodedStrings.decode(new byte[]{}, 6) + detached);
		return detached;
	}

	/**
	 * A missing template or context logs a warning and returns false; otherwise the result is the
	 * ad info's playable flag.
	 */
	public final boolean isTemplateValid(Context context) {
		if (mAdTemplate == null || context == null) {
			Logger2.warn(EncodedStrings.decode(new byte[]{}, 154), EncodedStrings.decode(new byte[]{}, 216) + mAdTemplate
					+ EncodedStrings.decode(new byte[]{}, 181) + context);
			return false;
		}
		return AdInfoHelper.isPlayableEnabled(AdTemplateHelper.getAdInfo(mAdTemplate));
	}

	/**
	 * True only when the ad enables a blur background and the screen is not in landscape.
	 */
	public static boolean canShowBlurBackground(Context context, AdInfo adInfo) {
		return AdInfoHelper.isBlurBackgroundEnabled(adInfo) && !OrientationUtils.isLandscape();
	}

	/**
	 * Loads the ad's material image, blurs it and sets a rounded copy as targetView's background.
	 * It returns early for a null view or a URL that EqualsUtils.isNullString rejects. A failed or
	 * cancelled load leaves the view unchanged.
	 */
	public final void loadBlurBackground(final Context context, final AdInfo adInfo, final AdTemplate adTemplate, @Nullable final View targetView) {
		if (targetView == null) {
			return;
		}

		String imageUrl = AdInfoHelper.buildMaterialInfo(adInfo).getUrl();

		if (EqualsUtils.isNullString(imageUrl)) {
			return;
		}

		KSImageLoader.loadImage(imageUrl, adTemplate, KSImageLoader.IMGOPTION_NORMAL,
				new ImageLoadingListener() {
					@Override
					public final void onLoadingStarted(String imageUrl, View view) {}

					@Override
					public final void onLoadingFailed(String imageUrl, View view, FailReason str) {}

					@Override
					public final boolean onDecode(String imageUrl, InputStream is, DecodedResult d) {return false;}

					@Override
					public final void onLoadingComplete(String imageUrl, View view, final DecodedResult decodedResult) {
						// Blurring and drawable creation run on ThreadPool; only setBackground is
						// posted through targetView, which runs it on the view's UI thread.
						ThreadPool.execute(new AsyncTask2() {
							@Override
							public final void doTask() {
								final Bitmap bitmap = decodedResult.mBitmap;
								Logger2.debug(StringTable.lookup(new byte[]{}, 184), StringTable.lookup(new byte[]{}, 231));
								final Bitmap blurBitmap = BlurUtils.stackBlur(bitmap, 50, false);
								Logger2.debug(EncodedStrings.decode(new byte[]{}, 226), StringTable.lookup(new byte[]{}, 160));
								// getDimension gives the interstitial icon radius in pixels, which
								// is applied as the corner radius of the blurred drawable.
								float radius = context.getResources().getDimension(R.dimen.ksad_interstitial_icon_radius);
								final RoundedBitmapDrawable drawable =
										RoundedBitmapDrawableFactory.create(context.getResources(), blurBitmap);
								drawable.setCornerRadius(radius);
								targetView.post(new AsyncTask2() {
									@Override
									public final void doTask() {
										targetView.setBackground(drawable);
									}
								});
							}
						});
					}

					@Override
					public final void onLoadingCancelled(String imageUrl, View view) {}
				});
	}

	/**
	 * Cancels queued main-thread work such as a pending dismiss, drops video and release
	 * listeners, and releases the floating widget. Click listeners are kept. Release listeners are
	 * cleared without being told, so notifyRelease must be called first for them to fire.
	 */
	@Override
	public final void release() {
		mainHandler.removeCallbacksAndMessages(null);
		videoListeners.clear();
		releaseListeners.clear();
		if (floatingWidget != null) {
			floatingWidget.releaseWidget();
		}
	}

	/**
	 * Builder-style carrier for one click: context, touch coordinates, click type (1 marks a video
	 * click in handleTouch), action code, duration, and the touched, forced and notify flags that
	 * decide delegation and the 153 override.
	 */
	public static final class ClickParams {

		private final Context context;
		private TouchUtils.TouchCoords touchCoords;

		private int type;
		private boolean notifyEnabled;
		public boolean forced;

		private boolean touched;
		private int actionCode;
		public double duration;

		public ClickParams(Context context) {
			this.context = context;
		}

		/**
		 * Static accessors that mirror getActionCode and hasTouched.
		 */
		public static int actionCodeOf(ClickParams data) {
			return data.actionCode;
		}

		public static boolean touchedOf(ClickParams data) {
			return data.touched;
		}

		public final int getType() {
			return type;
		}

		public final boolean isNotifyEnabled() {
			return notifyEnabled;
		}

		public final int getActionCode() {
			return actionCode;
		}

		public final Context getContext() {
			return context;
		}

		public final TouchUtils.TouchCoords getTouchCoords() {
			return touchCoords;
		}

		public final ClickParams setTouchCoords(TouchUtils.TouchCoords touchCoords) {
			this.touchCoords = touchCoords;
			return this;
		}

		public final ClickParams setNotifyEnabled(boolean notifyEnabled) {
			this.notifyEnabled = notifyEnabled;
			return this;
		}

		public final ClickParams markTouched(boolean markTouched) {
			markTouched = true;
			touched = markTouched;
			return this;
		}

		public final ClickParams markForced(boolean markForced) {
			markForced = true;
			forced = markForced;
			return this;
		}

		public final ClickParams setType(int clickType) {
			this.type = clickType;
			return this;
		}

		/**
		 * handleClick may overwrite this value with 153 before reporting.
		 */
		public final ClickParams setActionCode(int actionCode) {
			this.actionCode = actionCode;
			return this;
		}

		public final ClickParams setDuration(double duration) {
			this.duration = duration;
			return this;
		}

		public final double getDuration() {
			return duration;
		}

		public final boolean hasTouched() {
			return touched;
		}
	}

	public interface ClickListener {

		/**
		 * 点击回调
		 */
		void onClick(long actionDesc, long payResult);
	}

	/**
	 * handled is always true when this is called from notifyClick.
	 */
	public interface ClickResultListener {
		void onResult(long actionDesc, long payResult, boolean handled);
	}

	/**
	 * Called by notifyPause when set.
	 */
	public interface PauseListener {
		void onPause();
	}

	public interface ReleaseListener {
		void onRelease();
	}

	/**
	 * Exposes the presenter's main-looper handler, so the delayed dismiss from the click callback
	 * is queued where release() can cancel it.
	 */
	public static Handler getMainHandler(InterstitialPresenter interstitialPresenter) {
		return interstitialPresenter.mainHandler;
	}
}

/*
 * Shows a TK-rendered play card partway through a rewarded video and reports the card's outcome
 * back to the TK page. A progress listener opens a PlayCardDialog, reveals the container and
 * pauses the video once playback enters a configured window. onCardResponse records the card's
 * result in the shared PlayCardState singleton. On a resume event or when the dialog is dismissed,
 * that state becomes a PlayCardResult code sent through the JS handler. onBind installs the
 * listeners and interceptor, and onUnbind removes them and resets the shared state, so the two
 * must stay paired.
 */
package com.kwad.components.ad.reward.presenter.tk;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.listener.RewardListener;
import com.kwad.components.ad.reward.presenter.RewardPlayConditions;
import com.kwad.components.ad.reward.presenter.tk2.RewardPresenterBase;
import com.kwad.components.ad.reward.video.RewardVideoPlayer;
import com.kwad.components.ad.reward.tkdialog.PlayCardDialog;
import com.kwad.components.core.lifecycle.status.PlayStatusListener;
import com.kwad.components.core.lifecycle.status.PlayStatusListenerAdapter;
import com.kwad.components.core.proxy.PlayStatusInfo;
import com.kwad.components.core.playcard.PlayCardState;
import com.kwad.components.core.video.VideoPlayProgressListener;
import com.kwad.components.core.webview.jshandler.ClickJsEvent;
import com.kwad.components.core.webview.jshandler.LayoutJsHandler;
import com.kwad.components.core.webview.tachikoma.TKRenderFailReason;
import com.kwad.components.core.webview.tachikoma.TkBridgeListener;
import com.kwad.components.core.webview.tachikoma.TkJsHandler;
import com.kwad.components.core.webview.tachikoma.bridge.MuteHandler;
import com.kwad.components.core.webview.tachikoma.bridge.SwitchHandler;
import com.kwad.components.core.webview.tachikoma.model.PlayCardResult;
import com.kwad.components.core.webview.tachikoma.model.TKData;
import com.kwad.components.core.webview.tachikoma.model.TKStatus;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.ComponentRegistry;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.kwad.sdk.core.webview.result.ResultCallback;
import com.kwad.sdk.mvp.AdPresenterContext;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.DeviceInfo;
import com.kwad.sdk.utils.PackageUtils;
import com.kwad.sdk.utils.SdkUtils;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.widget.TouchCoordsView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * Also serves as the TkBridgeListener: it passes itself to the dialog, so the card's render,
 * response and close callbacks come back to this instance.
 */
public final class TkRewardPresenter extends RewardPresenterBase implements TkBridgeListener {

	/**
	 * Created once in onBind if absent; released and set to null in onUnbind.
	 */
	private PlayCardDialog playCardDialog;
	private AdInfo mAdInfo;
	/**
	 * Threshold position in milliseconds, converted in onBind from the ad's show time in seconds;
	 * for example, 5 becomes 5000.
	 */
	private long rewardTimeMs;
	/**
	 * True between a pause event and the next resume event; onWebClose resumes the video itself
	 * only while this is false.
	 */
	private boolean pendingResume;
	/**
	 * Limits the card to one showing per bind; reset in onUnbind.
	 */
	private boolean rewardTriggered;
	/**
	 * Set by showCardAndPause, so onWebClose only resumes a video that this presenter paused.
	 */
	private boolean cardShown;

	/**
	 * Turns PlayCardState into a result code for the TK page when playback resumes; if no JS
	 * handler is registered yet, nothing is sent.
	 */
	private final PlayStatusListener playStatusListener = new PlayStatusListenerAdapter() {
		@Override
		public final void onPlayResumed(final PlayStatusInfo statusInfo) {
			pendingResume = false;
			if (TkRewardPresenter.this.jsBridgeHandler == null) {
				return;
			}
			final PlayCardResult result = new PlayCardResult();
			// A pending card (set by onCardResponse for non-download ads) is used up once: the
			// flag is cleared, then the result is 1 for task type 0 or an already triggered card,
			// otherwise 0.
			if (PlayCardState.getInstance().hasPendingPlayCard()) {
				PlayCardState.getInstance().setPendingPlayCard(false);
				if (AdInfoHelper.getRewardTaskType(TkRewardPresenter.this.mAdInfo) == 0) {
					result.resultType = 1;
					TkRewardPresenter.this.jsBridgeHandler.register(result);
					return;
				}
				if (PlayCardState.getInstance().isPlayCardTriggered()) {
					result.resultType = 1;
					TkRewardPresenter.this.jsBridgeHandler.register(result);
					return;
				}
				result.resultType = 0;
				TkRewardPresenter.this.jsBridgeHandler.register(result);
				return;
			}
			// For an app task with cards enabled, mode 1 means the card asked for an install. If
			// the app is not installed the result is 0. If it is installed the result is 2 and the
			// mode advances to 2. Mode 3 gives 1 and resets the mode to 0, and any other mode
			// sends nothing.
			if (PlayCardState.getInstance().isPlayCardEnabled() && AdInfoHelper.getRewardTaskType(TkRewardPresenter.this.mAdInfo) == 1) {
				if (PlayCardState.getInstance().getPlayCardMode() == 1) {
					final String appPackageName = AdInfoHelper.getAppPackageName(TkRewardPresenter.this.mAdInfo);
					if (!PackageUtils.isAppInstalled(TkRewardPresenter.this.getContext(), appPackageName)) {
						result.resultType = 0;
						TkRewardPresenter.this.jsBridgeHandler.register(result);
						return;
					}
					result.resultType = 2;
					PlayCardState.getInstance().setPlayCardMode(2);
					TkRewardPresenter.this.jsBridgeHandler.register(result);
				} else if (PlayCardState.getInstance().getPlayCardMode() == 3) {
					result.resultType = 1;
					PlayCardState.getInstance().setPlayCardMode(0);
					TkRewardPresenter.this.jsBridgeHandler.register(result);
				}
			}
		}

		@Override
		public final void onPlayPaused(final PlayStatusInfo statusInfo) {
			super.onPlayPaused(statusInfo);
			// Recorded so that onWebClose leaves playback paused until this listener's resume
			// event.
			pendingResume = true;
		}
	};


	private TkJsHandler jsBridgeHandler;

	/**
	 * Registered with callerContext in onBind. Returns true only when containerView exists and its
	 * visibility is 0, the value of View.VISIBLE.
	 */
	private RewardCallerContext.PlayCardResumeInterceptor playCardResumeInterceptor = new RewardCallerContext.PlayCardResumeInterceptor() {
		@Override
		public final boolean interceptPlayCardResume() {
			// Hold back resume while the TK card is showing
			return TkRewardPresenter.this.containerView != null
					&& TkRewardPresenter.this.containerView.getVisibility() == 0;
		}
	};
	private final VideoPlayProgressListener playProgressListener = new VideoPlayProgressListener() {
		@Override
		public final void onMediaPlayProgress(final long duration, final long position) {
			super.onMediaPlayProgress(duration, position);
			// Fires inside a window: past rewardTimeMs and more than the threshold time from the
			// end. With 5000 ms, a 3 s threshold and a 30000 ms duration, positions from 5001 to
			// 26999 qualify.
			final long videoDuration = RewardCallerContext.getDurationMs(duration, TkRewardPresenter.this.mAdInfo);
			final long playableStartMs = AdInfoHelper.getRewardTaskThresholdTime(TkRewardPresenter.this.mAdInfo) * 1000L;
			if (position > TkRewardPresenter.this.rewardTimeMs && videoDuration - position > playableStartMs) {
				// After the card has shown, every later tick in the window returns here.
				if (TkRewardPresenter.this.rewardTriggered) {
					return;
				}
				// App tasks (type 1) are skipped while the app is already installed, and other
				// task types are skipped when playCardDisabled is set. Neither skip sets
				// rewardTriggered, so the check runs again on the next tick.
				if (AdInfoHelper.getRewardTaskType(TkRewardPresenter.this.mAdInfo) == 1) {
					final String appPackageName = AdInfoHelper.getAppPackageName(TkRewardPresenter.this.mAdInfo);
					if (PackageUtils.isAppInstalled(TkRewardPresenter.this.getContext(), appPackageName)) {
						return;
					}
				} else if (TkRewardPresenter.this.callerContext.playCardDisabled) {
					return;
				}
				// Set before showing so that later ticks return early.
				TkRewardPresenter.this.rewardTriggered = true;
				TkRewardPresenter.this.playCardDialog.show(TkRewardPresenter.this.callerContext.getActivity(),
						TkRewardPresenter.this.callerContext.mAdResultData,
						TkRewardPresenter.this);
				TkRewardPresenter.this.showCardAndPause();
			}
		}
	};

	@Override
	public final void onBind() {
		super.onBind();
		getContext();
		// On unsupported devices no dialog, listener or interceptor is installed.
		if (!SdkUtils.isSupported()) {
			return;
		}
		this.pendingResume = false;
		Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 67),
				DecryptStringKt.decodeString(new byte[]{}, 25));
		if (this.playCardDialog == null) {
			this.playCardDialog = new PlayCardDialog(this.callerContext, -1L, this.getContext(), new DialogInterface.OnDismissListener() {
				// Uses the same mapping as onPlayResumed, except that mode 1 with the app
				// installed sends nothing and leaves the mode unchanged.
				@Override
				public final void onDismiss(final DialogInterface dialog) {
					if (TkRewardPresenter.this.jsBridgeHandler == null) {
						return;
					}
					final PlayCardResult result = new PlayCardResult();
					if (PlayCardState.getInstance().hasPendingPlayCard()) {
						PlayCardState.getInstance().setPendingPlayCard(false);
						if (AdInfoHelper.getRewardTaskType(TkRewardPresenter.this.mAdInfo) == 0) {
							result.resultType = 1;
							TkRewardPresenter.this.jsBridgeHandler.register(result);
							return;
						}
						if (PlayCardState.getInstance().isPlayCardTriggered()) {
							result.resultType = 1;
							TkRewardPresenter.this.jsBridgeHandler.register(result);
							return;
						}
						result.resultType = 0;
						TkRewardPresenter.this.jsBridgeHandler.register(result);
						return;
					}
					if (PlayCardState.getInstance().isPlayCardEnabled() && AdInfoHelper.getRewardTaskType(TkRewardPresenter.this.mAdInfo) == 1) {
						if (PlayCardState.getInstance().getPlayCardMode() == 1) {
							final String appPackageName = AdInfoHelper.getAppPackageName(TkRewardPresenter.this.mAdInfo);
							if (!PackageUtils.isAppInstalled(TkRewardPresenter.this.getContext(), appPackageName)) {
								result.resultType = 0;
								TkRewardPresenter.this.jsBridgeHandler.register(result);
							}
						} else if (PlayCardState.getInstance().getPlayCardMode() == 3) {
							result.resultType = 1;
							PlayCardState.getInstance().setPlayCardMode(0);
							TkRewardPresenter.this.jsBridgeHandler.register(result);
						}
					}
				}
			});
		}
		// mAdInfo must be set before the listeners are added, because every callback reads it.
		this.mAdInfo = AdTemplateHelper.getAdInfo(((AdPresenterContext) this.callerContext).mAdTemplate);
		this.rewardTimeMs = AdInfoHelper.getRewardTaskShowTime(this.mAdInfo) * 1000L;
		// Without a player there are no progress ticks, so the card never opens on its own.
		if (this.callerContext.videoPlayer != null) {
			this.callerContext.videoPlayer.addProgressListener(this.playProgressListener);
		}
		this.callerContext.setPlayCardResumeInterceptor(this.playCardResumeInterceptor);
		// Adds the status listener that drives onPlayResumed and onPlayPaused; onUnbind removes
		// the same instance.
		this.callerContext.statusListeners.add(this.playStatusListener);
	}

	@Override
	public final String getTKReaderScene() {
		return DecryptStringKt.decodeString(new byte[]{}, 12);
	}

	@Override
	public final String getTkTemplateId() {
		// The TK template id comes from the ad template's cached data.
		return AdCacheHelper.getTemplateId(((AdPresenterContext) this.callerContext).mAdTemplate);
	}

	@Override
	public final TouchCoordsView getTouchCoordsView() {
		// The root container provides touch coordinates to the TK view.
		return this.callerContext.mRootContainer;
	}

	/**
	 * The page-ready, click, timer, play, scroll, net and template-change callbacks need no
	 * handling here and are left empty.
	 */
	@Override
	public final void onTkPageReady() {
	}

	@Override
	public final int getJsTaskViewId() {
		return R.id.ksad_js_task;
	}

	@Override
	public final void onTkClickEvent(final ClickJsEvent click) {
	}

	@Override
	public final void onTkTimerEvent(final MuteHandler muteHandler) {
	}

	@Override
	public final void onTkPlayEvent(final SwitchHandler playEvent) {
	}

	@Override
	public final void onTkScrollEvent(final TKData data) {
	}

	@Override
	public final void onTkNetEvent(final TKStatus status) {
	}

	@Override
	public final void onAdTemplateChanged(final AdTemplate adTemplate) {
	}

	@Override
	public final void onUnbind() {
		// Reverses everything done in onBind, then hides the card.
		super.onUnbind();
		if (this.callerContext.videoPlayer != null) {
			this.callerContext.videoPlayer.removeProgressListener(this.playProgressListener);
		}
		this.callerContext.clearPlayCardResumeInterceptor(this.playCardResumeInterceptor);
		this.callerContext.statusListeners.remove(this.playStatusListener);
		if (this.playCardDialog != null) {
			this.playCardDialog.release();
			this.playCardDialog = null;
		}
		this.containerView.setVisibility(View.GONE);
		// Clearing the singleton keeps a pending card or mode from carrying over to the next ad.
		PlayCardState.getInstance().clear();
		this.rewardTriggered = false;
		this.cardShown = false;
		this.pendingResume = false;
	}

	@Override
	public final void onRenderFail(final TKRenderFailReason reason) {
		Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 129),
				DecryptStringKt.decodeString(new byte[]{}, 23));
		// Hides the container on render failure, which also stops the interceptor from reporting
		// the card as showing.
		this.containerView.setVisibility(View.GONE);
	}

	@Override
	public final void registerJsHandler(final ComponentRegistry registry, final JsBridgeContext jsBridgeContext) {
		// Stored so that the resume and dismiss callbacks can push results; before this runs, they
		// return early.
		this.jsBridgeHandler = createJsHandler();
		registry.register(this.jsBridgeHandler);
	}

	@Override
	public final void onCardResponse(@Nullable final CardResponse cardResponse) {
		// The reply is recorded only for ads with a reward-task template. A pageIndex of -1 clears
		// both the pending flag and the mode. For download ads, mode 2 becomes 3 and any other
		// mode becomes 1. For other ads, a pending card is set.
		this.callerContext.rewardListener.onCardDismiss();
		Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 20),
				NativeStringDecoder.decodeString(new byte[]{}, 95) + cardResponse.pageIndex);
		if (AdInfoHelper.hasRewardTaskTemplate(this.mAdInfo)) {
			PlayCardState.getInstance().setPageIndex(cardResponse.pageIndex);
			if (cardResponse.pageIndex == -1) {
				PlayCardState.getInstance().setPendingPlayCard(false);
				PlayCardState.getInstance().setPlayCardMode(0);
				return;
			}
			if (AdInfoHelper.isAppDownloadAd(this.mAdInfo)) {
				if (PlayCardState.getInstance().getPlayCardMode() != 2) {
					PlayCardState.getInstance().setPlayCardMode(1);
					return;
				}
				PlayCardState.getInstance().setPlayCardMode(3);
			} else {
				PlayCardState.getInstance().setPendingPlayCard(true);
			}
		}
	}

	@Override
	public final void adjustLayoutSize(final LayoutJsHandler.LayoutParams params) {
		final float density = ViewUtils.getDensity(this.getContext());
		// Converts pixel size to density-independent units, rounded to nearest; for example, 1080
		// px at density 2.75 gives 392.7, which rounds to 393.
		params.width = (int) (DeviceInfo.getScreenWidth(this.getContext()) / density + 0.5f);
		params.height = (int) (DeviceInfo.getScreenHeight(this.getContext()) / density + 0.5f);
	}

	@Override
	public final void onWebClose(final WebCloseStatus webCloseStatus) {
		// A null close status counts as no interaction.
		this.callerContext.interactSuccess = (webCloseStatus != null && webCloseStatus.interactSuccess);
		final int playCardState = PlayCardState.getInstance().getPlayCardState();
		boolean verified = false;
		if (this.callerContext.videoPlayer != null) {
			if (this.callerContext.interactSuccess) {
				this.callerContext.videoPlayer.onInteractSuccess();
				// The reward is checked only after a successful interaction with card state 1. In
				// that case notifyRewardVerify pauses and finishes, so the resume below is
				// skipped.
				if (playCardState == 1) {
					this.notifyRewardVerify();
					verified = true;
				}
			}
			// Resumes only when this presenter paused for the card and no pause event is still
			// waiting for its resume.
			if (this.cardShown && !this.pendingResume && !verified) {
				this.callerContext.videoPlayer.resume();
			}
		}
		this.containerView.setVisibility(View.GONE);
	}

	/**
	 * Delegates every message to the base handler; the instance is kept so results can be
	 * registered through it.
	 */
	private TkJsHandler createJsHandler() {
		return new TkJsHandler() {
			@Override
			public final void handle(final String jsonObject, @NonNull final ResultCallback jsCallback) {
				super.handle(jsonObject, jsCallback);
			}
		};
	}

	private void notifyRewardVerify() {
		// Both branches notify the listener if one is set, pause the video and finish the reward.
		// When the player is eligible for the reward, this runs on the UI thread after a 200 ms
		// delay; otherwise it runs at once.
		final boolean verify = RewardPlayConditions.isRewardEligible(this.callerContext);
		Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 25), DecryptStringKt.decodeString(new byte[]{}, 0) + verify);
		if (verify) {
			ThreadUtils.runOnUiThreadDelay(new Runnable() {
				@Override
				public final void run() {
					if (TkRewardPresenter.this.callerContext.rewardListener != null) {
						TkRewardPresenter.this.callerContext.rewardListener.onRewardVerify();
					}
					TkRewardPresenter.this.callerContext.videoPlayer.pause();
					TkRewardPresenter.this.callerContext.onRewardFinish();
				}
			}, 200L);
		} else {
			if (this.callerContext.rewardListener != null) {
				this.callerContext.rewardListener.onRewardVerify();
			}
			this.callerContext.videoPlayer.pause();
			this.callerContext.onRewardFinish();
		}
	}

	/**
	 * Reveals the card, pauses any player and marks the pause as owned by this presenter for
	 * onWebClose.
	 */
	private void showCardAndPause() {
		this.containerView.setVisibility(View.VISIBLE);
		if (this.callerContext.videoPlayer != null) this.callerContext.videoPlayer.pause();
		this.cardShown = true;
	}
}

/*
 * Video view that starts or resumes an ad video by polling its own state while it sits in a
 * window. Attaching, or ending a temporary detach, calls q(), which sends the first message to
 * handler A. a(Message) then re-checks the view every 500 ms and calls s() or sJ(). Detaching, or
 * starting a temporary detach, calls r(), which cancels pending messages and releases or pauses
 * the player. The AtomicBoolean B makes q() and r() act only on a real change, so repeated
 * lifecycle calls don't schedule duplicate poll chains or release twice.
 */
package com.kwad.components.ad.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.codec.DecryptStringKt;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.an;
import com.kwad.sdk.utils.bz;
import com.kwad.sdk.utils.ca;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public final class e extends com.kwad.components.core.video.a_2 implements ca.a {
	/**
	 * A is built with this view as its ca.a callback, so the messages it handles come back to
	 * a(Message).
	 */
	private final ca A = new ca(this);
	private final KsAdVideoPlayConfig E;
	private boolean D = true;
	private boolean C;
	/**
	 * The view passed to bz.o with 30 on each poll.
	 */
	private View w = this;
	// true while the visibility polling is stopped
	private final AtomicBoolean B = new AtomicBoolean(true);

	public e(Context context, AdTemplate adTemplate, @NonNull com.kwad.sdk.core.video.videoview.c videoView, KsAdVideoPlayConfig ksAdVideoPlayConfig) {
		super(context, adTemplate, videoView);
		this.E = ksAdVideoPlayConfig;
	}

	/**
	 * getAndSet(false) returns true only when polling was stopped, so a second attach without a
	 * detach sends no extra message.
	 */
	private void q() {
		if (this.B.getAndSet(false)) {
			com.kwad.sdk.core.d.c.i(DecryptStringKt.decodeString(new byte[] {}, 161), NativeStringDecoder.decodeString(new byte[] {}, 73));
			this.A.sendEmptyMessage(1);
		}
	}

	/**
	 * Mirror of q(): acts only if polling was running, then clears every queued poll before
	 * touching the player.
	 */
	private void r() {
		if (!this.B.getAndSet(true)) {
			com.kwad.sdk.core.d.c.i(DecryptStringKt.decodeString(new byte[] {}, 154), DecryptStringKt.decodeString(new byte[] {}, 238));
			this.A.removeCallbacksAndMessages(null);
			// With D set the player is released; otherwise it is only paused.
			if (this.D) {
				release();
			} else {
				this.aId.pause();
			}
		}
	}

	// Whether the video may start by itself on the current network
	private boolean t() {
		// Settings on a KSAdVideoPlayConfigImpl win over the ad's own settings. Example: type 0
		// with a data-flow value of 0 matches no branch and falls through to the ad info checks
		// below. Any other config type always goes straight to those checks.
		KsAdVideoPlayConfig ksAdVideoPlayConfig = this.E;
		if (ksAdVideoPlayConfig instanceof KSAdVideoPlayConfigImpl) {
			KSAdVideoPlayConfigImpl bannerVideoPlayConfigImpl = (KSAdVideoPlayConfigImpl) ksAdVideoPlayConfig;
			if (bannerVideoPlayConfigImpl.getVideoAutoPlayType() == 1) {
				return an.isNetworkConnected(this.mContext);
			} else if (bannerVideoPlayConfigImpl.getVideoAutoPlayType() == 2) {
				return an.isWifiConnected(this.mContext);
			} else if (bannerVideoPlayConfigImpl.getVideoAutoPlayType() == 3) {
				return false;
			} else if (bannerVideoPlayConfigImpl.getDataFlowAutoStartValue() != 0) {
				if (bannerVideoPlayConfigImpl.isDataFlowAutoStart()) {
					return an.isNetworkConnected(this.mContext);
				} else {
					return an.isWifiConnected(this.mContext);
				}
			}
		}
		// bY allows any connected network, bZ only Wi-Fi, and if neither holds the video does not
		// start by itself.
		if (com.kwad.sdk.core.response.b.a.bY(this.mAdInfo)) {
			return an.isNetworkConnected(this.mContext);
		} else if (com.kwad.sdk.core.response.b.a.bZ(this.mAdInfo)) {
			return an.isWifiConnected(this.mContext);
		} else {
			return false;
		}
	}

	// Checks visibility every 500 ms while attached
	@Override
	public final void a(Message message) {
		// Once Ww is set, this returns without rescheduling, so the poll chain ends while B stays
		// false and q() cannot restart it until r() runs.
		if (this.Ww) {
			return;
		} else if (message.what == 1) {
			// When bz.o returns true, s() runs unless C is set; otherwise sJ() runs.
			if (bz.o(this.w, 30)) {
				if (!this.C) {
					s();
				}
			} else {
				sJ();
			}
			// Rescheduling on every handled poll keeps one chain alive until r() clears it.
			this.A.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		com.kwad.sdk.core.d.c.i(DecryptStringKt.decodeString(new byte[] {}, 183), DecryptStringKt.decodeString(new byte[] {}, 164));
		q();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		com.kwad.sdk.core.d.c.i(NativeStringDecoder.decodeString(new byte[] {}, 35), NativeStringDecoder.decodeString(new byte[] {}, 130));
		r();
	}

	@Override
	public final void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		com.kwad.sdk.core.d.c.i(NativeStringDecoder.decodeString(new byte[] {}, 9), DecryptStringKt.decodeString(new byte[] {}, 168));
		q();
	}

	@Override
	public final void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		com.kwad.sdk.core.d.c.i(NativeStringDecoder.decodeString(new byte[] {}, 187), NativeStringDecoder.decodeString(new byte[] {}, 104));
		r();
	}

	@Override
	public final void onWindowFocusChanged(boolean z) {
		super.onWindowFocusChanged(z);
	}

	@Override
	public final void onWindowVisibilityChanged(int i) {
		super.onWindowVisibilityChanged(i);
	}

	@Override
	public final void s() {
		// From idle, the listener WL is told about the start before the network check, so it hears
		// of the attempt even when there is no connection.
		if (this.aId.isIdle()) {
			if (this.WL != null) {
				this.WL.onStart();
			}
			// With no connection, sE() runs and nothing starts.
			if (!an.isNetworkConnected(this.mContext)) {
				sE();
				return;
			}
			sF();
			// The video starts if Ww is set, if t() allows autoplay on the current network, or if
			// Wu is set; these are checked in that order.
			if (this.Ww) {
				sI();
				this.aId.start();
				return;
			} else if (t()) {
				sI();
				this.aId.start();
				return;
			} else if (this.Wu) {
				sI();
				this.aId.start();
				return;
			} else {
				// No autoplay: nh is resized to 60 by 60 and centred (rule 13 with -1), ni is
				// hidden (8 is GONE), and sG() runs instead of start().
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 60);
				layoutParams.addRule(13, -1);
				this.ni.setVisibility(8);
				this.nh.setLayoutParams(layoutParams);
				sG();
				return;
			}
		}
		// A paused player, or one for which Jn() holds, is restarted rather than started; any
		// other state is left alone.
		if (this.aId.isPaused()) {
			sI();
			this.aId.restart();
		} else if (this.aId.Jn()) {
			sI();
			this.aId.restart();
		}
	}
}

/*
 * Receives ad event callbacks through a binder stub and replays each one on the main thread
 * against an AdEventReporter supplied at construction. Every event method posts a Runnable to a
 * main-looper Handler, and the Runnable reads target only when it runs. onRelease clears target
 * and handler directly on the calling thread, which turns events already queued and those arriving
 * later into no-ops. getHandler rebuilds the handler after such a clear, so posting keeps working
 * after release.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.IAdEventListener;

import app.util.codec.DecryptStringKt;

public class CallbackRelay extends IAdEventListener.Stub {

	/**
	 * Binder calls arrive on binder pool threads; posting through this handler moves the reporter
	 * calls onto the main thread in arrival order.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Null after onRelease; every posted Runnable checks for that before calling.
	 */
	private com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter target;

	public CallbackRelay(com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter target) {
		this.target = target;
	}

	private Handler getHandler() {
		// Read into a local once, so a clear that runs between the null check and the return
		// cannot hand back null.
		Handler current = handler;
		if (current == null) {
			current = new Handler(Looper.getMainLooper());
			handler = current;
		}
		return current;
	}

	/**
	 * Dropping both references lets the reporter be released while this stub object itself can
	 * stay reachable from the remote side.
	 */
	private void clear() {
		target = null;
		handler = null;
	}

	@Override
	public void onStatus(final boolean enabled, final int type, final String event, final int source, final String tag) throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Copied to a local, so the null check and the call see the same reference even if
				// onRelease runs in between.
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportStatus(enabled, type, event, source, tag);
			}
		});
	}

	@Override
	public void onVideoError() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportVideoError();
			}
		});
	}

	@Override
	public void onVideoCached() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportVideoCached();
			}
		});
	}

	@Override
	public void onVideoStart() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportVideoStart();
			}
		});
	}

	@Override
	public void onMute() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportMute();
			}
		});
	}

	@Override
	public void onVideoReplay() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportVideoReplay();
			}
		});
	}

	@Override
	public void onSkip() throws RemoteException {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if ( listener != null ) listener.reportSkip();
			}
		});
	}


	@Override
	public void onRelease() throws RemoteException {
		// Not posted, so it takes effect at once, ahead of any events still waiting in the main
		// queue.
		clear();
	}


	@Override
	public void onBundle(final boolean enabled, final int eventSource, final Bundle bundle) {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				com.bytedance.sdk.openadsdk.analytics.event.AdEventReporter listener = target;
				if (listener != null) {
					// older host versions lack this callback
					if (SdkConstants.sdkVersion >= 4400) {
						try {
							listener.reportBundle(enabled, eventSource, bundle);
						} catch (AbstractMethodError e) {
							Logger2.warn(NativeStringDecoder.decodeString(new byte[]{}, 110), DecryptStringKt.decodeString(new byte[]{}, 179));
						}
					}
				}
			}
		});
	}
}

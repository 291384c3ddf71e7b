/*
 * Pre-API-21 trigger that watches a path for CLOSE_WRITE events. For a file name containing a
 * fixed marker, it calls AnrMonitor.report with code 200 and the name prefixed by a fixed string.
 * It then stays disarmed until a ResetTask re-arms it after 5000 ms, so writes in between are
 * ignored.
 */
package com.bytedance.vf.s.anr;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import com.bytedance.sdk.component.thread.async.m;

public class LogFileObserver extends FileObserver {
	private final AnrMonitor monitor;
	private volatile boolean armed = true;
	private final int timeoutMs = 5000;

	public LogFileObserver(AnrMonitor monitor, String path, int mask) {
		super(path, mask);
		
		// Checked after super because Java requires the super call first; a null monitor or empty
		// path throws.
		if (monitor == null || TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException(DecryptStringKt.decodeString(new byte[]{}, 17));
		}
		this.monitor = monitor;
	}

	@Override
	public void onEvent(int event, String path) {
		if (!armed || event != FileObserver.CLOSE_WRITE || TextUtils.isEmpty(path)) return;

		if (!path.contains(DecryptStringKt.decodeString(new byte[]{}, 127))) {
			return;
		}

		if (monitor != null) {
			// Disarmed before reporting, so events that arrive while report runs are dropped.
			armed = false;
			monitor.report(200, (DecryptStringKt.decodeString(new byte[]{}, 97)).concat(String.valueOf(path)), 80);
			new ResetTask(timeoutMs).start();
		}
	}

	public final class ResetTask extends m {
		private int delayMs;

		public ResetTask(int delay) {
			super(DecryptStringKt.decodeString(new byte[]{}, 150));
			this.delayMs = delay;
		}

		@Override
		public void run() {
			// Re-arms the observer only after sleeping for the full delay.
			SystemClock.sleep(delayMs);
			armed = true;
		}
	}
}

/*
 * Measures TCP connect latency to one IP address by opening several non-blocking socket
 * connections and timing how long each one takes to complete. measureLatency starts a
 * ProbeSelectorThread, hands it one ProbeTask per attempt through connect, sleeps for the timeout
 * plus a fifth, then stops the thread and averages the tasks' outcomes into an IpLatencyResult.
 * connect runs on the caller's thread and queues unfinished connections in pendingTasks, which the
 * selector thread drains under the same lock before registering them. A delayed main-thread
 * callback closes each channel once its timeout has passed.
 */
package com.kwad.sdk.ip.direct;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

/**@noinspection unused, WeakerAccess, ForLoopReplaceableByForEach, UnnecessaryLocalVariable */
public final class IpLatencyProbe {

	/**
	 * Read when a ProbeTask is constructed, so a change affects only tasks created afterwards.
	 */
	public static int port = 80;
	public static int defaultPort = 80;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static final class ProbeTask {

		/**
		 * Taken from SystemClock.elapsedRealtime, the same clock as endTimeMs, so their difference
		 * is in milliseconds and unaffected by wall-clock changes.
		 */
		public long startTimeMs;
		public long endTimeMs = 0;//只有连接成功才有值
		public long timeoutMs;
		public InetSocketAddress address;//无论成功或失败，都可以在finish()之前读到，只要创建后不抛异常，就有值

		public SocketChannel channel;
		public Throwable error;
		public boolean finished = false;

		private boolean success;//仅供内部使用，使用public static boolean isSuccess(ProbeTask)访问
		private float latency;//仅供内部使用，使用public static float getLatency(ProbeTask)访问

		/**
		 * If the host lookup throws, address stays null and error keeps the exception.
		 */
		public ProbeTask(String ipStr) {
			try {
				address = new InetSocketAddress(InetAddress.getByName(ipStr), port);
			} catch (Throwable e) {
				error = e;
			}
		}

		public static boolean isSuccess(ProbeTask task) {
			return task.success;
		}

		public static float getLatency(ProbeTask task) {
			return task.latency;
		}

		/**
		 * Call only after the selector thread has stopped, since endTimeMs and error are written
		 * there. A non-zero endTimeMs means success, with latency as end minus start (start 1000,
		 * end 1042 gives 42); otherwise the task failed and latency stays 0.
		 */
		public void finish() {

			String errorDescription;

			if (endTimeMs != 0) {
				errorDescription = Long.toString(endTimeMs - startTimeMs) + DecryptStringKt.decodeString(new byte[]{}, 130);
				latency = endTimeMs - startTimeMs;
				success = true;
			}else {
				if (error != null) {
					errorDescription = error.toString();
				}else {
					errorDescription = NativeStringDecoder.decodeString(new byte[]{}, 203);
				}
				success = false;
			}

			Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 90), address + NativeStringDecoder.decodeString(new byte[]{}, 57) + errorDescription);
			finished = true;
		}
	}//class ProbeTask

	public static final class ProbeSelectorThread extends Thread {

		public volatile boolean stopped = false;
		public Selector selector;
		public LinkedList pendingTasks;

		public ProbeSelectorThread() throws IOException {
			pendingTasks = new LinkedList();
			selector = Selector.open();
			setName(DecryptStringKt.decodeString(new byte[]{}, 0));
		}

		/**
		 * Registration happens on the selector thread because register can block while another
		 * thread is inside select, which is why connect queues tasks instead of registering them.
		 * A failed registration closes the channel and records the error for finish.
		 */
		private void registerPending() throws IOException {

			synchronized (pendingTasks) {
				while(pendingTasks.size() > 0) {
					ProbeTask pendingTask = ((ProbeTask)pendingTasks.removeFirst());
					try {
						pendingTask.channel.register(selector, SelectionKey.OP_CONNECT, pendingTask);
					} catch(Throwable e) {
						pendingTask.channel.close();
						pendingTask.error = e;
					}
				}
			}

		}

		/**
		 * finishConnect returning true means the handshake completed: the end time is stamped and
		 * the channel closed. An exception such as a refused connection closes the channel and
		 * records the error, while false leaves the key registered for a later round.
		 */
		private void processSelectedKeys() {

			Iterator<SelectionKey> itor = selector.selectedKeys().iterator();

			while(itor.hasNext()) {
				SelectionKey key = itor.next();
				// Without removal the key stays in the selected set and is handled again on the
				// next pass.
				itor.remove();

				ProbeTask task = (ProbeTask)key.attachment();
				SocketChannel channel = (SocketChannel)key.channel();

				try {
					if(channel.finishConnect()) {
						key.cancel();
						task.endTimeMs = SystemClock.elapsedRealtime();
						channel.close();
					}
				} catch(final Throwable e) {
					ThreadUtils.closeQuietly(channel);
					task.error = e;
				}

			}
		}

		/**
		 * An immediate connect records zero latency at once; otherwise the task is queued and the
		 * selector woken so the run loop reaches registerPending.
		 */
		public final void connect(final ProbeTask task) {
			SocketChannel channel = null;
			try {
				channel = SocketChannel.open();
				channel.configureBlocking(false);
				final boolean connected = channel.connect(task.address);
				task.channel = channel;
				final long now = SystemClock.elapsedRealtime();
				task.startTimeMs = now;
				if(connected) {
					task.endTimeMs = now;
					ThreadUtils.closeQuietly(channel);
				} else {
					synchronized(pendingTasks) {
						pendingTasks.add(task);
					}
					if(selector != null) {
						try{ selector.wakeup(); } catch(final Throwable ignored) {}

					}
				}

			} catch(final Throwable e) {
				ThreadUtils.closeQuietly(channel);
				task.error = e;
			} finally {
				try{
					final SocketChannel channel2 = channel;
					final Handler handler = getMainHandler();
					// Posted in every case, including failures, so a connection still pending
					// after timeoutMs is closed, never gets an end time and counts as failed.
					handler.postDelayed(new Runnable(){@Override public final void run(){ThreadUtils.closeQuietly(channel2);}}, task.timeoutMs);
				} catch(final Throwable ignored) {}
			}
		}

		@Override
		public final void run() {

			while(true) {
				try {
					if(selector.select() > 0) {
						processSelectedKeys();
					}
					registerPending();
					if(stopped) {
						if(selector != null) {
							try{ selector.close(); } catch(final IOException ignored) {}
						}
						return;
					}
				} catch(final Throwable e) {
					e.printStackTrace();
				}
			}

		}

		public final void shutdown() {
			// The flag is set before wakeup so the pass the wakeup triggers sees it and closes the
			// selector.
			stopped = true;
			if(selector != null) {
				try{ selector.wakeup(); } catch(final Throwable ignored) {}

			}
		}
	}//class ProbeSelectorThread

	public static IpLatencyResult measureLatency(String ip, final long timeoutMs) {

		// Example: timeoutMs 1000 gives waitTimeMs 200, so each channel is closed after 1200 ms
		// and the caller sleeps 1200 ms. Early exits below return the result with latency -1 and
		// success false.
		long waitTimeMs = timeoutMs / 5;

		Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 66), NativeStringDecoder.decodeString(new byte[]{}, 213) + ip);
		final IpLatencyResult result = new IpLatencyResult(ip);

		final ProbeSelectorThread thread;
		try {thread = new ProbeSelectorThread();}
		catch (Throwable e) {e.printStackTrace(); return result;}

		if (thread == null) return result;

		try {thread.start();} catch (Throwable t) {t.printStackTrace(); return result;}

		LinkedList<ProbeTask> allTasks = new LinkedList<ProbeTask>();
		// The count is 3 as IpLatencyResult sets it, so three probes run against the same address.
		for(int i = 0; i < result.getCount(); i++) {
			ProbeTask task = new ProbeTask(ip);
			task.timeoutMs = timeoutMs + waitTimeMs;
			allTasks.add(task);
			try {thread.connect(task);} catch (Throwable t) {t.printStackTrace();}
		}

		try {
			Thread.sleep(timeoutMs + waitTimeMs);
		} catch (Throwable th){
			th.printStackTrace();
			return result;
		}

		try{
			thread.shutdown();//今后不再接受新的连接
			// Waiting for run to exit makes every task field written on the selector thread
			// visible here.
			thread.join();
		} catch (Throwable e) {
			e.printStackTrace();
			return result;
		}


		//get test results
		float sum = 0;
		// Starts true and is ANDed with each task's success, so the result is marked successful
		// only when every probe succeeded.
		boolean allFailed = true;
		for (ProbeTask test : allTasks) {
			test.finish();
			allFailed &= ProbeTask.isSuccess(test);
			result.setSuccess(allFailed);
			sum += ProbeTask.getLatency(test);
		}

		Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 216), DecryptStringKt.decodeString(new byte[]{}, 142) + sum + NativeStringDecoder.decodeString(new byte[]{}, 18) + allTasks.size());

		// Failed probes add 0 but still count in the divisor; 40, 60 and one failure give 100/3,
		// about 33.3.
		float avgLatency = sum/(float)allTasks.size();
		result.setLatency(avgLatency);

		return result;
	}//measureLatency

	public static Handler getMainHandler() { return mainHandler; }
}//class

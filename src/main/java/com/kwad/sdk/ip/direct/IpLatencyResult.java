/*
 * Holds one IP's probe outcome: attempt count, success flag and average latency, and orders
 * instances by latency so a sorted list puts the fastest address first.
 */
package com.kwad.sdk.ip.direct;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public final class IpLatencyResult implements Comparable {

	private String ip;
	private int count;
	private int timeout;
	private int weight;
	private boolean success;
	/**
	 * -1 stays until measureLatency sets an average, marking a measurement that never completed.
	 */
	private float latency = -1;
	private StringBuffer log;

	public IpLatencyResult(String ip) {
		this.ip = ip;
		this.timeout = 20;
		this.count = 3;
		this.log = new StringBuffer();
	}

	@Override
	public int compareTo(Object o) { return compareLatency((IpLatencyResult)o); }
	/**
	 * The difference is truncated toward zero, so latencies less than a millisecond apart compare
	 * equal; 12.7 against 12.2 gives 0.
	 */
	private int compareLatency(IpLatencyResult that) { return (int)(this.latency - that.latency); }

	public String getIp() { return ip; }
	public int getCount() { return count; }
	public int getWeight() { return weight; }
	public boolean isSuccess() { return success; }
	public float getLatency() { return latency; }

	public void setWeight(int weight) { this.weight = weight; }
	public void setSuccess(boolean success) { this.success = success; }
	public void setLatency(float latency) { this.latency = latency; }

	@Override
	public String toString() {
		return DecryptStringKt.decodeString(new byte[]{}, 6) + ip + '\'' +
			NativeStringDecoder.decodeString(new byte[]{}, 238) + count +
			NativeStringDecoder.decodeString(new byte[]{}, 129) + timeout +
			DecryptStringKt.decodeString(new byte[]{}, 59) + latency +
			NativeStringDecoder.decodeString(new byte[]{}, 28) + DecryptStringKt.decodeString(new byte[]{}, 116) + success +
			'}';
	}
}//class

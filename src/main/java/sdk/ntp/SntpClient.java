/*
 * Asks a time server over UDP using the SNTP exchange and keeps the measured clock offset and
 * round-trip delay. requestTime sends a 48-byte client packet stamped by writeTimestamp and
 * receives the reply into the same buffer. It parses the reply with readTimestamp and
 * readUnsignedInt and checks it with validateHeader. The four result fields are written together
 * only after a successful call and read through the getters. They are zero before the first
 * success, and a failed call leaves earlier values in place.
 */
package sdk.ntp;

import android.os.SystemClock;

import com.mt.t.StringDecoder;

import sdk.common.text.codec.bytes.ByteStringDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SntpClient {

	private static final int NTP_PORT = 123;
	private static final int MODE_CLIENT = 3;
	private static final int MODE_SERVER = 4;
	private static final int MODE_BROADCAST = 5;
	private static final int NTP_VERSION = 3;
	private static final int LEAP_NONE = 0;
	private static final int LEAP_UNSYNCHRONIZED = 3;
	/**
	 * Each of the four timestamps is 8 bytes: 32 bits of seconds, then 32 bits of binary fraction.
	 */
	private static final int REFERENCE_TIME_OFFSET = 16;
	private static final int ORIGINATE_TIME_OFFSET = 24;
	private static final int RECEIVE_TIME_OFFSET = 32;
	private static final int TRANSMIT_TIME_OFFSET = 40;
	private static final int PACKET_LENGTH = 48;

	/**
	 * Seconds from the NTP epoch to the Unix epoch. It is added on write and subtracted on read,
	 * so callers deal only in Unix milliseconds.
	 */
	private static final long NTP_EPOCH_OFFSET = 2208988800L;
	private static final int MAX_STRATUM = 15;
	private static final boolean DEBUG_LOG = true;

	private long clockOffset;
	private long roundTripDelay;
	private long ntpTime;
	private long elapsedRealtime;

	/**
	 * Writes a Unix-millisecond time in big-endian order. Example: 1500 ms gives seconds 1 and
	 * remainder 500, so base seconds are 2208988801. The fraction is 500 * 2^32 / 1000 =
	 * 0x80000000, which gives fraction bytes 0x80, 0x00, 0x00.
	 */
	private void writeTimestamp(byte[] buffer, int offset, long time) {
		// Zero becomes all-zero bytes, which readTimestamp turns back into 0 instead of a time
		// near the NTP epoch.
		if (time == 0) {
			Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
			return;
		}

		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;

		long baseSeconds = seconds + NTP_EPOCH_OFFSET;

		buffer[offset++] = (byte) (baseSeconds >> 24);
		buffer[offset++] = (byte) (baseSeconds >> 16);
		buffer[offset++] = (byte) (baseSeconds >> 8);
		buffer[offset++] = (byte) (baseSeconds >> 0);

		long fraction = milliseconds * 0x100000000L / 1000L;

		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);

		// lowest fraction byte is filled with a random value
		buffer[offset++] = (byte) (Math.random() * 255.0);
	}

	/**
	 * Throws NtpException for an unsynchronized leap value, a mode other than server or broadcast,
	 * a stratum outside 1 to 15, or a zero timestamp.
	 */
	private static void validateHeader(byte leap, byte mode, int stratumValue, long originateTime) throws NtpException {
		if (leap == LEAP_UNSYNCHRONIZED) {
			throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 150));
		}

		if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
			throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 172) + mode);
		}

		if (stratumValue == 0 || stratumValue > MAX_STRATUM) {
			throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 136) + stratumValue);
		}

		if (originateTime == 0) {
			throw new NtpException(ByteStringDecoder.decode(new byte[]{}, 235));
		}
	}

	/**
	 * Reverses writeTimestamp and truncates to whole milliseconds. Example: fraction 0x80000000
	 * becomes 2147483648 * 1000 / 2^32 = 500.
	 */
	private long readTimestamp(byte[] buffer, int offset) {
		long seconds = readUnsignedInt(buffer, offset);
		long fraction = readUnsignedInt(buffer, offset + 4);
		if (seconds == 0 && fraction == 0) {
			return 0;
		}

		long time = (seconds - NTP_EPOCH_OFFSET) * 1000L;
		fraction = ((fraction * 1000L) / 0x100000000L);
		time += fraction;
		return time;
	}

	/**
	 * Java bytes are signed, so each negative byte is moved into 128..255. Example: 0xFF arrives
	 * as -1, its low seven bits give 127, and adding 128 gives 255.
	 */
	private long readUnsignedInt(byte[] buffer, int offset) {
		int a = buffer[offset];
		if ((a & 0x80) == 0x80) {
			a &= 0x7F;
			a += 128;
		}

		int b = buffer[offset + 1];
		if ((b & 0x80) == 0x80) {
			b &= 0x7F;
			b += 128;
		}

		int c = buffer[offset + 2];
		if ((c & 0x80) == 0x80) {
			c &= 0x7F;
			c += 128;
		}

		int d = buffer[offset + 3];
		if ((d & 0x80) == 0x80) {
			d &= 0x7F;
			d += 128;
		}

		// Widening to long before shifting stops a top byte of 128 or more from making the result
		// negative.
		return ((long) a) << 24 | ((long) b) << 16 | ((long) c) << 8 | (long) d;
	}

	public boolean isResolvable(String host) {
		try {
			InetAddress address = InetAddress.getByName(host);
			if (address != null) {
				return true;
			}
		} catch (UnknownHostException ignored) {
		}
		return false;

	}

	/**
	 * Returns true only when a reply arrives within timeout milliseconds and passes
	 * validateHeader. Any exception, including a timeout, is logged and gives false.
	 */
	public boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			InetAddress address = InetAddress.getByName(host);

			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			byte[] buffer = new byte[PACKET_LENGTH];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
			// Packs leap 0, version 3 and client mode 3 into 0x1B.
			buffer[0] = (LEAP_NONE << 6) | (NTP_VERSION << 3) | (MODE_CLIENT);

			// The wall clock goes into the packet, while elapsedRealtime gives a monotonic
			// interval that wall-clock changes cannot skew.
			long requestTicks = System.currentTimeMillis();
			long requestTime = SystemClock.elapsedRealtime();
			writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTicks);
			socket.send(request);

			// The reply overwrites the request in the shared buffer.
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTime = SystemClock.elapsedRealtime();
			// Local wall time at the reply, taken from the send time plus the monotonic interval.
			long responseTicks = requestTicks + (responseTime - requestTime);

			byte leap = (byte) ((buffer[0] >> 6) & 0x03);
			byte mode = (byte) (buffer[0] & 0x07);
			int stratum = (int) (buffer[1] & 0xff);

			long originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET);
			long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
			long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);

			validateHeader(leap, mode, stratum, transmitTime);

			// Leaves out the server's hold time. Example: 20 ms locally minus 10 ms between server
			// receive and transmit gives 10.
			long roundTripTime = responseTime - requestTime - (transmitTime - receiveTime);
			// Averages the two one-way differences. Example: originate 1000, receive 1100,
			// transmit 1110 and local reply 1020 give (100 + 90) / 2 = 95.
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;

			if (DEBUG_LOG) {
				Logger.log(LogConfig.TAG, ByteStringDecoder.decode(new byte[]{}, 126) + address.toString() + ByteStringDecoder.decode(new byte[]{}, 120) + roundTripTime);
			}

			if (DEBUG_LOG) {
				Logger.log(LogConfig.TAG, StringDecoder.decode(new byte[]{}, 183) + roundTripTime + ByteStringDecoder.decode(new byte[]{}, 80) + clockOffset + ByteStringDecoder.decode(new byte[]{}, 5));
			}

			this.clockOffset = clockOffset;
			// ntpTime is the corrected wall time at the instant stored in elapsedRealtime, so the
			// two go together.
			this.ntpTime = responseTicks + clockOffset;
			this.elapsedRealtime = responseTime;
			this.roundTripDelay = roundTripTime;

			return true;
		} catch (Exception e) {
			if (DEBUG_LOG) {
				Logger.log(LogConfig.TAG, StringDecoder.decode(new byte[]{}, 200) + host + ByteStringDecoder.decode(new byte[]{}, 48) + e.getMessage());
			}
		} finally {
			// The socket is still null if resolution failed, which is why it is checked before
			// closing.
			if (socket != null) {
				socket.close();
			}
		}
		return false;
	}

	public long getClockOffset() {
		return clockOffset;
	}

	public long getRoundTripDelay() {
		return roundTripDelay;
	}

	public long getElapsedRealtime() {
		return elapsedRealtime;
	}

	public long getNtpTime() {
		return ntpTime;
	}

	public static class NtpException extends Exception {
		public NtpException(String message) {
			super(message);
		}
	}

}

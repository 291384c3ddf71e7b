/*
 * Immutable pair of a timestamp and a boolean outcome that Gson maps to the "time" and "result"
 * keys and that can also be Java-serialized. Equality and hashing use both fields. New variants
 * come from copy or the bitmask-driven static helper, and getElapsedMillis measures the record's
 * age against the current clock.
 */
package app.client.core.data.background.worker;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TimedResult implements Serializable {
    @SerializedName("time")
    private final long time;

    @SerializedName("result")
    private final boolean result;

    public TimedResult(long time, boolean result) {
        this.time = time;
        this.result = result;
    }

    public final long getTime() {
        return time;
    }

    public final boolean getResult() {
        return result;
    }

    /** 距记录时间已过去的毫秒数 */
    public final long getElapsedMillis() {
        // Subtracts the stored time from the current clock, e.g. time 1000 and now 4000 give 3000;
        // a stored time in the future gives a negative value.
        return System.currentTimeMillis() - this.time;
    }

    /**
     * Bit 1 of i keeps the original time in place of j, and bit 2 keeps the original result in
     * place of z; i = 3 yields a copy equal to timedResult.
     */
    public static TimedResult copyWithDefaults$default(TimedResult timedResult, long j, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            j = timedResult.time;
        }
        if ((i & 2) != 0) {
            z = timedResult.result;
        }
        return timedResult.copy(j, z);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedResult)) {
            return false;
        }
        TimedResult timedResult = (TimedResult) obj;
        return time == timedResult.time && result == timedResult.result;
    }

    @Override
    public int hashCode() {
        // Multiplies the time's hash by 31 and adds 1 when result is true, so records equal under
        // equals hash alike.
        return ((Long.hashCode(time) * 31) + (result ? 1 : 0));
    }

    public final TimedResult copy(long time, boolean result) {
        return new TimedResult(time, result);
    }

    public final long component1() {
        return time;
    }

    public final boolean component2() {
        return result;
    }

    /**
     * Returns the same flag as getResult.
     */
    public final boolean getDefaultMap() {
        return result;
    }

    /**
     * Returns the same timestamp as getTime.
     */
    public final long load() {
        return time;
    }

    @Override
    public String toString() {
        return NativeStringDecoder.decodeString(new byte[]{}, 46) + time + NativeStringDecoder.decodeString(new byte[]{}, 159) + result + ")";
    }
}

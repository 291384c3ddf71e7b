/*
 * Immutable pair of ints with value equality. equals compares both fields, and hashCode combines
 * them so equal pairs hash alike. toString joins decoded text pieces with the two numbers and a
 * closing parenthesis.
 */
package app.binding.screens.geometry;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class Pair {
    public final int first;
    public final int second;

    public Pair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pair)) return false;
        Pair pair = (Pair) other;
        // The fields are compared in order, so a mismatch in first returns false without reading
        // second.
        if (first != pair.first) return false;
        return second == pair.second;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so this is first*31+second; for example, (2,3)
        // gives 65.
        return Integer.hashCode(first) * 31 + Integer.hashCode(second);
    }

    @Override
    public String toString() {
        return DecryptStringKt.decodeString(new byte[]{}, 16) + first + NativeStringDecoder.decodeString(new byte[]{}, 52) + second + ')';
    }

}

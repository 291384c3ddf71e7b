/*
 * Converts a nanosecond count to seconds as a double.
 */
package app.databinding.core;

public final class NanoConverter {
    public static final NanoConverter instance = new NanoConverter();

    public final double toSeconds(double nanoseconds) {
        // Floating division, so 1_500_000_000 gives 1.5 rather than 1.
        return nanoseconds / 1_000_000_000;
    }
}

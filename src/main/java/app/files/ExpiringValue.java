/*
 * Holds one value with a time-to-live in milliseconds: setValue stamps the store time, and each
 * read checks the value's age through isExpired.
 */
package app.files;

public class ExpiringValue<T> {
    private long storedAtMillis;
    /**
     * Data to store
     */
    private T value;
    /**
     * TTL in milliseconds
     */
    private long ttlMillis = 0;

    public ExpiringValue(long ttl) {
        // Zero and negative TTLs both become 0, which isExpired treats as never expiring.
        if (ttl <= 0) ttl = 0;
        this.ttlMillis = ttl;
    }

    public boolean isExpired() {
        if (ttlMillis == 0) return false;
        long now = System.currentTimeMillis();
        // abs makes a clock that moved backwards count as age too; for example, with TTL 5000,
        // stored at 1000 and read at 7000, 6000 > 5000, so the value is expired.
        return Math.abs(now - storedAtMillis) > ttlMillis;
    }

    public final T takeIfFresh() {
        if (isExpired()) {
            // On expiry the stale value is returned once and cleared, so later reads get null
            // until setValue runs again.
            T d = value;
            value = null;
            return d;
        } else {
            return value;
        }
    }

    public final T getIfFresh() {
        if (isExpired()) {
            value = null;
            return null;
        } else {
            return value;
        }
    }

    public final void setValue(T data) {
        this.value = data;
        storedAtMillis = System.currentTimeMillis();
    }
}

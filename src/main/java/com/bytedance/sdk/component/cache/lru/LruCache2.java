/*
 * An access-ordered LinkedHashMap of SoftReferences plus a running size total. get and put change
 * the map and the size while holding the object's monitor. Afterwards trimToSize evicts from the
 * least recently used end until the size fits maxSize. create runs outside the lock, so another
 * thread can store the same key meanwhile; get then keeps that stored value and discards its own.
 * Hit, miss, create, put and eviction counters track activity, and toString reports the hit and
 * miss figures.
 */
package com.bytedance.sdk.component.cache.lru;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded LRU cache whose values are held through soft references.
 * Each time a value is accessed, it is moved to the head of a queue. When a
 * value is added to a full cache, the value at the end of that queue is evicted.
 *
 * <p>If a cache miss should be computed on demand for the corresponding keys,
 * override {@link #create}.
 *
 * <p>By default, the cache size is measured in the number of entries. Override
 * {@link #sizeOf} to size the cache differently.
 *
 * <p>This class does not allow null to be used as a key or value.
 */
public class LruCache2<K, V> {

    /**
     * Because of access order, each get moves an entry to the tail, so the iterator's first entry
     * is the least recently used.
     */
    private final LinkedHashMap<K, SoftReference<V>> map;
    /**
     * The sum of sizeOf over the entries, which by default is one unit per entry.
     */
    private int size;
    private int hitCount;
    private int missCount;
    private int createCount;
    private int putCount;
    private int evictionCount;
    private int maxSize;

    public LruCache2(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(NativeStringDecoder.decodeString(new byte[]{}, 213));
        }
        this.maxSize = maxSize;
        // The third argument, true, selects access order rather than insertion order.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            // A negative size is rejected because it would corrupt the running total.
            throw new IllegalStateException(new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 21)).append(key).append(DecryptStringKt.decryptString(new byte[]{}, 116)).append(value).toString());
        }
        return result;
    }


    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage: 3 hits and 1 miss give 75. Zero accesses report 0, which avoids
        // dividing by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(NativeStringDecoder.decodeString(new byte[]{}, 61), this.maxSize, this.hitCount, this.missCount, hitPercent);
    }


    public final V get(K key) {
        V cached = null;
        if (key == null) {
            throw new NullPointerException(DecryptStringKt.decryptString(new byte[]{}, 124));
        } else {
            synchronized(this) {
                SoftReference<V> reference = this.map.get(key);
                if (reference != null) {
                    cached = reference.get();
                    if (cached != null) {
                        ++this.hitCount;
                        return cached;
                    }

                    // The referent was cleared by the garbage collector, so the stale entry is
                    // dropped and the lookup counts as a miss.
                    this.map.remove(key);
                }

                ++this.missCount;
            }

            // Called without the lock held, so a slow create does not block other callers.
            V created = this.create(key);
            if (created == null) {
                return null;
            } else {
                SoftReference<V> previousRef;
                synchronized(this) {
                    ++this.createCount;
                    previousRef = new SoftReference<>(created);
                    previousRef = this.map.put(key, previousRef);
                    if (previousRef != null) {
                        cached = previousRef.get();
                    }

                    // If another thread stored a live value while create ran, its reference is put
                    // back and that value is returned. The running size grows only when the
                    // created value is kept.
                    if (cached != null) {
                        this.map.put(key, previousRef);
                    } else {
                        this.size += this.safeSizeOf(key, created);
                    }
                }

                if (cached != null) {
                    return cached;
                } else {
                    // Trimming runs after the lock is released; trimToSize takes the lock itself
                    // for each step.
                    this.trimToSize(this.maxSize);
                    return created;
                }
            }
        }
    }


    public final V put(K key, V value) {
        if (key != null && value != null) {
            V previous = null;
            synchronized(this) {
                ++this.putCount;
                // The new value is counted before the replaced one is known, then the live
                // previous value is subtracted. Replacing a size-1 entry takes size 5 to 6 and
                // back to 5.
                this.size += this.safeSizeOf(key, value);
                SoftReference<V> previousRef = new SoftReference<>(value);
                previousRef = this.map.put(key, previousRef);
                if (previousRef != null) {
                    previous = previousRef.get();
                    if (previous != null) {
                        this.size -= this.safeSizeOf(key, previous);
                    }
                }

            }

            this.trimToSize(this.maxSize);
            return previous;
        } else {
            throw new NullPointerException(NativeStringDecoder.decodeString(new byte[]{}, 168));
        }
    }


    public void trimToSize(int targetSize) {
        while(true) {
            synchronized(this) {
                // Trimming proceeds only while the bookkeeping is consistent: size is
                // non-negative, and a non-empty map or a zero size.
                if (this.size >= 0 && (!this.map.isEmpty() || this.size == 0)) {
                    if (this.size > targetSize && !this.map.isEmpty()) {
                        // The head of the access-ordered iteration is the least recently used
                        // entry.
                        Map.Entry<K, SoftReference<V>> entry = this.map.entrySet().iterator().next();
                        if (entry != null) {
                            K evictedKey = entry.getKey();
                            SoftReference<V> value = entry.getValue();
                            this.map.remove(evictedKey);
                            if (value != null) {
                                V evicted = value.get();
                                // If the reference was cleared, null is passed to sizeOf; the
                                // default sizeOf still returns 1.
                                this.size -= this.safeSizeOf(evictedKey, evicted);
                            }

                            ++this.evictionCount;
                            // The lock is released and reacquired for each eviction.
                            continue;
                        }
                    }

                    return;
                }

                // The size bookkeeping is inconsistent with the map: reset both.
                Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 26), new StringBuilder(DecryptStringKt.decryptString(new byte[]{}, 246)).append(this.size).append(NativeStringDecoder.decodeString(new byte[]{}, 116)).append(targetSize).toString());
                this.size = 0;
                this.map.clear();
                return;
            }
        }
    }


    public final void evictAll() {
        // A target of -1 is below any valid size, so every entry is evicted.
        this.trimToSize(-1);
    }

    /**
     * Override to weigh entries differently; the result must not be negative or safeSizeOf throws.
     */
    public int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Returning null means a miss is not filled in and get returns null.
     */
    public V create(K key) {
        return null;
    }

}

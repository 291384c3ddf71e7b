/*
 * Keeps per-id counters in a key-value store that is created lazily by mp.vf and shared through
 * one static field. Each store-using method first calls s() so the store exists, then builds its
 * key by concatenating a fixed prefix with the id. m() compares a count with a limit of 5,
 * vf(String) increments a count, and s(String) sets one to 0. qv() invokes callback 4 before
 * resetting.
 */
package com.bytedance.sdk.openadsdk.core.live.cy;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.b_2;
import com.bytedance.sdk.openadsdk.core.device.mp;

import app.util.codec.DecryptStringKt;

import java.util.function.Function;

/**
 * 按 key 保存在本地存储中的计数
 */
public class s {

    /**
     * m() returns true for stored counts 0 through 4.
     */
    private static final int TIMES_LIMIT = 5;
    /**
     * If creation returns null, the store stays null. The counters then do nothing, and m() treats
     * the count as 0.
     */
    private static com.bytedance.sdk.component.qv.vf.s vf;

    /**
     * 对应计数未达到上限时返回 true
     * <p>
     */
    public static boolean m(String liveId) {
        s();
        com.bytedance.sdk.component.qv.vf.s store = vf;
        // For example, a stored count of 5 gives 5 < 5, which is false. An absent key reads as 0
        // and gives true.
        return (store != null ? store.s(NativeStringDecoder.decodeString(new byte[]{}, 248).concat(String.valueOf(liveId)), 0) : 0) < TIMES_LIMIT;
    }

    /**
     * 先执行 vf()，再将对应计数置 0
     * <p>
     */
    public static void qv(String liveId) {
        // vf() catches its own errors, so the reset below runs even if the callback fails.
        vf();
        s(liveId);
    }

    /**
     * 确保存储实例已初始化
     * <p>
     */
    private static void s() {
        if (vf == null) {
            vf = mp.vf(NativeStringDecoder.decodeString(new byte[]{}, 195));
        }
    }

    /**
     * 读取一个计数，加 1 后写入
     * <p>
     */
    public static void vf(String liveId) {
        s();
        try {
            if (vf != null) {
                // Reading with a default of 0 means the first call for an id writes 1.
                int old = vf.s(NativeStringDecoder.decodeString(new byte[]{}, 54).concat(String.valueOf(liveId)), 0);
                vf.vf(NativeStringDecoder.decodeString(new byte[]{}, 117).concat(String.valueOf(liveId)), old + 1);
            }
        } catch (Throwable th) {
            // Store errors are logged and swallowed, leaving the count unchanged.
            n.vf(th);
        }
    }

    /**
     * 将对应计数置 0
     * <p>
     */
    public static void s(String liveId) {
        s();
        try {
            if (vf != null) {
                vf.vf(DecryptStringKt.decodeString(new byte[]{}, 148).concat(String.valueOf(liveId)), 0);
            }
        } catch (Throwable th) {
            n.vf(th);
        }
    }

    /**
     * 取得编号 4 的回调，存在时以构建好的参数调用它
     * <p>
     */
    public static void vf() {
        try {
            // If no callback is registered under 4, this does nothing.
            Function<SparseArray<Object>, Object> function = b_2.kk().x(4);
            if (function != null) {
                SparseArray<Object> sparseArray = com.bytedance.sdk.openadsdk.kk.qv.vf().vf(100).vf(Void.class).vf(0, NativeStringDecoder.decodeString(new byte[]{}, 242)).s();
                // The callback's return value is discarded.
                function.apply(sparseArray);
            }
        } catch (Throwable th) {
            n.vf(th);
        }
    }
}

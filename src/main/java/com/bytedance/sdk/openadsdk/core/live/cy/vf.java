package com.bytedance.sdk.openadsdk.core.live.cy;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.settings.kk;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.device.hs;

import app.util.codec.DecryptStringKt;

/**
 * 字符串前缀校验
 */
public class vf {

    /**
     * 对 hr() 的结果做前缀校验
     *
     * @param adInfo 数据对象
     * @return 为 null 时返回 false
     */
    public static boolean vf(yr adInfo) {
        if (adInfo == null) {
            return false;
        }

        return vf(adInfo.hr());
    }

    /**
     * 判断 s() 的结果是否以两个给定前缀之一开头
     *
     * @param slotInfo 数据对象
     * @return 为 null 或结果为空时返回 false
     */
    public static boolean vf(kk slotInfo) {
        if (slotInfo == null) {
            return false;
        }

        String text = slotInfo.s();
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        return text.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 15)) ||
                text.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 162));
    }

    /**
     * 按字符串前缀选择参数并返回 hs.vf 的结果
     *
     * @param value 字符串
     * @return 为 null 或前缀都不匹配时返回 false
     */
    public static boolean vf(String value) {
        if (value == null) {
            return false;
        }
        if (value.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 233))) {
            return hs.vf(DecryptStringKt.decodeString(new byte[]{}, 224));
        } else if (value.startsWith(NativeStringDecoder.decodeString(new byte[]{}, 230))) {
            return hs.vf(NativeStringDecoder.decodeString(new byte[]{}, 99));
        }
        return false;
    }
}

/*
 * Keeps four per-corner float values for a frame widget. vf(key, value) stores the raw attribute
 * string when the key matches and keeps it from the superclass. The string is parsed only when s()
 * runs, just before the superclass's s(). Corners that cannot be parsed keep their earlier value,
 * which starts at 0.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * 可为四个角分别保存数值的 Frame 容器（视图层 View）
 *
 * <p>四个数值由一个属性解析得到，在应用属性时解析。</p>
 *
 * @see com.bytedance.adsdk.ugeno.widget.frame.vf
 */
public class CornerFrame extends com.bytedance.adsdk.ugeno.widget.frame.vf {

    /**
     * 四个角的数值
     */
    private final float[] corners = new float[]{0, 0, 0, 0};

    /**
     * Stays null until the matching attribute arrives; parseCorners treats null or empty as a
     * no-op, so the array keeps its current values.
     */
    private String rawCorners;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public CornerFrame(Context context) {
        super(context);
    }

    /**
     * 解析四角数值
     * <p>
     * 去掉首尾各一个字符后按分隔符拆分，恰好四段时逐段解析
     *
     * @param value 属性值
     */
    private void parseCorners(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
            // Needs more than two characters so something remains after one character is stripped
            // from each end; a 9-character value becomes 7 characters.
            if (value.length() > 2) {
                // 去掉首尾各一个字符
                value = value.substring(1, value.length() - 1);
                String[] values = value.split(DecryptStringKt.decodeString(new byte[]{}, 182));

                // Only exactly four segments are applied; three or five leave the whole array
                // untouched. Within four, a segment that fails to parse keeps its old value while
                // the others update.
                if (values != null && values.length == 4) {
                    for (int i = 0; i < values.length; i++) {
                        String v = values[i];
                        if (!TextUtils.isEmpty(v)) {
                            // Each trimmed segment goes through a converter together with the
                            // inherited qv_3 before Float.parseFloat.
                            String parsedVal = com.bytedance.sdk.openadsdk.upie.vf.vf.vf(v.trim(), qv_3);
                            try {
                                corners[i] = Float.parseFloat(parsedVal);
                            } catch (NumberFormatException e) {
                                com.bytedance.sdk.component.utils.n.vf(e);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void s() {
        // Parsing runs first so the array is current by the time super.s() runs.
        parseCorners(rawCorners);
        super.s();
    }

    /**
     * 获取四角数值数组
     *
     * @return 四角数值
     */
    public float[] getCorners() {
        // Returns the live internal array, so callers see later parses and their writes change
        // this widget's state.
        return corners;
    }

    @Override
    public void vf(String key, String value) {
        // A matching key is consumed here and never forwarded; every other key goes to the
        // superclass.
        if (TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[]{}, 238))) {
            this.rawCorners = value;
            return;
        }
        super.vf(key, value);
    }
}

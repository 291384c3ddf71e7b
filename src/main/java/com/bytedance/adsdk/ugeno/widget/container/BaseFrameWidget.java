/*
 * Frame container widget backed by a UGFrameLayout. It relies on GroupWidget for child handling
 * and refresh, and adds only one extra step when attributes are set.
 */
package com.bytedance.adsdk.ugeno.widget.container;

import android.content.Context;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.view.GroupWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

/**
 * 帧容器
 */
public abstract class BaseFrameWidget extends GroupWidget<UGFrameLayout> {

    public BaseFrameWidget(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        super.refresh();
    }


    @Override
    public void setAttribute(String attribute, String value) {
        super.setAttribute(attribute, value);
        // 这几个属性还要交给基类额外处理
        if (attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 249))
                || attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 102))
                || attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 113))
                || attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 155))
                || attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 148))) {
            // This runs after super.setAttribute has already handled the value. These five names
            // therefore get both the normal handling and applyAttribute, while any other name gets
            // only the former.
            applyAttribute(attribute, value);
        }
    }
}

/*
 * Defines the shared life cycle for visual effects attached to a widget, plus a factory that picks
 * a concrete effect from JSON. The constructor stores the widget and JSON, then initialize reads
 * the effect name and calls the subclass's parseAttributes. Subclasses supply animation value
 * holders, recompute geometry in onSizeChanged and paint in draw.
 */
package com.bytedance.adsdk.ugeno.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import app.util.codec.DecryptStringKt;

import java.util.List;

import org.json.JSONObject;

/**
 * description ：特效基类
 */

public abstract class BaseEffect {
    public BaseWidget container;
    public JSONObject json;
    private String name;
    public BaseEffect(BaseWidget container, JSONObject json) {
        // Both fields are set before initialize because subclass parseAttributes reads them; it
        // runs inside this constructor, before any subclass field initializer or constructor body.
        this.json = json;
        this.container = container;
        initialize();
    }

    /**
     * 动画或者特效的名字
     */
    public String getName() {
        return name;
    }

    /**
     * 初始化
     */
    public void initialize() {
        // Subclasses use this name as the animated property name in createValuesHolders.
        name = json.optString(NativeStringDecoder.decode(new byte[]{}, 231));
        parseAttributes();
    }


    /**
     * 构建属性动画的value
     */
    public abstract List<PropertyValuesHolder> createValuesHolders();


    /**
     * 解析属性
     */
    public abstract void parseAttributes();


    /**
     * 当容器尺寸发生变化的时候进行一些预先的计算
     */
    public abstract void onSizeChanged(int w, int h);


    /**
     * 监听绘制
     */
    public abstract void draw(Canvas canvas);

    public static class EffectFactory {
        public static BaseEffect create(BaseWidget container, JSONObject json) {
            BaseEffect baseEffect = null;
            // A null container or JSON, or an unmatched type string, returns null, so callers must
            // check the result.
            if (container != null && json != null) {
                String name = json.optString(DecryptStringKt.decrypt(new byte[]{}, 38));
                // 按类型名的哈希值分派到具体特效
                switch (name.hashCode()) {
                    case -930826704:
                        if (name.equals(DecryptStringKt.decrypt(new byte[]{}, 196))) {
                            baseEffect = new RippleEffect(container, json);
                        }
                        break;
                    case 109407595:
                        if (name.equals(NativeStringDecoder.decode(new byte[]{}, 45))) {
                            baseEffect = new ShimmerEffect(container, json);
                        }
                        break;
                    case -1881872635:
                        if (name.equals(NativeStringDecoder.decode(new byte[]{}, 241))) {
                            baseEffect = new ClipDrawer(container, json);
                        }
                        break;
                    case -920177947:
                        if (name.equals(DecryptStringKt.decrypt(new byte[]{}, 182))) {
                            baseEffect = new GradientShape(container, json);
                        }
                        break;
                    default:
                        break;
                }
            }
            return baseEffect;
        }
    }
}

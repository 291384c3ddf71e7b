/*
 * Image widget that renders into an UpieImageView and applies a scale type taken from its
 * attributes. applyAttribute turns attribute strings into scaleType2 and a boolean flag. render
 * parses renderData into ad info. Only when that parse succeeds does it load the resolved image
 * source with its options and apply the stored scale type.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.util.BooleanParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.check.AdCheckUtils;
import com.bytedance.sdk.openadsdk.upie.image.lottie.UpieImageView;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

public class ImageComponent extends BaseWidget {

    /**
     * Parsed from one decoded attribute key through BooleanParser, with false passed as the
     * fallback.
     */
    public boolean booleanAttribute;

    /**
     * Stays FIT_XY until a scale attribute is applied, and render reads it when it sets up the
     * view.
     */
    public ImageView.ScaleType scaleType2 = ImageView.ScaleType.FIT_XY;

    public ImageComponent(Context context) {
        super(context);
    }

    /**
     * Compares the value against the decoded names in order, and several scale types accept either
     * of two names. Any unmatched value falls back to FIT_XY. type must be non-null, because
     * equals is called on it.
     */
    private ImageView.ScaleType parseScaleType(String type) {
        ImageView.ScaleType tye = ImageView.ScaleType.FIT_XY;
        if (type.equals(DecryptStringKt.decodeString(new byte[0], 19))
                || type.equals(DecryptStringKt.decodeString(new byte[0], 168))) {
            // 拉伸图片的宽高以填充整个目的区域
            tye = ImageView.ScaleType.FIT_XY;
        } else if (type.equals(NativeStringDecoder.decodeString(new byte[0], 135))) {
            // 保持原始图片的宽高比，缩放后居顶端显示在目的区域上
            tye = ImageView.ScaleType.FIT_START;
        } else if (type.equals(NativeStringDecoder.decodeString(new byte[0], 112))
                || type.equals(DecryptStringKt.decodeString(new byte[0], 121))) {
            // 保持原始图片的宽高比，缩放后居中显示在目的区域上
            tye = ImageView.ScaleType.FIT_CENTER;
        } else if (type.equals(DecryptStringKt.decodeString(new byte[0], 17))) {
            // 图片居中显示在目的区域上，如果图片大于目的区域，则会截取图片的中部呈现
            tye = ImageView.ScaleType.CENTER;
        } else if (type.equals(DecryptStringKt.decodeString(new byte[0], 174))
                || type.equals(NativeStringDecoder.decodeString(new byte[0], 202))) {
            tye = ImageView.ScaleType.CENTER_CROP;
        } else if (type.equals(DecryptStringKt.decodeString(new byte[0], 106))) {
            tye = ImageView.ScaleType.CENTER_INSIDE;
        } else if (type.equals(DecryptStringKt.decodeString(new byte[0], 115))) {
            tye = ImageView.ScaleType.FIT_END;
        }
        return tye;
    }

    @Override
    public void render() {
        super.render();
        // When parsing renderData yields null, no image is loaded and the scale type is never set
        // on the view.
        AdInfo4 info = AdInfoParser.parse(renderData);

        if (info != null) {
            ((UpieImageView) widgetView).loadImage(AdCheckUtils.resolveSource(info, renderData), AdCheckUtils.resolveOption(info));
            ((UpieImageView) widgetView).setScaleType(scaleType2);
        }
    }

    public UpieImageView applyTransforms() {
        UpieImageView imagView =  new UpieImageView(context, null, null);
        return imagView;

    }

    @Override
    public View createView() {
        return applyTransforms();
    }

    @Override
    public void applyAttribute(String key, String value) {
        // Null or empty keys are skipped entirely and never reach the superclass.
        if (!TextUtils.isEmpty(key)) {
            super.applyAttribute(key, value);
            // The superclass handles the attribute first. Either of two decoded keys sets the
            // scale type.
            if (key.equals(DecryptStringKt.decodeString(new byte[0], 164))
                    || key.equals(NativeStringDecoder.decodeString(new byte[0], 228))) {
                scaleType2 = parseScaleType(value);
            } else if (key.equals(NativeStringDecoder.decodeString(new byte[0], 142))) {
                this.booleanAttribute = BooleanParser.parseBoolean(value, false);
            }
        }
    }
}

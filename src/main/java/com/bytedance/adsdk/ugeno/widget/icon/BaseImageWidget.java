/*
 * Image widget whose source is turned into a prefixed resource URI by the subclass's resolveUrl
 * before the base image loading runs. The image is then tinted with a color filter and fit
 * centered.
 */
package com.bytedance.adsdk.ugeno.widget.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.util.GradientParser;

import app.util.codec.DecryptStringKt;

public abstract class BaseImageWidget extends ImageWidget  {
    /**
     * Defaults to black until the filter color attribute is set, and is applied on every refresh.
     */
    private int filterColor=Color.BLACK;
    public BaseImageWidget(Context context) {
        super(context);
    }
    public abstract String resolveUrl(String value);
    private String toResourceUri(String value){
        String resolvedValue=resolveUrl(value);
        // An empty resolved value gives an empty string, not a bare prefix.
        if (TextUtils.isEmpty(resolvedValue)){
            return "";
        }
        return NativeStringDecoder.decodeString(new byte[]{}, 30)+resolvedValue;
    }
    @Override
    public void refresh() {
        // This must run before super.refresh so the base widget loads the rewritten URI instead of
        // the raw value.
        this.imageUrl = toResourceUri(this.imageUrl);
        super.refresh();
        ((RoundImageView) this.view).setColorFilter(filterColor);
        ((RoundImageView) this.view).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public String getWidgetType() {
        return DecryptStringKt.decodeString(new byte[]{}, 43);
    }

    @Override
    public void setAttribute(String attribute, String value) {
        super.setAttribute(attribute, value);
        if (attribute.equals(NativeStringDecoder.decodeString(new byte[]{}, 36))){
            filterColor= GradientParser.parseColorDefault(value);
        }
    }
}

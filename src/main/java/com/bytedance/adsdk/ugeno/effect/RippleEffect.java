/*
 * Draws a filled circle that grows from the widget's center and fades as the container's ripple
 * value rises above zero, using a color read from JSON with a fixed fallback.
 */
package com.bytedance.adsdk.ugeno.effect;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.util.GradientParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description ：水波纹特效
 */

public class RippleEffect extends BaseEffect {
    private Paint paint;
    private int centerX;
    private int centerY;

    private int color;
    private static final int defaultColor = Color.parseColor(DecryptStringKt.decrypt(new byte[]{}, 177));


    public RippleEffect(BaseWidget container, JSONObject json) {
        super(container, json);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    public List<PropertyValuesHolder> createValuesHolders() {
        List<PropertyValuesHolder> res = new ArrayList<>();
        // One float holder animates the property named by the effect name from 0 to 1.
        PropertyValuesHolder animListener = PropertyValuesHolder.ofFloat(getName(), 0, 1);
        res.add(animListener);
        return res;
    }

    @Override
    public void parseAttributes() {
        this.color = GradientParser.parseColor(json.optString(NativeStringDecoder.decode(new byte[]{}, 102))
                , defaultColor);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (container.getRipple2() > 0) {
                paint.setColor(this.color);
                // Alpha falls as the value rises: at 0.25 it is 191, and at 1 it is 0.
                paint.setAlpha((int) (255 * (1 - container.getRipple2())));
                ((ViewGroup) container.getView().getParent()).setClipChildren(true);
                // The radius is twice the smaller half-dimension times the value, so a 200x100
                // view gives center (100, 50) and radius 100 at value 1. Any exception is
                // swallowed so drawing continues.
                canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * container.getRipple2(), paint);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Integer division floors odd sizes, so a width of 101 gives centerX 50.
        centerX = w / 2;
        centerY = h / 2;
    }
}

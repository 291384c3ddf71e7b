/*
 * Paints a slanted band that sweeps across the widget, clipped to a rounded rectangle.
 * parseAttributes reads the band width and a shine value that is either a gradient spec or a
 * single color. onSizeChanged records the size and builds the clip path, and draw turns the
 * container's shine value into a horizontal offset and fills a parallelogram with a linear
 * gradient.
 */
package com.bytedance.adsdk.ugeno.effect;

import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.adsdk.ugeno.util.GradientParser;
import com.bytedance.adsdk.ugeno.view.BaseWidget;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description ：闪光或光带特效
 */
public class ShimmerEffect extends BaseEffect {
    private Paint paint;
    private int mainColor;
    private int highlightColor;

    // 光带宽度
    private int stripeWidth;

    // 角度转换为弧度
    private static final float angleRad = (float) Math.toRadians(30f);

    // 预计算常用值
    private static final float tanAngle = (float) Math.tan(angleRad);
    private static final float cosAngle = (float) Math.cos(angleRad);
    private static final float sinAngle = (float) Math.sin(angleRad);
    // 光带倾斜长度
    private float stripeSlant;

    // 使用Path绘制光带
    private Path stripePath;

    // 光带渐变色
    private GradientParser.GradientInfo shaderInfo;

    // 是否使用渐变色
    private boolean useShader = true;
    public ShimmerEffect(BaseWidget container, JSONObject json) {
        super(container, json);
        paint = new Paint();
        paint.setAntiAlias(true);
        clipPath = new Path();
        // The clip corner radius is taken directly from the container's density value.
        cornerRadius = container.getDensity();
        stripePath = new Path();
    }
    private int viewWidth;
    private int viewHeight;


    @Override
    public List<PropertyValuesHolder> createValuesHolders() {

        PropertyValuesHolder animListener = PropertyValuesHolder.ofFloat(getName(), 0, 1);
        List<PropertyValuesHolder> res = new ArrayList<>();
        res.add(animListener);
        return res;
    }

    @Override
    public void parseAttributes() {
        // The width is read in dp, defaulting to 30, and converted to pixels.
        stripeWidth = (int) DimensionParser.dpToPx(container.getView().getContext(), (float) json.optInt(DecryptStringKt.decrypt(new byte[]{}, 106), 30));
        String shiner = json.optString(DecryptStringKt.decrypt(new byte[]{}, 228), NativeStringDecoder.decode(new byte[]{}, 74));
        if (TextUtils.isEmpty(shiner)) {
            shiner = DecryptStringKt.decrypt(new byte[]{}, 139);
        }
        // A string with the gradient prefix becomes gradient info. Anything else is parsed as one
        // highlight color, and the base color is that color passed through withAlpha with 32,
        // giving a faint-bright-faint band.
        if (shiner.startsWith(NativeStringDecoder.decode(new byte[]{}, 139))) {
            shaderInfo = GradientParser.parseGradient(shiner);
        } else {
            highlightColor = GradientParser.parseColorDefault(shiner);
            this.mainColor = GradientParser.withAlpha(highlightColor, 32);
            useShader = false;
        }
        // For a 30 px band the slant is about 25.98.
        stripeSlant = stripeWidth * cosAngle;
    }

    private Path clipPath;
    private float cornerRadius;

    @Override
    @SuppressLint("DrawAllocation")
    public void draw(Canvas canvas) {
        try {
            if (container.getShine2() > 0.0f) {
                // 计算移动位置
                float offset = (viewWidth + viewWidth * tanAngle) * container.getShine2();

                // 重用Path
                stripePath.reset();
                // The parallelogram's top edge runs from offset to offset plus stripeWidth at y 0,
                // and its bottom edge has the same width shifted left by viewHeight times tan 30.
                stripePath.moveTo(offset, 0);
                stripePath.lineTo(offset - viewHeight * tanAngle, viewHeight);
                stripePath.lineTo(offset - viewHeight * tanAngle + stripeWidth, viewHeight);
                stripePath.lineTo(stripeWidth + offset, 0);
                stripePath.close();

                // With a 30 px band, the gradient axis ends at offset plus 22.5 and y about 12.99.
                float endX = offset + stripeSlant * cosAngle;
                float endY = stripeSlant * sinAngle;

                LinearGradient shader;
                // When no gradient info was parsed, the three-color fallback is used.
                if (useShader && shaderInfo != null) {
                    shader = new LinearGradient(
                            offset, 0, endX, endY,
                            shaderInfo.colorPositions, null, Shader.TileMode.CLAMP
                    );
                } else {
                    shader = new LinearGradient(
                            offset, 0, endX, endY,
                            new int[]{mainColor, highlightColor, mainColor},
                            null, Shader.TileMode.CLAMP
                    );
                }

                paint.setShader(shader);
                // Intersecting with the rounded rectangle keeps the band inside the rounded
                // corners.
                if (clipPath != null) {
                    canvas.clipPath(clipPath, Region.Op.INTERSECT);
                }
                canvas.drawPath(stripePath, paint);
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // The size is stored before the path work, so draw still has it if building the clip path
        // throws.
        viewWidth = w;
        viewHeight = h;
        try {
            RectF rect = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } catch (Throwable ignored) {

        }
    }
}

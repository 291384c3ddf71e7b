/*
 * Builds a two-channel keyframe animation. Inherited startKeyframes carry the first component, and
 * endKeyframes carry the second, such as X and Y for translate or scale. addDefaultKeyframe seeds
 * fraction 0 from the widget's current values, and addKeyframe adds "[a, b]" pairs to both lists
 * at once. createHolders appends the base class's end keyframe and turns the lists into two float
 * holders, so keyframes must be added before it is called.
 */
package com.bytedance.adsdk.ugeno.vf.animation;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.anim.TransitionType;
import com.bytedance.adsdk.ugeno.util.DimensionParser;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自定义关键帧的动画集合
 */
public class KeyframeAnimation extends BaseKeyframeEffect {

    /**
     * Second-component keyframes. They are kept the same length as startKeyframes because
     * addKeyframe adds to both only after both values parse.
     */
    private List<Keyframe> endKeyframes = new ArrayList<>();

    public KeyframeAnimation(Context context, BaseWidget widget, String transitionName, Map<Float, String> map) {
        super(context, widget, transitionName, map);
    }

    /**
     * 将关键帧集合转成属性多帧动画
     */
    @Override
    public List<PropertyValuesHolder> createHolders() {
        String prefix = transitionType.getPrefix();
        // Called before the arrays are taken, so what it adds is included in both holders.
        addEndKeyframe();
        // The arrays are copied here, so keyframes added after this call do not affect the
        // holders.
        PropertyValuesHolder startFrames = PropertyValuesHolder.ofKeyframe(prefix + DecryptStringKt.decodeString(new byte[]{}, 89), startKeyframes.toArray(new Keyframe[0]));
        holders.add(startFrames);
        PropertyValuesHolder endFrames = PropertyValuesHolder.ofKeyframe(prefix + NativeStringDecoder.decodeString(new byte[]{39}, 191), endKeyframes.toArray(new Keyframe[0]));
        holders.add(endFrames);
        // The override returns a FloatEvaluator, so both holders interpolate as plain floats.
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            startFrames.setEvaluator(evaluator);
            endFrames.setEvaluator(evaluator);
        }
        return holders;
    }

    /**
     * 每个属性默认值
     */
    @Override
    public void addDefaultKeyframe() {
        Keyframe keyframe = null;
        Keyframe endKeyFrame = null;
        // Only TRANSLATE and SCALE get a fraction-0 default; other types start from their first
        // parsed keyframe.
        switch (transitionType) {
            case TRANSLATE:
                keyframe = Keyframe.ofFloat(0, widget.getTranslationX());
                endKeyFrame = Keyframe.ofFloat(0, widget.getTranslationY());
                break;
            case SCALE:
                keyframe = Keyframe.ofFloat(0, widget.getScaleX());
                endKeyFrame = Keyframe.ofFloat(0, widget.getScaleY());
                break;
        }
        if (keyframe != null) {
            startKeyframes.add(keyframe);
        }
        if (endKeyFrame != null) {
            endKeyframes.add(endKeyFrame);
        }
    }

    /**
     * 添加关键帧
     *
     * @param key    当前帧所占用的进度
     * @param values 保存着该帧对应属性的值
     */
    @Override
    public void addKeyframe(float key, String values) {
        if (TextUtils.isEmpty(values)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(values);
            // Anything other than exactly two entries is ignored; for example, "[10, 20]" at key
            // 0.5 puts 10 in the start list and 20 in the end list.
            if (array.length() != 2) {
                return;
            }
            float startValue = (float) array.optDouble(0);
            float endValue = (float) array.optDouble(1);
            if (transitionType == TransitionType.TRANSLATE) {
                // Only translation values are converted to pixels using the effect's JSON; scale
                // factors stay unitless.
                startValue = DimensionParser.toPixels(json, startValue);
                endValue = DimensionParser.toPixels(json, endValue);
            }
            Keyframe startKeyFrame = Keyframe.ofFloat(key, startValue);
            startKeyframes.add(startKeyFrame);
            Keyframe endKeyFrame = Keyframe.ofFloat(key, endValue);
            endKeyframes.add(endKeyFrame);
        } catch (JSONException e) {
            // Malformed JSON is logged, and no frame is added to either list.
            Logger2.logThrowable(e);
        }
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}

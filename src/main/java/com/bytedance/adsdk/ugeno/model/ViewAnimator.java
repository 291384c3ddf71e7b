/*
 * Builds and runs one AnimatorSet on a view from a DynamicNode config: each non-null child
 * Property becomes an ObjectAnimator, and node-level repeat count, repeat label and duration take
 * precedence over the per-property values. The set then plays the animators either together or in
 * sequence. The class also draws a translucent ripple circle on a canvas. The ripple color comes
 * from a property of the ripple type found during startAnimations, and its center comes from
 * setRippleCenter.
 */
package com.bytedance.adsdk.ugeno.model;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.adsdk.ugeno.util.GradientParser;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    /**
     * Created once in the constructor; startAnimations fills and starts it, and cancelAnimations
     * cancels it.
     */
    private AnimatorSet animatorSet;
    private DynamicNode config;
    private View view;
    public Paint ripplePaint;
    private int centerX;
    private int centerY;
    /**
     * Set only while startAnimations meets a property of the ripple type; until then drawRipple
     * returns without drawing.
     */
    private String rippleColor;


    public ViewAnimator(View view, DynamicNode config) {
        this.view = view;
        this.config = config;
        animatorSet = new AnimatorSet();
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
    }

    /**
     * Static accessor that the Runnable posted in startAnimations uses to reach the view.
     */
    public static View getView(ViewAnimator viewAnimator) {
        return viewAnimator.view;
    }

    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void startAnimations() {
        List<Animator> animators = new ArrayList<>();
        List<DynamicNode.Property> propertyList = config.getChildren();
        if (propertyList != null && propertyList.size() > 0) {
            for (DynamicNode.Property property : propertyList) {
                if (property != null) {
                    ObjectAnimator objectAnimator = new ObjectAnimator();
                    objectAnimator.setDuration(property.getDuration());
                    // Two property types, matched against decoded constants, are mapped to other
                    // property names. Any other type is used directly as the name of the view
                    // property the animator sets.
                    if (TextUtils.equals(property.getType(), NativeStringDecoder.decode(new byte[]{}, 71))) {
                        objectAnimator.setPropertyName(DecryptStringKt.decryptString(new byte[]{}, 81));
                    } else if (TextUtils.equals(property.getType(), NativeStringDecoder.decode(new byte[]{}, 6))) {
                        objectAnimator.setPropertyName(DecryptStringKt.decryptString(new byte[]{}, 117));
                    } else {
                        objectAnimator.setPropertyName(property.getType());
                    }
                    objectAnimator.setStartDelay(property.getStartDelay());
                    objectAnimator.setTarget(view);
                    // One property type is animated with int values, truncating the float start
                    // and end. All other types use float values.
                    if (TextUtils.equals(property.getType(), NativeStringDecoder.decode(new byte[]{}, 196))) {
                        objectAnimator.setIntValues((int) property.getStartValue(), (int) property.getEndValue());
                    } else {
                        objectAnimator.setFloatValues(property.getStartValue(), property.getEndValue());
                    }
                    // A nonzero node repeat count overrides the property's count. For example,
                    // node 3 and property 5 give 3, while node 0 and property 5 give 5.
                    int cycles = (int) this.config.getRepeatCount();
                    if (cycles != 0) {
                        objectAnimator.setRepeatCount(cycles);
                    } else {
                        objectAnimator.setRepeatCount((int) property.getRepeatCount());
                    }
                    if (TextUtils.equals(property.getType(), NativeStringDecoder.decode(new byte[]{}, 201))) {
                        objectAnimator.setEvaluator(new ArgbEvaluator());
                    }

                    // A non-empty node label overrides the property's repeat mode. Only one
                    // decoded value selects REVERSE; anything else, including null, selects
                    // RESTART.
                    String repeatType = this.config.getLabel();
                    if (TextUtils.isEmpty(repeatType)) {
                        repeatType = property.getRepeatMode();
                    }

                    if (TextUtils.equals(repeatType, DecryptStringKt.decryptString(new byte[]{}, 62))) {
                        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    } else {
                        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    }

                    // A non-empty values array replaces the start and end pair set above, always
                    // as float keyframes.
                    if (property.getValues() != null && property.getValues().length > 0) {
                        objectAnimator.setFloatValues(property.getValues());
                    }
                    if (TextUtils.equals(property.getType(), DecryptStringKt.decryptString(new byte[]{}, 2))) {
                        // Pivot at the bottom center once the view has been laid out
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a width of 200 and a height of 80 put the pivot at
                                // (100, 80).
                                getView(ViewAnimator.this).setPivotX(getView(ViewAnimator.this).getWidth() / 2f);
                                getView(ViewAnimator.this).setPivotY(getView(ViewAnimator.this).getHeight());
                            }
                        });
                    }

                    if (TextUtils.equals(property.getType(), DecryptStringKt.decryptString(new byte[]{}, 122))) {
                        rippleColor = property.getColor();
                    }

                    // The interpolator must not be null because equals is called on it. An
                    // unmatched name leaves the animator's default interpolator in place.
                    String interpolator = property.getInterpolator();
                    if (interpolator.equals(NativeStringDecoder.decode(new byte[]{}, 192))
                            || interpolator.equals(DecryptStringKt.decryptString(new byte[]{}, 17))) {
                        objectAnimator.setInterpolator(new LinearInterpolator());
                    } else if (interpolator.equals(NativeStringDecoder.decode(new byte[]{}, 166))) {
                        objectAnimator.setInterpolator(new AccelerateInterpolator());
                    } else if (interpolator.equals(DecryptStringKt.decryptString(new byte[]{}, 174))) {
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                    } else if (interpolator.equals(DecryptStringKt.decryptString(new byte[]{}, 69))) {
                        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    }
                    animators.add(objectAnimator);
                }
            }
            // A zero node duration keeps each property's own duration. A nonzero one is applied by
            // the set to every child animator.
            if (config.getDuration() != 0) {
                animatorSet.setDuration(config.getDuration());
            }

            animatorSet.setStartDelay(config.getStartDelay());

            // Only an ordering equal to the decoded constant plays the animators one after
            // another; anything else starts them all at once.
            if (TextUtils.equals(config.getOrdering(), NativeStringDecoder.decode(new byte[]{}, 255))) {
                animatorSet.playSequentially(animators);
            } else {
                animatorSet.playTogether(animators);
            }

            // Reached only when the property list is non-empty, so a null or empty list starts
            // nothing.
            animatorSet.start();
        }
    }

    /**
     * The radius is twice the smaller half-dimension, scaled by the ripple fraction. For example,
     * setRippleCenter(300, 200) gives a center of (150, 100), and a ripple of 0.5 gives a radius
     * of 100.
     */
    public void drawRipple(Canvas canvas, RippleParams rippleParams) {
        try {
            if (rippleParams.getRipple() == 0f || TextUtils.isEmpty(rippleColor)) {
                return;
            }
            int color = GradientParser.parseColorDefault(rippleColor);
            ripplePaint.setColor(color);
            // An alpha of 90 out of 255 overrides the parsed color's alpha, so the circle is drawn
            // translucent.
            ripplePaint.setAlpha(90);
            ((ViewGroup) view.getParent()).setClipChildren(true);
            canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY) * 2 * rippleParams.getRipple(), ripplePaint);
        } catch (Throwable throwable) {
            // A parent that is null or not a ViewGroup throws at the cast above and ends up here,
            // so that frame draws no circle.
            throwable.getMessage();
        }
    }

    /**
     * Integer division drops odd remainders: a width of 301 gives a centerX of 150.
     */
    public void setRippleCenter(int width, int height) {
        centerX = width / 2;
        centerY = height / 2;
    }

}

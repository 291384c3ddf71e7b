/*
 * Turns an element's animation settings into a matching BaseAnimation for a view. One lazily
 * created factory instance compares the settings' animation type against a chain of decoded type
 * names and builds the first matching effect from the same view and settings. Null settings or a
 * type that matches nothing yields null. Before matching, it turns off child clipping on the
 * view's parent and grandparent so the effect can draw outside their bounds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.view.View;
import android.view.ViewGroup;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import app.util.codec.DecryptStringKt;

public class AnimationFactory {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AnimationFactory instance;

    private AnimationFactory() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static AnimationFactory getInstance() {
        if (instance == null) {
            synchronized (AnimationFactory.class) {
                if (instance == null) {
                    instance = new AnimationFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Callers must handle a null result. The view must be non-null, because its parent is read
     * before any type is compared.
     */
    public BaseAnimation createAnimation(View view, ElementModel settings) {

        if (settings == null) {
            return null;
        }

        // The parent is cast to ViewGroup. Clipping stays disabled even when no animation type
        // matches afterwards.
        if (view.getParent() != null) {

            ((ViewGroup) view.getParent()).setClipChildren(false);
        }

        // The grandparent is handled the same way, and only when both levels exist.
        if (view.getParent() != null && view.getParent().getParent() != null) {

            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }

        // Each branch calls equals on the decoded name, so a null animation type matches nothing
        // and ends in null. The first match wins.
        if (NativeStringDecoder.decodeString(new byte[]{}, 76).equals(settings.getAnimationType())) {
            return new ScaleAnimation2(view, settings);

        } else if (NativeStringDecoder.decodeString(new byte[]{}, 176).equals(settings.getAnimationType())) {
            return new TranslateAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 97).equals(settings.getAnimationType())) {
            return new ClipAnimation(view, settings);

        } else if (NativeStringDecoder.decodeString(new byte[]{}, 23).equals(settings.getAnimationType())) {
            return new FadeInAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 159).equals(settings.getAnimationType())) {
            return new ShakeAnimation2(view, settings);

        } else if (NativeStringDecoder.decodeString(new byte[]{}, 173).equals(settings.getAnimationType())) {
            return new FadeAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 240).equals(settings.getAnimationType())) {
            return new ShakeAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 89).equals(settings.getAnimationType())) {
            return new AlphaAnimation2(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 196).equals(settings.getAnimationType())) {

            return new ExpandAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 53).equals(settings.getAnimationType())) {
            return new RotateAnimation2(view, settings);
        } else if (DecryptStringKt.decodeString(new byte[]{}, 122).equals(settings.getAnimationType())) {
            return new SlideInAnimation(view, settings);

        } else if (DecryptStringKt.decodeString(new byte[]{}, 52).equals(settings.getAnimationType())) {
            return new ImageClipAnimation(view, settings);
        } else if (NativeStringDecoder.decodeString(new byte[]{}, 193).equals(settings.getAnimationType())) {
            return new BounceAnimation(view, settings);
        }
        
        return null;
    }
}

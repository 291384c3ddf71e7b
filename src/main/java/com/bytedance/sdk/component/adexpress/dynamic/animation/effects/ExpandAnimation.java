/*
 * Reveals a view by fading it in while growing its height from 0 to its layout-params size, or its
 * width for two orientation values. An ImageView inside a DynamicBaseWidget is swapped for the
 * widget so the whole container expands. The size animator drives an inner HeightHolder through a
 * decoded property name. For one orientation the holder moves content by translation instead of
 * resizing. When the fade animator ends, the holder is set back to the saved height.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.ElementModel;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开动画实现
 * 按方向展开高度或宽度
 */
public class ExpandAnimation extends BaseAnimation {

    /** 原始高度 */
    private float originalHeight;
    
    /** 高度持有者，用于动画过程中设置高度 */
    private HeightHolder holder;

    /** 原始宽度 */
    private float originalWidth;

    public ExpandAnimation(View view, ElementModel settings) {
        super(view, settings);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        
        // Reassigns the inherited view field, so the alpha animator, the holder and later calls
        // all act on the container.
        if (view instanceof ImageView && view.getParent() instanceof DynamicBaseWidget) {
            view = (View) view.getParent();
        }
        
        // Set to invisible up front so the view does not appear at full opacity before the first
        // fade frame.
        view.setAlpha(0f);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, DecryptStringKt.decodeString(new byte[]{}, 48), 0f, 1f)
                .setDuration((int) (settings.getDuration() * 1000.0));

        holder = new HeightHolder(view);
        // Read from the layout params rather than the measured size. The value is also kept in a
        // final local so the end listener can restore it.
        final int height = view.getLayoutParams().height;
        originalHeight = height;
        originalWidth = view.getLayoutParams().width;

        // The default property name targets the holder's height. When the orientation equals
        // either of two decoded values, another decoded name and the original width are used
        // instead.
        String str = NativeStringDecoder.decodeString(new byte[]{}, 5);
        int value = height;
        if (NativeStringDecoder.decodeString(new byte[]{}, 109).equals(settings.getOrientation()) ||
                DecryptStringKt.decodeString(new byte[]{}, 6).equals(settings.getOrientation())) {
            str = NativeStringDecoder.decodeString(new byte[]{}, 172);
            value = (int) originalWidth;
        }

        // ofInt calls the holder's setter found by property name; for example, a 300 px height
        // over 0.5 s feeds the holder integers from 0 to 300 across 500 ms.
        ObjectAnimator heightAnimator = ObjectAnimator.ofInt(holder, str, 0, value)
                .setDuration((int) (settings.getDuration() * 1000.0));
        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configureAnimator(alphaAnimator));
        // The end listener added next goes on the alpha animator at index 0, not on the size
        // animator. Both get the same duration here.
        list.add(configureAnimator(heightAnimator));
        
        // 第一个动画结束时恢复原始高度
        list.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The reset goes through setHeight, so the holder's orientation rules apply to the
                // final value too.
                holder.setHeight(height);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animation, boolean z) {
                
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean z) {
                
            }
        });
        
        return list;
    }

    /**
     * 高度持有者内部类
     * 用于在动画过程中管理视图高度
     */
    public class HeightHolder {
        private View view;

        public HeightHolder(View view) {
            this.view = view;
        }

        /**
         * 设置视图高度
         * 方向匹配时通过平移实现，否则直接修改布局高度
         * @param height 目标高度
         */
        public void setHeight(int height) {
            // For this orientation, children are shifted by height minus originalHeight and the
            // view by the opposite amount. For example, with original 200 and current 50, children
            // move -150 and the view +150. At full height both return to 0.
            if (NativeStringDecoder.decodeString(new byte[]{}, 103).equals(settings.getOrientation())) {
                if (ExpandAnimation.this.view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) ExpandAnimation.this.view).getChildCount(); i++) {
                        ((ViewGroup) ExpandAnimation.this.view).getChildAt(i).setTranslationY(height - originalHeight);
                    }
                }
                ExpandAnimation.this.view.setTranslationY(originalHeight - height);
            } else {
                // Otherwise the layout height itself changes, and a layout pass is requested so
                // the parent re-measures on every frame.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                view.setLayoutParams(params);
                view.requestLayout();
            }
        }

        /** 设置视图宽度 */
        public void setWidth(int width) {
            // Changes only the layout width, with no orientation check.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}

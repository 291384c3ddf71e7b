/*
 * Builds a bottom bar with a text view and a button over a video container, with a blurred cover
 * image behind it. vf(container, anchor) must run first, because it stores the container and
 * anchor that vf() and m() use. vf() then builds the bar, starts an asynchronous blurred-cover
 * load, slides the bar in, and shifts the anchor up by the bar height. qv() undoes this, and m()
 * resets and then animates the anchor before calling b.v().
 */
package com.bytedance.sdk.openadsdk.core.component.reward.business.vf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.qv.ei;
import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.component.x.fc;
import com.bytedance.sdk.component.x.q;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.settings.hp;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.device.sf;
import com.bytedance.sdk.openadsdk.core.video.playback.s;
import com.bytedance.sdk.openadsdk.playback.uv;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

/**
 * 底部横栏与模糊封面的视图控制
 */
public class vf {
  /**
   * Cover image, created in vf(container, anchor).
   */
  private ImageView m;
  /**
   * Bottom bar, null until vf() runs.
   */
  private LinearLayout x;
  private TextView uv_3;
  /**
   * Bar slide animator, cleared by qv() only while running.
   */
  private ObjectAnimator ei_3;
  private ObjectAnimator v;
  private ViewGroup qv;
  /**
   * Anchor view moved up when the bar appears.
   */
  private View cy;
  private final TTBaseVideoActivity vf_4;
  private final s b;
  private final yr s_3;

  public vf(TTBaseVideoActivity activity, yr adInfo, s videoController) {
    this.vf_4 = activity;
    this.s_3 = adInfo;
    this.b = videoController;
  }


  /**
   * 重置视图后对锚点视图执行一次动画，结束后恢复透明度
   */
  public void m() {
    // Resets first, so the slide animators are cancelled and the anchor's translation is back at 0
    // before this animation starts.
    qv();
    // Animates a property named by a decoded string from 1 to 0.3 over 1000 ms.
    ObjectAnimator animator = ObjectAnimator.ofFloat(cy, NativeStringDecoder.decodeString(new byte[]{}, 149), 1f, .3f);
    animator.setDuration(1000);
    // 添加动画监听，动画结束后恢复视图透明度
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 恢复视图透明度
        cy.setAlpha(1f);
        // Runs only when the animation ends, after alpha is restored to 1.
        b.v();
      }
    });
    animator.start();
  }


  public void qv() {
    // A finished animator is not cleared here and stays referenced until vf() replaces it.
    if (ei_3 != null && ei_3.isRunning()) {
      ei_3.cancel();
      ei_3 = null;
    }
    if (v != null && v.isRunning()) {
      v.cancel();
      v = null;
    }
    // The null checks let qv() run before vf() has built any views.
    if (x != null) {
      x.setVisibility(View.GONE);
    }
    if (cy != null) {
      cy.setTranslationY(0f);
    }
    if (m != null) {
      m.setVisibility(View.GONE);
    }
    // b is final and set in the constructor, so this call happens even when nothing was built.
    b.ei();
  }

  public int s() {
    int resourceId = vf_4.getResources().getIdentifier(DecryptStringKt.decodeString(new byte[]{}, 232), DecryptStringKt.decodeString(new byte[]{}, 211), NativeStringDecoder.decodeString(new byte[]{}, 245));
    // getIdentifier returns 0 when the resource is missing, and this method then returns 0.
    if (resourceId > 0) {
      return vf_4.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  public void vf(ViewGroup container, View anchorView) {
    this.qv = container;
    this.cy = anchorView;
    m = new ImageView(vf_4);
    // 设置封面图片的布局参数，使其位于底部
    FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            sf.m(vf_4, 76f)
    );
    // Bottom gravity pins the cover to the container's bottom edge. Adding it before the bar makes
    // the bar draw on top.
    imageParams.gravity = Gravity.BOTTOM;
    m.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.qv.addView(m, imageParams);
  }

  public void vf() {
    // 创建底部横栏
    x = new LinearLayout(vf_4);
    x.setGravity(Gravity.CENTER_HORIZONTAL);
    // 设置底部横栏的顶部 padding 为 16dp
    int paddingTop = sf.m(vf_4, 16f);
    x.setPadding(0, paddingTop, 0, 0);
    // 设置底部横栏的布局参数
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            sf.m(vf_4, 76f)
    );
    // 从左到右依次为文本和按钮
    // 左侧文本
    uv_3 = new TextView(vf_4);
    uv_3.setTextSize(12);
    uv_3.setTextColor(Color.WHITE);
    uv_3.setSingleLine();
    // Truncating at the start keeps the end of a long text visible.
    uv_3.setEllipsize(TextUtils.TruncateAt.START);
    uv_3.setGravity(Gravity.RIGHT);
    uv_3.setMaxWidth(sf.m(vf_4, 260f));
    x.addView(uv_3);
    // 按钮，点击后重置视图
    TextView mainButton = new TextView(vf_4);
    mainButton.setTextSize(12);
    mainButton.setTextColor(Color.WHITE);
    mainButton.setTypeface(Typeface.DEFAULT_BOLD);
    mainButton.setGravity(Gravity.CENTER);
    mainButton.setSingleLine();
    mainButton.setText(NativeStringDecoder.decodeString(new byte[]{}, 169));
    // Clicking the button hides the bar and cover through qv().
    mainButton.setOnClickListener(view -> qv());
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.leftMargin = sf.m(vf_4, 10f);
    x.addView(mainButton, buttonParams);
    // 异步加载封面模糊处理
    vf(25, hp.s(s_3));

    int bottomLayoutHeight = sf.m(vf_4, 76f);
    ViewGroup videoContainer = qv;
    // Added after the cover image, so the bar covers it.
    videoContainer.addView(x, params);
    // 为底部横栏和锚点视图设置动画
    try {
      int videoDisplayedHeight = ei.s(vf_4);
      int bottomLayoutTop = videoDisplayedHeight - bottomLayoutHeight;
      // Example with displayed height 1000, bar height 200, sf.qv true, ei.m 2000 and s() 80.
      // targetY is 2000-1000-80=920, so the bar's end value is 800+920=1720.
      int targetY = sf.qv(vf_4) ?
              ei.m(vf_4) - videoDisplayedHeight - s() :
              sf.xg(vf_4);
      bottomLayoutTop += targetY;

      // Slides the bar from the displayed video height to bottomLayoutTop over 300 ms.
      ei_3 = ObjectAnimator.ofFloat(x, NativeStringDecoder.decodeString(new byte[]{}, 65),
              videoDisplayedHeight, bottomLayoutTop);
      ei_3.setDuration(300);
      ei_3.start();
      // Moves the anchor up by exactly the bar height, for example 0 to -200.
      v = ObjectAnimator.ofFloat(cy, DecryptStringKt.decodeString(new byte[]{}, 182), 0f, -bottomLayoutHeight);
      v.setDuration(300);
      v.start();
    } catch (Throwable e) {
      // Any failure above is logged, and the bar stays added but unanimated.
      n.qv(NativeStringDecoder.decodeString(new byte[]{}, 25), "" + e.getMessage());
    }
  }

  /**
   * 加载模糊封面
   *
   * @param imagePath 图片路径
   * @param radius    模糊半径
   */
  public void vf(int radius, String imagePath) {
    com.bytedance.sdk.openadsdk.v.s.vf(imagePath).m(2).vf(Bitmap.Config.ARGB_8888).vf(new q<Bitmap>() {
      @Override
      @ATSMethod(1)
      public void vf(fc<Bitmap> response) {
        try {
          Bitmap bitmap = response.m();
          // A null bitmap leaves the bar and cover unchanged.
          if (bitmap == null) {
            return;
          }
          // 复制 ARGB_8888 格式的图片
          if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            // RGB_565 images are copied to a mutable ARGB_8888 bitmap before blurring.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
          }
          Bitmap blurredBitmap = com.bytedance.sdk.component.adexpress.qv.s.vf(vf_4, bitmap, radius);
          if (blurredBitmap == null) return;
          Drawable drawable = new BitmapDrawable(vf_4.getResources(), blurredBitmap);
          // The fields are checked inside the runnable, so it works even if vf() never built the
          // bar.
          uv.vf(() -> {
            if (x != null) {
              // An unparsable colour string throws, and the outer catch logs it.
              x.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 161)));
            }
            if (m != null) {
              m.setImageDrawable(drawable);
            }
          });
        } catch (Throwable e) {
          n.qv(DecryptStringKt.decodeString(new byte[]{}, 89), e.getMessage());
        }
      }

      // Load failures are ignored, leaving the cover empty and the bar without its background
      // colour.
      @Override
      @ATSMethod(2)
      public void vf(int code, String message, Throwable e) {

      }
    }, 4);
  }

  /**
   * 构造可点击的信息对象并交给 slideConfig 处理
   */
  public void vf(com.bytedance.sdk.openadsdk.core.s.s slideConfig) {
    com.bytedance.sdk.openadsdk.core.bz.fc clickInfo = new com.bytedance.sdk.openadsdk.core.bz.fc();
    clickInfo.s(true);
    // With a null slideConfig, the click info is built and then discarded.
    if (slideConfig != null) {
      // The same object is passed to the one-argument overload first, then to the two-argument one
      // with null.
      slideConfig.vf(clickInfo);
      slideConfig.vf(null, clickInfo);
    }
  }

  /**
   * 设置左侧文本，中间为传入的数值
   *
   * @param duration 文本中显示的数值
   */
  public void vf(long duration) {
    // Does nothing until vf() creates the text view. With duration 5, the text is the decoded
    // prefix, then "5", then the decoded suffix.
    if (uv_3 != null) {
      uv_3.setText(
              new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 159))
                      .append(duration).append(NativeStringDecoder.decodeString(new byte[]{}, 197))
                      .toString());
    }
  }

}

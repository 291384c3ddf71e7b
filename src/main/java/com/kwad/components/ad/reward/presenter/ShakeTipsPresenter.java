/*
 * Shows a shake prompt over the reward ad. A center card with a title, an action subtitle and an
 * icon first shakes its icon, then fades its text and resizes and slides into a tips spot at the
 * bottom left, where a tips label widens in beside it. onBind registers the play listeners,
 * inflates and places both views, binds texts, starts the shake detector and fetches a vibrator.
 * onPlayProgress converts the ad, resets the detector after 500 ms and vibrates, while clicks
 * convert only when the ad allows shake clicks. The nullable shakeAnimator is shared by the layout
 * callback, the play-end listener and onUnbind, which cancel it and clear it.
 */
package com.kwad.components.ad.reward.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.widget.LayoutParamsUpdater;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.ad.reward.listener.PlayEndListenerAdapter;
import com.kwad.components.ad.reward.listener.PlayProgressListener;
import com.kwad.components.core.dialog.AdDialog;
import com.kwad.components.core.download.helper.ApkDownloadHelper;
import com.kwad.components.core.s.AnimatorUtils;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.track.TrackLogBuilder;
import com.kwad.sdk.core.lifecycle.ActivityMonitor;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdCacheHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.sensor.ShakeCallback;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.context.ContextUtils;
import com.kwad.sdk.mvp.AdPresenterContext;
import com.kwad.sdk.ui.layout.ViewUtils;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.widget.ColorAnimators;

import codec.strings.runtime.text.TextDecoder;

/**
 * 摇一摇
 */
public final class ShakeTipsPresenter extends PagePresenter implements View.OnClickListener, PlayProgressListener,
        ShakeCallback {

    private ViewGroup shakeCenterView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView iconView;
    private FrameLayout circleArea;
    private ImageView circleAreaBgView;
    private FrameLayout tipsLayout;
    private TextView tipsLabel;
    /**
     * Created once and kept across binds; a later onBind only updates its threshold before
     * starting it again.
     */
    private ShakeDetector shakeHelper;
    /**
     * Set from the posted layout task and stays null when buildShakeAnimator gives up. Whoever
     * cancels it also clears it, so repeat cancels are skipped.
     */
    @Nullable
    private Animator shakeAnimator;
    private Vibrator vibrator;
    /**
     * When playback ends the prompt is retired: both views are hidden, detection stops and any
     * running animation is cancelled. Every field is null-checked because the end can arrive
     * before onBind has inflated anything.
     */
    private PlayEndListener mPlayEndPageListener = new PlayEndListenerAdapter() {
        @Override
        public final void onPlayEnd() {
            if (shakeCenterView != null) {
                shakeCenterView.setVisibility(View.GONE);
            }
            if (tipsLayout != null) {
                tipsLayout.setVisibility(View.GONE);
            }
            if (shakeHelper != null) {
                shakeHelper.stop(getContext());
            }
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
                shakeAnimator = null;
            }
        }
    };

    /**
     * Inflates the center card and the tips row without attaching them, then adds each to the root
     * container with its own explicit layout params. The animation is deferred with post because
     * it needs measured sizes.
     */
    private void inflateShakeViews() {
        AdBaseFrameLayout rootContainer = findViewById(R.id.ksad_root_container);
        shakeCenterView = (ViewGroup) ContextUtils.inflate(getContext(), R.layout.ksad_shake_center, rootContainer, false);
        shakeCenterView.setVisibility(View.VISIBLE);
        final Resources resources = shakeCenterView.getResources();
        // A lookup failure is logged and leaves isLiveShop false, so layout falls back to the
        // normal margins.
        boolean isLiveShop = false;
        try {
            isLiveShop = AdInfoHelper.getActionBarCardType(AdTemplateHelper.getAdInfo(callerContext.mAdTemplate)) == 8;
        } catch (Throwable e) {
            Logger2.printStackTrace(e);
        }
        final int marginLeft = resources.getDimensionPixelSize(R.dimen.ksad_reward_shake_tips_icon_marginLeft);

        // Orientation 1 adds 50dp to the icon margin dimension, whatever isLiveShop is. Otherwise
        // isLiveShop picks the live-shop dimension. For example, a 150px dimension at density 3
        // gives 150 + 150 = 300px in orientation 1.
        final int marginBottom = callerContext.mScreenOrientation == 1 ? resources.getDimensionPixelSize(
                R.dimen.ksad_reward_shake_tips_icon_marginBottom) + ViewUtils.dip2px(getContext(), 50f) : isLiveShop ?
                resources.getDimensionPixelSize(
                        R.dimen.ksad_reward_shake_tips_icon_live_shop_marginBottom) : resources.getDimensionPixelSize(
                R.dimen.ksad_reward_shake_tips_icon_marginBottom);
        // The title margin is picked the same way as marginBottom, and it becomes the bottom
        // margin of the tips row.
        final int centerBottomMargin = callerContext.mScreenOrientation == 1 ? resources.getDimensionPixelSize(
                R.dimen.ksad_reward_shake_tips_title_marginBottom) + ViewUtils.dip2px(getContext(), 50f) : isLiveShop ?
                resources.getDimensionPixelSize(
                        R.dimen.ksad_reward_shake_tips_title_live_shop_marginBottom) : resources.getDimensionPixelSize(
                R.dimen.ksad_reward_shake_tips_title_marginBottom);
        final int tipsHeight = resources.getDimensionPixelSize(R.dimen.ksad_reward_shake_tips_height);

        tipsLayout = (FrameLayout) ContextUtils.inflate(getContext(), R.layout.ksad_shake_tips_title, rootContainer, false);
        tipsLabel = tipsLayout.findViewById(R.id.ksad_shake_tips_label);
        // Stays INVISIBLE rather than GONE until the width animation first updates it.
        tipsLayout.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                tipsHeight);
        tipsParams.leftMargin = marginLeft;
        tipsParams.bottomMargin = centerBottomMargin;
        tipsParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        rootContainer.addView(tipsLayout, tipsParams);

        // 添加ShakeCenter
        FrameLayout.LayoutParams paramsShakeCenter = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsShakeCenter.gravity = Gravity.CENTER;
        rootContainer.addView(shakeCenterView, paramsShakeCenter);

        // Reports action 185 for this ad once the views are in place.
        AdLogReporter.reportAction(callerContext.mAdTemplate, 185, null);
        // 添加中心动画
        shakeCenterView.post(new AsyncTask2() {
            @Override
            public void doTask() {
                final int h = rootContainer.getHeight();
                shakeAnimator = buildShakeAnimator(marginLeft, h - marginBottom);
                if (shakeAnimator != null) {
                    shakeAnimator.start();
                }
            }
        });
    }

    /**
     * Needs inflateShakeViews to have run first, because it reads shakeCenterView and tipsLabel.
     * All four clickable parts share one onClick.
     */
    private void initView() {
        titleView = shakeCenterView.findViewById(R.id.ksad_shake_center_title);
        subTitleView = shakeCenterView.findViewById(R.id.ksad_shake_center_sub_title);
        iconView = shakeCenterView.findViewById(R.id.ksad_shake_center_icon);
        circleArea = shakeCenterView.findViewById(R.id.ksad_shake_center_circle_area);
        circleAreaBgView = shakeCenterView.findViewById(R.id.ksad_shake_center_circle_area_bg);

        titleView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        circleArea.setOnClickListener(this);
        tipsLabel.setOnClickListener(this);
    }

    // 计算整个摇一摇view从初始到tip方式的y轴距离差 (标题底部间距加toast高度)
    @Override
    public int getTipsTotalHeight() {
        int iconToTitleHeight =
                ViewUtils.getDimenPixelSize(getContext(), R.dimen.ksad_reward_shake_tips_title_marginBottom);
        int toastHeight = ViewUtils.getDimenPixelSize(getContext(), R.dimen.ksad_reward_shake_tips_height);
        return iconToTitleHeight + toastHeight;
    }

    @Override
    public void onBind() {
        super.onBind();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(callerContext.mAdTemplate);
        callerContext.addPlayProgressListener(this);
        callerContext.addPlayEndPageListener(mPlayEndPageListener);

        inflateShakeViews();
        initView();
        bindTexts(adInfo);

        float shakeThreshold = AdCacheHelper.getShakeThreshold(adInfo);
        if (shakeHelper == null) {
            shakeHelper = new ShakeDetector(shakeThreshold);
            shakeHelper.setShakeListener(this);
        } else {
            shakeHelper.setShakeThreshold(shakeThreshold);
        }
        shakeHelper.start(getContext());
        final Context context = getContext();
        if (context != null) {
            // Only fetched when a context exists. A null vibrator is passed on as it is to the
            // vibrate and cancel helpers.
            vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, 160));
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (shakeCenterView != null) {
            if (shakeCenterView.getParent() != null) {
                ((ViewGroup) shakeCenterView.getParent()).removeView(shakeCenterView);
            }
            shakeCenterView = null;
        }
        ThreadUtils.cancelVibrate(getContext(), vibrator);
        vibrator = null;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        callerContext.removePlayEndPageListener(mPlayEndPageListener);
    }

    @Override
    public void onClick(View v) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(callerContext.mAdTemplate);
        if (!AdCacheHelper.isShakeClickable(adInfo)) {
            return;
        }
        callerContext.convertAd(1, getContext(), 158, 1);
    }

    @Override
    public void onDetach() {
        // do nothing
    }

    /**
     * The same shake title goes on both the center card and the tips label. Each view is
     * null-checked, so this can run before inflation without failing.
     */
    private void bindTexts(AdInfo adInfo) {
        String title = AdCacheHelper.getShakeTitle(adInfo);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (tipsLabel != null) {
            tipsLabel.setText(title);
        }

        final String action = getActionText(callerContext, adInfo);
        if (subTitleView != null) {
            // The subtitle is a fixed prefix followed by the action text picked by getActionText.
            subTitleView.setText(TextDecoder.decode(new byte[]{}, 184) + action);
        }
    }

    /**
     * Non-download ads, or ads without a download helper, keep the ad's action description. For
     * download ads the helper's current status picks a label: 8 uses installAppLabel, 12 uses
     * openAppLabel and any other status uses adActionDescription.
     */
    private static String getActionText(RewardCallerContext rewardCallerContext, AdInfo adInfo) {
        String action = AdCacheHelper.getActionDescription(adInfo);
        ApkDownloadHelper apkDownloadHelper = rewardCallerContext.mApkDownloadHelper;
        if (AdInfoHelper.isAppDownloadAd(adInfo) && apkDownloadHelper != null) {
            int currentStatusForInteractiveButton = apkDownloadHelper.getCurrentStatus();
            AdMatrixInfo.DownloadTexts downloadTexts = AdCacheHelper.getDownloadTexts(adInfo);
            switch (currentStatusForInteractiveButton) {
                case 8:
                    action = downloadTexts.installAppLabel;
                    break;
                case 12:
                    action = downloadTexts.openAppLabel;
                    break;
                default:
                    action = downloadTexts.adActionDescription;
                    break;
            }
        }

        return action;
    }

    @Nullable
    private Animator buildShakeAnimator(final float centerX, final float centerY) {
        if (shakeCenterView == null) {
            return null;
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        final Resources resources = shakeCenterView.getResources();
        final long duration = 100L;
        final Animator shakeIconAnimator = AnimatorUtils
                .createSequenceAnimator(iconView, null, duration, 16.0f);
        shakeIconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Pivots at the icon's bottom-right corner, so the shake swings around that point.
                iconView.setPivotX(iconView.getWidth());
                iconView.setPivotY(iconView.getHeight());
            }
        });
        // 中心view平移到tip位置
        final float startCenterY = shakeCenterView.getTop() + shakeCenterView.getHeight() / 2f;
        final float startCenterX = shakeCenterView.getLeft() + shakeCenterView.getWidth() / 2f;
        final ObjectAnimator moveX =
                ObjectAnimator.ofFloat(shakeCenterView, StringDecoder.decode(new byte[]{}, 19), centerX - startCenterX);
        final ObjectAnimator moveY =
                ObjectAnimator.ofFloat(shakeCenterView, TextDecoder.decode(new byte[]{}, 123), centerY - startCenterY);

        final float endCirclAreaSize = resources.getDimension(R.dimen.ksad_reward_shake_tips_height);
        final float endImageSize = resources.getDimension(R.dimen.ksad_reward_shake_tips_icon_size);
        final float startCirclAreaSize = circleArea.getWidth();
        final float startImageSize = iconView.getWidth();

        // A zero width means layout has not happened. Animating from zero would make no sense, so
        // the caller simply starts nothing.
        if (startCirclAreaSize == 0 || startImageSize == 0) {
            return null;
        }

        // 中心圆圈大小变化
        final ValueAnimator animateBgSize = ValueAnimator.ofFloat(startCirclAreaSize, endCirclAreaSize);
        // Resizes the circle background from its measured width to the tips height, keeping it
        // square.
        animateBgSize.addUpdateListener(new LayoutParamsUpdater(circleAreaBgView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object value) {
                final float size = (Float) value;
                if (layoutParams != null) {
                    layoutParams.width = layoutParams.height = (int) size;
                }
            }
        });

        // 中心Image大小变化
        final ValueAnimator animateImageSize = ValueAnimator.ofFloat(startImageSize, endImageSize);
        animateImageSize.addUpdateListener(new LayoutParamsUpdater(iconView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object value) {
                final float size = (Float) value;
                if (layoutParams != null) {
                    layoutParams.width = layoutParams.height = (int) size;
                }
            }
        });

        // 中心背景颜色变化
        final int startColor = resources.getColor(R.color.ksad_shake_icon_bg_start_color);
        final int endColor = resources.getColor(R.color.ksad_reward_main_color);
        final int shakeIconStrokeSize =
                resources.getDimensionPixelSize(R.dimen.ksad_reward_shake_tips_icon_stroke_size);
        final ValueAnimator animateBgColor = ColorAnimators.ofArgb(startColor, endColor);
        animateBgColor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int color = (Integer) animation.getAnimatedValue();
                    GradientDrawable bgDrawable = (GradientDrawable) circleAreaBgView.getBackground();
                    // Mutating first keeps the colour change on this background and off the
                    // drawable's shared constant state.
                    bgDrawable.mutate();
                    bgDrawable.setColor(color);
                    // ValueAnimator's final frame equals endColor exactly, so the white stroke is
                    // added when the colour change finishes.
                    if (color == endColor) {
                        bgDrawable.setStroke(shakeIconStrokeSize, 0xffffffff);
                    }
                    circleAreaBgView.setBackground(bgDrawable);
                } catch (Throwable e) {
                    Logger2.printStackTrace(e);
                }
            }
        });

        // Fades the title and subtitle over 200 ms before the card starts to move.
        final ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
        alphaAnim.setDuration(200);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                try {
                    float alpha = (float) animation.getAnimatedValue();
                    titleView.setAlpha(alpha);
                    subTitleView.setAlpha(alpha);
                } catch (Throwable e) {
                    Logger2.printStackTrace(e);
                }
            }
        });

        // title height
        final ValueAnimator titleHeightAnim = ValueAnimator.ofFloat(titleView.getHeight(), 0);
        titleHeightAnim.addUpdateListener(new LayoutParamsUpdater(titleView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object value) {
                layoutParams.height = (int) ((Float) value).floatValue();
            }
        });
        final ValueAnimator subTitleHeightAnim = ValueAnimator.ofFloat(subTitleView.getHeight(), 0);
        subTitleHeightAnim.addUpdateListener(new LayoutParamsUpdater(subTitleView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object value) {
                layoutParams.height = (int) ((Float) value).floatValue();
            }
        });

        final AnimatorSet centerAnimator = new AnimatorSet();
        // Setting the duration on the set makes all seven child animators run for 500 ms together.
        centerAnimator.setDuration(500);
        centerAnimator
                .playTogether(moveX, moveY, animateBgSize, animateImageSize, animateBgColor, titleHeightAnim,
                        subTitleHeightAnim);

        final AnimatorSet bottomAnimator = new AnimatorSet();
        // A clone of the icon shake that restarts itself on every end, so the icon keeps shaking
        // at its tips position. Cancelling the enclosing set marks it cancelled and ends the loop.
        final Animator iconScaleAnimator = shakeIconAnimator.clone();
        iconScaleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both pivots use the end image size, which matches the bottom-right corner once
                // the icon has reached that size.
                iconView.setPivotX(endImageSize);
                iconView.setPivotY(endImageSize);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    iconScaleAnimator.start();
                }
            }
        });
        // One params object is mutated on each frame and set again, so the row's width grows from
        // 0 to the tips width over 500 ms.
        ViewGroup.LayoutParams tipsParams = tipsLayout.getLayoutParams();
        final ValueAnimator tipsWidthAnim = ValueAnimator.ofFloat(0f,
                resources.getDimension(R.dimen.ksad_reward_shake_tips_width)).setDuration(500);
        tipsWidthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // The first frame reveals the row, which was INVISIBLE until then.
                    tipsLayout.setVisibility(View.VISIBLE);
                    float width = (float) animation.getAnimatedValue();
                    tipsParams.width = (int) width;
                    tipsLayout.setLayoutParams(tipsParams);
                } catch (Throwable e) {
                    Logger2.printStackTrace(e);
                }
            }
        });
        final ObjectAnimator tipsAlphaAnim =
                ObjectAnimator.ofFloat(tipsLabel, StringDecoder.decode(new byte[]{}, 42), 0f, 1f);
        tipsAlphaAnim.setDuration(500);
        bottomAnimator.playTogether(iconScaleAnimator, tipsWidthAnim, tipsAlphaAnim);

        // Order: three icon shakes, the text fade, the 500 ms center move and resize, then the
        // looping icon with the tips row growing in.
        animatorSet.playSequentially(shakeIconAnimator, shakeIconAnimator.clone(), shakeIconAnimator.clone(), alphaAnim,
                centerAnimator, bottomAnimator);

        return animatorSet;
    }

    @Override
    public void onPlayProgress(double playProgress) {
        Activity currentActivity = ActivityMonitor.getInstance().getCurrentActivity();
        final Activity mAdActivity = this.getActivity();
        boolean isSameActivity = mAdActivity != null && mAdActivity.equals(currentActivity);

        if (AdDialog.isCurrentShowing() || !isSameActivity) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {

                    shakeHelper.resetState();
                }
            }, null, 500);
            return;
        }

        // Unless shake is blocked, the ad is converted with code 157 and the received value is
        // recorded in the track log.
        if (callerContext != null && !callerContext.isShakeBlocked()) {
            TrackLogBuilder trackLog = new TrackLogBuilder();
            trackLog.setShakeValue(playProgress);
            callerContext.convertAdWithLog(1, getContext(), 157, 1, 0L, false,
                    trackLog);
        }
        // Resets the detector 500 ms later whether or not a conversion happened, so detection
        // resumes.
        ThreadUtils.postDelayed(new AsyncTask2() {
            @Override
            public void doTask() {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 241));
                shakeHelper.resetState();
            }
        }, null, 500);

        AdTemplateHelper.getAdInfo(((AdPresenterContext) callerContext).mAdTemplate);
        // Vibration follows the same block check as conversion.
        if (!callerContext.isShakeBlocked()) {
            ThreadUtils.vibrate(getContext(), vibrator);
        }
    }
}

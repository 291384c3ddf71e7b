/*
 * Builds and drives the top bar of a rewarded-video screen. setup stores the ad and slot config,
 * looks up views in the activity, swaps the proxy placeholder for a concrete top-bar view (a
 * browser-mix variant or the normal one, decided from the ad), then builds three listener objects
 * and selects the default one. After setup, nearly every public method forwards to topLayout and
 * does nothing while it is null, which is the case before setup or when the proxy view is absent.
 * The title text and the banner are separate views handled directly.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.top.RewardBrowserMixTopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutDefault;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutImpl;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutListener;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutVariantFour;
import com.bytedance.sdk.openadsdk.core.component.reward.top.TopLayoutVariantTwo;
import com.bytedance.sdk.openadsdk.core.component.reward.view.ugen.UgenBanner;
import com.bytedance.sdk.openadsdk.core.config.AdSlotConfig;
import com.bytedance.sdk.openadsdk.widget.TopProxyLayout;

import app.util.codec.DecryptStringKt;

/**
 * 视频激励顶部布局
 */
public class RewardTopController {

    private final TTBaseVideoActivity activity;

    // 激励提示title
    private TextView titleText;

    private AdSlotConfig adConfig;

    // 迭代ugen
    private UgenBanner ugenBanner;

    // 正式布局
    private TopLayout topLayout;

    // 默认展示的布局
    private TopLayoutDefault defaultLayout;

    // 样式4的布局
    private TopLayoutVariantFour layoutTypeFour;

    // 样式2的布局
    private TopLayoutVariantTwo layoutTypeTwo;

    private AdInfo4 adInfo;

    /**
     * The controller holds the activity only; no views exist until setup runs initViews.
     */
    public RewardTopController(TTBaseVideoActivity video) {
        activity = video;
    }

    private void initViews() {
        // When the proxy placeholder is missing, topLayout stays null and all forwarding methods
        // quietly become no-ops.
        final TopProxyLayout topProxyLayout = activity.findViewById(R.id.tt_top_layout_proxy);
        if (topProxyLayout != null) {
            attachTopLayout(topProxyLayout);
        }

        titleText = activity.findViewById(R.id.tt_title_bar_title);
        ugenBanner = activity.findViewById(R.id.tt_ugen_view);
    }

    /**
     * 设置声音小图标是否展示
     * @param show true标识展示，false标识隐藏
     */
    public void setShowSound(boolean show) {
        if (topLayout != null) {
            topLayout.setShowSound(show);
        }
    }

    /**
     * dislike布局展示在左上角
     * @param left true表示 左上角展示，反之展示在右上角
     */
    public void setDislikeLeft(boolean left) {
        if (topLayout != null) {
            topLayout.setDislikeLeft(left);
        }
    }

    /**
     * 设置声音大小按钮的展示逻辑
     * @param mute true表示静音，false表示非静音
     */
    public void setSoundMute(boolean mute) {
        if (topLayout != null) {
            topLayout.setSoundMute(mute);
        }
    }

    public void setShowDislike(boolean show) {
        if (topLayout != null) {
            topLayout.setShowDislike(show);
        }
    }

    /***
     * 设置是否显示页面顶部重新体验按钮
     */
    public void setShowAgain(boolean show) {
        if (topLayout != null) {
            topLayout.setShowAgain(show);
        }
    }

    /***
     * 设置是否显示页面顶部返回按钮
     */
    public void setShowBack(boolean show) {
        if (topLayout != null) {
            topLayout.setShowBack(show);
        }
    }

    /**
     * 初始化布局
     * @param adInfo 广告主体
     * @param listener 监听器
     */
    public void setup(AdInfo4 adInfo, RewardTopCallback listener,
                      boolean topLayoutVisible, AdSlotConfig adConfig) {
        // adInfo must be stored before initViews, because attachTopLayout reads it to pick and
        // bind the top-bar implementation.
        this.adInfo = adInfo;
        this.adConfig = adConfig;

        initViews();

        // The three listener objects are created after initViews, so the top bar already exists
        // when switchLayout hands one of them over; each shares the same ad, callback and
        // visibility flag and gets this controller as a back reference.
        defaultLayout = new TopLayoutDefault(
                activity, adInfo, listener, this,
                topLayoutVisible);
        layoutTypeFour = new TopLayoutVariantFour(
                activity, adInfo, listener, this,
                topLayoutVisible);
        layoutTypeTwo = new TopLayoutVariantTwo(
                activity, adInfo, listener, this,
                topLayoutVisible);
        // 1 matches neither case 4 nor case 2, so it falls to the default branch and installs
        // defaultLayout.
        switchLayout(1);
    }

    /***
     * 获取跳过或关闭按钮是否展示着
     */
    public boolean isSkipOrCloseVisible() {
        // Without a top bar, reports the button as hidden.
        if (topLayout != null) {
            return topLayout.getSkipOrCloseVisible();
        }
        return false;
    }

    public void release() {
        if (topLayout != null) {
            topLayout.release();
        }
    }

    /**
     * 获取视讯激励页关闭按钮
     */
    public View getCloseButton() {
        // Returns null before setup or when no proxy was found, so callers must null-check.
        if (topLayout!= null){
            return topLayout.getCloseButton();
        }
        return null;
    }

    public void pause() {
        if (topLayout != null) {
            topLayout.pause();
        }
    }

    public void resetBanner() {
        // Null when the activity has no tt_ugen_view, in which case banner calls are ignored.
        if (ugenBanner == null) return;
        ugenBanner.reset();
    }

    /**
     * 展示迭代ugen文案
     */
    public void showBanner(){
        if (ugenBanner == null) return;

        // Uses the ad and slot config saved by setup; before setup both are null.
        ugenBanner.show(adInfo, adConfig);
    }

    /**
     * 功能：显示激励提示语
     */
    public void showTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
            // Hides the title 3000 ms later; each call posts its own hide, so an earlier call's
            // runnable can hide a newer title before its full 3 seconds.
            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleText.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * 添加包装层到外部广告proxyLayout
     * @param proxyLayout 外部提供的代理布局
     */
    public void attachTopLayout(TopProxyLayout proxyLayout) {
        View wrappedLayoutView = null;
        TopLayout topLayoutTmp = null;
        // The ad decides which implementation is built; both branches produce one object that is
        // both the inserted View and the TopLayout.
        if (AdSettings3.isBrowserMix(adInfo)) {
            RewardBrowserMixTopLayoutImpl actualTopLayout =
                    new RewardBrowserMixTopLayoutImpl(proxyLayout.getContext())
                            .bind(adInfo);
            wrappedLayoutView = actualTopLayout;
            topLayoutTmp = actualTopLayout;
        } else {
            TopLayoutImpl normalActualTopLayout =
                    new TopLayoutImpl(proxyLayout.getContext())
                            .bind(adInfo);
            wrappedLayoutView = normalActualTopLayout;
            topLayoutTmp = normalActualTopLayout;
        }

        if (wrappedLayoutView != null) {
            topLayout = topLayoutTmp;
        } else {
            Logger2.log(NativeStringDecoder.decode(new byte[]{}, 199),
                    DecryptStringKt.decodeString(new byte[]{}, 62));
        }

        // The new view is inserted only when the proxy sits in a ViewGroup; otherwise topLayout is
        // still set but its view is never added to the screen.
        ViewParent proxyParent = proxyLayout.getParent();
        if (proxyParent instanceof ViewGroup) {
            //noinspection ConstantConditions
            replaceView(proxyLayout, wrappedLayoutView, (ViewGroup) proxyParent);
        }
    }

    private void replaceView(TopProxyLayout originView, View targetView, ViewGroup viewGroup) {
        // indexOfChild gives -1 if originView is not a child, and addView with index -1 appends at
        // the end.
        int size = viewGroup.indexOfChild(originView);
        // originView移除
        viewGroup.removeViewInLayout(originView);
        // targetView添加，并且复用原先属性
        final ViewGroup.LayoutParams layoutParams = originView.getLayoutParams();
        // Reusing the proxy's LayoutParams keeps the replacement at the same size and position,
        // for example matching the proxy's margins inside its parent.
        if (layoutParams != null) {
            viewGroup.addView(targetView, size, layoutParams);
        } else {
            viewGroup.addView(targetView, size);
        }
    }

    public void setVisible(boolean b) {
        if (topLayout != null) {
            topLayout.setVisible(b);
        }
    }

    /**
     * 用于通知top组件部分内容
     */
    public void updateInfo(boolean er, String info, String adLogo, boolean mute,
                           boolean showMuteBtn) {
        if (topLayout != null)
            topLayout.updateInfo(er, info, adLogo, mute, showMuteBtn);
    }

    /**
     * 用于通知top组件刷新
     */
    public void refresh() {
        if (topLayout != null) topLayout.refresh();
    }

    /**
     * 已经成型的组件布局切换
     * @param styleId 顶部样式
     */
    public void switchLayout(int styleId) {
        // Only the listener receiving the bar's events changes; the top-bar view itself is not
        // rebuilt. Example: styleId 4 installs layoutTypeFour, 2 installs layoutTypeTwo, and any
        // other value such as 3 installs defaultLayout.
        switch (styleId) {
            case 4:
                setListener(layoutTypeFour);
                break;
            case 2:
                setListener(layoutTypeTwo);
                break;
            default:
                setListener(defaultLayout);
                break;
        }
    }

    /**
     * 设置发出动作的事件监听器
     * @param listener 监听器
     */
    public void setListener(TopLayoutListener listener) {
        // Called from switchLayout with listeners built in setup; before setup topLayout is null
        // and the call is ignored.
        if (topLayout != null) {
            topLayout.setListener(listener);
        }
    }

    public void setPlayAgainText(String text) {
        // Forwards to the bar's play-again entrance, the same button toggled by setShowAgain.
        if (topLayout != null) topLayout.setPlayAgainEntranceText(text);
    }
}

/*
 * Runs a rewarded-video screen as a vertically swiped feed of ad cards. buildCards turns the main
 * ad into the first card and, when the play config allows it, parses companion ads from the ad's
 * JSON into more cards. createLayout builds the RewardLayout, and showContent hands it the cards.
 * Lifecycle calls and ad clicks are passed on to that layout's playback, and onDestroy releases
 * every card. Show, report and extra parameters carry the play type of the card on screen, and
 * isEligible gates the mode on top position and a daily cap.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.RewardCard;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.DialogRewardView;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardDialogStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperCard;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.frequency.DailyCapLimiter;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.ControlConfig;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsLogger;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.O.O.OOO.Oooo;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷刷流视频组件
 */
public class RewardSwiperComponent extends BaseRewardController {

    /**
     * Cards in display order: index 0 is the main ad's card and any companion cards follow.
     * getCurrentCount indexes it with the layout's current item.
     */
    private final List<SwiperCard> slides = new ArrayList<>();

    /**
     * Subtracted from the configured reward and play durations. It starts at 0 and getPageOffset
     * exposes it.
     */
    private int pageOffset = 0;

    public RewardSwiperComponent(TTBaseVideoActivity activity, AdInfo4 ad) {
        super(activity, ad);
    }

    // Type of the card currently shown, 0 if it cannot be resolved.
    private int getCurrentCount() {
        final RewardLayout layout = (RewardLayout) this.layout;
        if (layout == null) {
            return 0;
        }
        final int currentItem = layout.getCurrentItem();
        // The layout's position may not match the list. With two slides and current item 3, the
        // method returns 0 instead of indexing past the end.
        if (currentItem < 0 || currentItem >= slides.size()) {
            return 0;
        }

        final RewardCard currentCard = slides.get(currentItem);
        if (currentCard == null) {
            return 0;
        }
        final AdInfo4 current = currentCard.getAdInfo();
        if (current == null) {
            return 0;
        }
        final PlayConfig playConfig = current.getPlayConfig();
        if (playConfig == null) {
            return 0;
        }
        return playConfig.getType();
    }

    private RewardLayout getSwiperLayout() {
        // Returns null for any other layout type, so callers must check before use, as showContent
        // does.
        if (layout instanceof RewardLayout) {
            return (RewardLayout) layout;
        }
        return null;
    }

    @Override
    public boolean supportsComponent() {
        return false;
    }

    @Override
    public void onPause() {
        // The base class pauses first, then video playback in the swiper layout is paused.
        super.onPause();
        ((RewardLayout) layout).pausePlayback();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Only forwarded when the layout is a RewardLayout; otherwise only the base class runs.
        if (layout instanceof RewardLayout) {
            ((RewardLayout) layout).onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RewardLayout) layout).resumePlayback();
    }

    @Override
    public void onReplay(boolean replay) {
        super.onReplay(replay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout is stopped before the cards are released, so playback ends before card
        // resources are freed.
        layout.onStop();
        if (slides != null) {
            for (RewardCard card : slides) {
                card.release();
            }
        }
    }

    @Override
    public int getComponentType() {
        // getSwiperType returns 11 whatever ad it is given, so this type does not vary by ad.
        return getSwiperType(adInfo);
    }

    @Override
    public boolean isSwiperMode() {
        return true;
    }

    @Override
    public void buildCards() {
        super.buildCards();
        // Only the main ad's card gets true as the last constructor argument; companion cards get
        // false.
        final RewardCard top = new SwiperCard(activity, adInfo, rewardName, isSwiperMode(),
                true);
        top.setListener(listener);
        slides.add((SwiperCard) top);

        // When the play config forbids companions, the feed holds only the main ad's card.
        if (!PlayConfig.canShow(adInfo)) {
            return;
        }

        try {
            // Every element is parsed before any companion card is made. A JSONException, from bad
            // JSON or a non-object element, skips to the catch and leaves only the main card.
            final JSONArray array = new JSONArray(adInfo.getSwiperAdsJson());
            final List<AdInfo4> bottoms = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                final JSONObject raw = array.getJSONObject(i);
                final AdInfo4 bottom = AdInfoParser.parse(raw);
                bottoms.add(bottom);
            }

            final List<AdInfo4> ads = new ArrayList<>();
            // The main ad goes first, then the companions, and isMixed judges the whole set. If it
            // returns false, no companion cards are added.
            ads.add(adInfo);
            ads.addAll(bottoms);
            if (!PlayConfig.isMixed(ads)) {
                return;
            }
            for (int i = 0; i < bottoms.size(); i++) {
                final RewardCard bottom =
                        new SwiperCard(activity, bottoms.get(i), rewardName, isSwiperMode(),
                                false);
                bottom.setListener(listener);
                slides.add((SwiperCard) bottom);
            }
        } catch (JSONException e) {
            Logger2.logError(e);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ((RewardLayout) layout).resumePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (layout instanceof RewardLayout) {
            ((RewardLayout) layout).onStop();
        }
    }

    public void pauseLayout() {
        ((RewardLayout) layout).onPause();
    }

    public void refreshLayout() {
        ((RewardLayout) layout).onResume();
    }

    @Override
    public void showContent() {
        // The layout is shown before it receives the cards. setCards is skipped when the layout is
        // not a swiper layout.
        layout.show(true);

        if (getSwiperLayout() != null) {
            getSwiperLayout().setCards(slides);
        }

        activity.updateViews(false, true);
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onAdClick(boolean clickApk) {
        super.onAdClick(clickApk);
        ((RewardLayout) layout).pausePlayback();
    }

    @Override
    public int getRewardDuration() {
        // With a configured reward duration of 30 and pageOffset 0, this returns 30.
        return ControlConfig.getRewardDuration(adInfo) - pageOffset;
    }

    @Override
    public int getPlayDuration(boolean includeExtra) {
        if (includeExtra) {
            // With the extra time included, the reward duration is used instead of the play
            // duration.
            return getRewardDuration();
        }
        return ControlConfig.getPlayDuration(adInfo) - pageOffset;
    }

    @Override
    public boolean isAutoCloseDisabled() {
        // The screen is never closed automatically in this mode.
        return true;
    }

    @Override
    public View createContentView() {
        FrameLayout view = new FrameLayout(activity);
        view.setId(2114387959);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A colour value of 0 is fully transparent, so whatever lies beneath the frame shows
        // through.
        view.setBackgroundColor(0);
        return view;
    }

    @Override
    public void setupTopBar() {
        // Skip, close and sound controls are all hidden in the top bar for this mode.
        topBar.setSkipVisible(false);
        topBar.setCloseVisible(false);
        topBar.setSoundVisible(false);
    }

    @Override
    public RewardDialogStrategy.ShowResult showRewardDialog(final RewardCallback callback) {
        // The activity is told a dialog is open before the dialog is built. onContinue and onClose
        // both call onDialogDismiss to pair with it.
        activity.onDialogShow();

        final RewardStrategy strategy;

        strategy = new DialogRewardView(activity, adInfo);
        strategy.setRewardType(getRewardType());
        // The wrapper first passes each event to the caller's callback, when one was given, then
        // updates the activity.
        return strategy.show(new RewardCallback() {
            @Override
            public void onContinue() {
                super.onContinue();
                if (callback != null) {
                    callback.onContinue();
                }
                activity.onDialogDismiss();
            }

            @Override
            public void onClose() {
                super.onClose();
                if (callback != null) {
                    callback.onClose();
                }

                activity.onDialogDismiss();

                // After closing, a reward call is made with amount 0 and an empty string. This
                // happens after the dismiss and whether or not a callback was given.
                activity.getRewardManager().onReward(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169), 0, "");
            }

            @Override
            public void onShow() {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });
    }

    @Override
    public RewardLayoutBase createLayout(boolean immersive) {
        RewardLayout temp = new RewardLayout(activity, adInfo, immersive);
        // The ratios are handed to the layout as a two-element array, width first, then height.
        temp.setRatios(new float[]{widthRatio, heightRatio});
        // Kept in the shared field, so the lifecycle methods later cast this same instance.
        layout = temp;
        return temp;
    }

    @Override
    public void appendShowParams(Map<String, Object> map) {
        super.appendShowParams(map);
        // Adds the on-screen card's play type, or 0 when it cannot be found.
        map.put(Oooo.ii1ILL1ILI(new byte[]{}, 160), getCurrentCount());
    }

    @Override
    public void appendReportParams(Map<String, Object> map) {
        super.appendReportParams(map);
        map.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 52), getCurrentCount());
    }

    @Override
    public void appendExtra(JSONObject ext) {
        super.appendExtra(ext);
        try {
            // A JSONException is only logged, and ext is then left without this entry.
            ext.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 231), getCurrentCount());
        } catch (JSONException e) {
            Logger2.logError(e);
        }
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
    }

    @Override
    public boolean needsCountdown() {
        // No countdown is run for this mode.
        return false;
    }

    public static int getSwiperType(AdInfo4 ad) {
        return 11;
    }

    public static boolean isEligible(AdInfo4 ad) {
        // A null ad is never eligible.
        if (ad == null) {
            return false;
        }
        // Only ads in the top position can qualify; all others fall through to false.
        if (PlayConfig.isTopPosition(ad)) {
            // 判断是否达到上限
            boolean reach =
                    DailyCapLimiter.isOverLimit(String.valueOf(AdUtils.getDeepLinkType(ad)));
            // Reaching the cap sends one JSON event with the ad's event extra and one stats event,
            // then makes the ad ineligible.
            if (reach) {
                final JSONObject extra = new JSONObject();
                try {
                    extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 125), ad.getEventExtra());
                } catch (JSONException e) {
                    Logger2.logError(e);
                }
                EventReporter.getInstance().reportAdJson(ad,
                        Oooo.ii1ILL1ILI(new byte[]{}, 33), extra);
                AdStatsLogger.reportEvent(ad,
                        AdUtils.getTypeStringOrNull(ad),
                        Oooo.ii1ILL1ILI(new byte[]{}, 190), null);
            }
            return !reach;
        }
        return false;
    }
}

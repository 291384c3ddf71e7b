/*
 * Runs a rewarded video made of a swipeable stack of ad cards: the main ad plus one card for each
 * extra ad in its JSON list. initData fills pageList, and initLayout hands that same list to the
 * layout's adapter and listens to pager events. Each page change binds the visible page as
 * currentCard, whose PlayListener drives cardReady, the mask and the second counters. Each onTick
 * refreshes the hint bar, advances playedSeconds toward totalSeconds, fires the reward once, and
 * may show the slide guide. The pager callbacks use pageList's size, so initData must fill it
 * before the pager reports pages.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.control;

import android.text.TextUtils;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.model.VideoModel;
import com.bykv.vk.openvk.component.video.api.player.IMediaPlayer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.ControlConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPagerHelper;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.RewardCard;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.RewardPage;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayoutBase;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.DialogRewardView;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardDialogStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.strategy.RewardStrategy;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.res.ResourceUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频控制逻辑
 */
public class RewardVideoController extends BaseRewardController {

    /**
     * Cards in pager order: index 0 is the main ad, built with the last flag true, then one card
     * per extra ad object; every card is destroyed in onDestroy.
     */
    private final List<RewardCard> pageList = new ArrayList<>();
    /**
     * Page bound by the latest pager callback that got a non-null page; it stays null until the
     * first page is ready.
     */
    private RewardPage currentCard;
    /**
     * Seconds available to count, grown by each bound card's onProgress and by positive
     * pollExtraSeconds results in updateProgress.
     */
    private int totalSeconds = 0;
    /**
     * Grows with onProgress and by one per tick while below totalSeconds; e.g. total 5 and played
     * 3 reach 5 after two ticks.
     */
    private int playedSeconds = 0;
    /**
     * Wrapped index into pageList: with 3 cards, pager position 4 gives 4 % 3 = 1.
     */
    private int pageIndex = 0;
    /**
     * Raw pager position, not wrapped; used for getPage, scrollTo(currentIndex + 1) and 1-based
     * event extras.
     */
    private int currentIndex = 0;
    /**
     * Math.max keeps it from dropping when the user scrolls back.
     */
    private int maxIndex = 0; //最大页卡索引，滑到下一页该值加1

    /**
     * Makes updateProgress grant the reward at most once.
     */
    private final AtomicBoolean rewardTriggered = new AtomicBoolean(false);
    /**
     * Set on the first page change and never reset here, after which showEndCardIfReady does
     * nothing.
     */
    private final AtomicBoolean endCardTriggered = new AtomicBoolean(false);

    public RewardVideoController(TTBaseVideoActivity activity, AdInfo4 adInfo) {
        super(activity, adInfo);
    }

    @Override
    public View createContentView() {
        return ResourceUtils.createDrawVideoView(activity);
    }

    @Override
    public void initHintBar() {
        hintBar.setEnabled(true);
        hintBar.setTitle(adInfo.getTitle());
        hintBar.setShowCountdown(true);
        hintBar.setShowButton(true);
    }

    @Override
    public void onTick() {
        // Order per tick: hint text first, then the progress step and reward check, then the
        // slide-guide check.
        updateRewardHint();
        updateProgress();
        showEndCardIfReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageList != null) {
            // Destroys every card, including ones never shown, before the adapter's cards are
            // cleared.
            for (RewardCard card: pageList) {
                card.destroy();
            }
        }
        if (getRewardLayout() != null) {
            getRewardLayout().getAdapter().clear();
        }
    }

    @Override
    public RewardLayoutBase createLayout(boolean enabled) {
        RewardLayout layout = new RewardLayout(activity, adInfo, enabled);
        float[] sizes = new float[]{screenWidth, screenHeight};
        // A stored size under 10 px in either dimension, e.g. width 0 with height 1920, means it
        // is unusable, so the measured screen size replaces both values.
        if (sizes[0] < 10 || sizes[1] < 10) {
            sizes = getScreenSize();
        }
        layout.setSize(sizes);
        // Kept in layoutBase so getRewardLayout can cast it back; initLayout and the pager
        // callbacks rely on this.
        layoutBase = layout;
        return layout;
    }

    @Override
    public void initLayout() {
        layoutBase.setShown(true);
        if (getRewardLayout() != null) {
            getRewardLayout().getAdapter().setCards(pageList);
            getRewardLayout().getPagerHelper().setListener(new DrawPagerHelper.RewardVideoOutListener() {

                @Override
                public void onFirstPageReady() {
                    // Resets to the first card, binds page 0 and preloads the second card so the
                    // first swipe has it ready.
                    pageIndex = 0;
                    bindCurrentCard((RewardPage) getRewardLayout().getCardList().getPage(0));
                    refreshCardView();
                    if (pageList.size() > 1) {
                        pageList.get(1).preload();
                    }
                    activity.refreshControls(false, true);
                }

                @Override
                public void onPageChanged(boolean autoPlay, int index, boolean isCompleted) {
                    // 切卡记录
                    int prev = currentIndex;
                    if (currentCard != null) {
                        activity.getEventTracker().trackSlide(autoPlay, prev + 1, currentCard.getCardInfo());
                    }

                    currentIndex = index;
                    maxIndex = Math.max(maxIndex, index + 1);
                    pageIndex = index % pageList.size();
                    bindCurrentCard((RewardPage) getRewardLayout().getCardList().getPage(index));
                    getRewardLayout().updateCurrentPage();
                    // Any page change, manual or automatic, turns off the slide guide for the rest
                    // of the session.
                    endCardTriggered.set(true);
                }

                @Override
                public void onPageLeft(boolean enableScroll, int index) {
                    // Deactivates the page being left so only the page bound by bindCurrentCard
                    // stays active.
                    RewardPage card = (RewardPage) getRewardLayout().getCardList().getPage(index);
                    if (card != null) {
                        card.setActive(false);
                    }
                }

                // A null page clears cardReady but leaves currentCard on the previous card; both
                // paths refresh cardHelper.
                private void bindCurrentCard(RewardPage card) {
                    if (card != null) {
                        currentCard = card;
                        currentCard.setActive(true);
                        currentCard.setPlayListener(new PlayListener() {
                            @Override
                            public void onPause() {
                                cardReady = false;
                                getRewardLayout().setMaskVisible(true);
                            }

                            @Override
                            public void onResume() {
                                cardReady = true;
                                getRewardLayout().setMaskVisible(false);
                            }

                            @Override
                            public void onNext() {
                                // 自动滚动实现
                                if (ControlConfig.isAutoplay(adInfo) && getRewardLayout() != null) {
                                    // Scrolls to the next raw position; wrapping back into
                                    // pageList happens through pageIndex in onPageChanged.
                                    getRewardLayout().getCardList().scrollTo(currentIndex + 1);
                                }
                            }

                            @Override
                            public Map<String, Object> getExtras() {
                                return activity.getEventExtras();
                            }

                            @Override
                            public void onProgress(int progress) {
                                // Adding to both counters keeps their gap: total 10 and played 6
                                // with progress 2 become 12 and 8, so the per-tick catch-up still
                                // has 4 seconds.
                                totalSeconds += progress;
                                playedSeconds += progress;
                            }
                        });
                        // The mask stays visible until the card reports it has started.
                        cardReady = card.isReady();
                        getRewardLayout().setMaskVisible(!card.isStarted());
                    } else {
                        cardReady = false;
                    }
                    refreshCardView();
                }
            });
        }
        onLayoutInitialized();
    }

    @Override
    public void initData() {
        super.initData();
        //广告1入栈
        pageList.add(new RewardCard(activity, adInfo, rewardName, isHorizontal(), true));

        //广告2-n入栈
        try {
            // If parsing fails, the error is logged and only the cards added so far remain; a bad
            // array string leaves just the main ad.
            JSONArray ads = new JSONArray(adInfo.getExtraAdsJson());
            for (int i = 0; i < ads.length(); i++) {
                pageList.add(new RewardCard(activity, AdInfoParser.parse(ads.getJSONObject(i)), rewardName, isHorizontal(), false));
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }

        //设置监听
        for (RewardCard card : pageList) {
            // Callbacks are attached only after the list is complete, so every card gets one.
            card.setCallback(cardCallback);
        }
    }

    @Override
    public int getCountdownSeconds(boolean remain) {
        // With remain true this is max size minus played, e.g. 30 - 12 = 18; otherwise the
        // strategy value minus played. Neither is clamped, so either can go negative.
        return remain ? getRemainSeconds() : ControlConfig.getStrategy(adInfo) - playedSeconds;
    }

    @Override
    public int getMinRewardTime() {
        // Ignores adInfo and always yields 8 through getMinRewardSeconds.
        return getMinRewardSeconds(adInfo);
    }

    @Override
    public boolean isHorizontal() {
        // Orientation value 2 is treated as horizontal.
        return adInfo.getOrientation() == 2;
    }

    @Override
    public int getPlayedSeconds() {
        return playedSeconds;
    }

    @Override
    public int getRemainSeconds() {
        return ControlConfig.getMaxSize(adInfo) - playedSeconds;
    }

    @Override
    public boolean isMultiCard() {
        return true;
    }

    @Override
    public boolean hasEndCard() {
        return false;
    }

    @Override
    public boolean isSkipVisible() {
        return false;
    }

    @Override
    public void onOrientationChanged(boolean orientation) {
        super.onOrientationChanged(orientation);
        // The bound page is updated first, then every card in pageList, including the bound one,
        // gets the new orientation.
        if (currentCard != null) {
            currentCard.updateOrientation(orientation);
        }
        for (RewardCard card: pageList) {
            card.applyOrientation(orientation);
        }
    }

    @Override
    public void onInterrupt() {
        super.onInterrupt();
        // Sends one key set to false through the video bridge, then pauses the current page via
        // onActivityPause.
        JSONObject data = new JSONObject();
        try {
            data.put(NativeStringDecoder.decode(new byte[]{}, 45), false);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        videoBridge.sendEvent(data);
        onActivityPause();
    }

    @Override
    public void onActivityResume() {
        // When the bridge asks to skip, neither the page nor the base class is resumed.
        if (videoBridge.shouldSkipResume()) return;

        try {
            // Any exception here, such as a failed cast or a missing layout, is logged with its
            // message, and the base resume still runs.
            RewardPage card = (RewardPage) getRewardLayout().getCardList().getPage(currentIndex);
            if (card != null) {
                card.resume();
            }
        } catch (Exception e) {
            Logger2.logMessage(new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 112))
                    .append(e.getMessage()).toString());
        }
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        // The base class pauses before the page, the reverse of resume, where the page resumes
        // first.
        super.onActivityPause();
        try {
            RewardPage card = (RewardPage) getRewardLayout().getCardList().getPage(currentIndex);
            if (card != null) {
                card.pause();
            }
        } catch (Exception e) {
            Logger2.logMessage(new StringBuilder(NativeStringDecoder.decode(new byte[]{}, 122))
                    .append(e.getMessage()).toString());
        }
    }

    @Override
    public RewardDialogStrategy.ShowResult showRewardDialog(RewardCallback callback) {
        // onDialogShow pairs with onDialogDismiss, which the close and continue paths call after
        // forwarding to the caller's callback.
        activity.onDialogShow();

        RewardStrategy helper = new DialogRewardView(activity, adInfo);
        helper.setOptions(getDialogOptions());
        return helper.show(new RewardCallback() {
            @Override
            public void onClose() {
                super.onClose();
                if (callback != null) callback.onClose();

                activity.onDialogDismiss();
            }

            @Override
            public void onContinue() {
                super.onContinue();
                if (callback != null) callback.onContinue();

                activity.onDialogDismiss();
                if (getRewardLayout() != null) {
                    // Continuing moves the pager to the next raw position, as an autoplay onNext
                    // does.
                    getRewardLayout().getCardList().scrollTo(currentIndex + 1);
                }
                activity.getEventTracker().trackEvent(DecryptStringKt.decrypt(new byte[]{}, 162), 0, "");
            }

            @Override
            public void onShow() {
                if (callback != null) callback.onShow();
            }
        });
    }

    @Override
    public void fillEventExtras(Map<String, Object> extra) {
        super.fillEventExtras(extra);
        // Extras carry the raw 1-based position; card info is added only once a page is bound.
        extra.put(DecryptStringKt.decrypt(new byte[]{}, 14), currentIndex + 1);
        if (currentCard != null) {
            extra.put(NativeStringDecoder.decode(new byte[]{}, 239), currentCard.getCardInfo());
        }
    }

    @Override
    public void fillEventData(JSONObject data) {
        super.fillEventData(data);
        try {
            // Event data uses the wrapped position, unlike fillEventExtras: with 3 cards at pager
            // position 4, the extras say 5 and this says 2.
            data.put(DecryptStringKt.decrypt(new byte[]{}, 2), pageIndex + 1);
            data.put(DecryptStringKt.decrypt(new byte[]{}, 161), currentCard.getCardInfo());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        currentCard.attachView(view);
    }

    /**
     * Implemented in bindCurrentCard; each bound page reports pause, resume, next and progress
     * seconds back to this controller.
     */
    public interface PlayListener {

        void onPause();

        void onResume();

        void onNext();

        Map<String, Object> getExtras();

        void onProgress(int second);
    }

    private RewardLayout getRewardLayout() {
        // Null when no layout exists yet or it is another RewardLayoutBase subclass; callers check
        // for this.
        if (layoutBase instanceof RewardLayout) {
            return (RewardLayout) layoutBase;
        }
        return null;
    }

    /**
     * Valid only with ad info, a template and a non-empty extra-ads string, the inputs initData
     * needs for a multi-card stack.
     */
    public static boolean isValidAd(AdInfo4 adInfo) {
        if (adInfo == null) return false;
        if (!ControlConfig.hasTemplate(adInfo)) return false;
        return !TextUtils.isEmpty(adInfo.getExtraAdsJson());
    }

    public static int getMinRewardSeconds(AdInfo4 adInfo) {
        // A constant 8 regardless of the ad.
        return 8;
    }

    private void updateProgress() {
        // The progress step, reward check and counter advance all skip ticks where the bound card
        // reports ready.
        if (currentCard != null && currentCard.isReady()) {
            return;
        }
        // Extra seconds come from the card at the wrapped index, which can differ from the bound
        // page if a bind got a null page.
        RewardCard card = pageList.get(pageIndex);
        int duration = card.pollExtraSeconds();
        if (duration > 0) {
            totalSeconds += duration;
        }

        // Fires once playedSeconds reaches the max size, e.g. 30 of 30; rewardTriggered stops it
        // repeating on later ticks.
        boolean rewardReady = ControlConfig.getMaxSize(adInfo) <= playedSeconds;
        if (rewardReady && !rewardTriggered.get()) {
            activity.setRewardState(0);
            activity.sendReward();
            rewardTriggered.set(true);
        }
        if (playedSeconds < totalSeconds) {
            playedSeconds++;
        }
    }

    private void updateRewardHint() {
        int totalTime = getRewardDuration();
        int playTime = playTimer.getPlaySeconds();
        // True while play time is at most the reward duration: duration 15 and play 10 give max(0,
        // -5) = 0, so true; play 20 gives 5, so false.
        boolean success = Math.max(0, playTime - totalTime) == 0;
        int btsType = ControlConfig.getRetryCount(adInfo);
        int resultType = ControlConfig.getCacheTime(adInfo);

        String title;
        boolean limitSwitch;
        int num = getDisplaySeconds(false);
        // Retry count 0 picks one text pair with limitSwitch on; any other value picks the other
        // pair with it off. A positive num is prefixed to the text.
        if (btsType == 0) {
            title = num > 0? (num + DecryptStringKt.decrypt(new byte[]{}, 215)) : DecryptStringKt.decrypt(new byte[]{}, 235);
            limitSwitch = true;
        } else {
            title = num > 0? (num + NativeStringDecoder.decode(new byte[]{}, 36)) : NativeStringDecoder.decode(new byte[]{}, 217);
            limitSwitch = false;
        }

        updateRemainSeconds(getDisplaySeconds(true));
        // Cache time 0 makes the button clickable on success, 1 adds a subtitle instead, and any
        // other value gives neither.
        boolean btClickable = success && resultType ==0;
        String subTitle = (success && resultType ==1)? DecryptStringKt.decrypt(new byte[]{}, 61) : null;

        hintBar.updateHint(limitSwitch, title, subTitle, btClickable, success);
    }

    private void refreshCardView() {
        RewardPage card = currentCard;
        // The player comes from the bound page, while ad info and video model come from pageList
        // at the wrapped index; with no bound page the player is null.
        IMediaPlayer player = card != null ? card.getPlayer() : null;
        AdInfo4 adInfo1 = null;
        VideoModel variation = null;
        RewardCard pageCard = pageList.get(pageIndex);
        if (pageCard != null) {
            adInfo1 = pageCard.getAdInfo();
            variation = pageCard.getVideoModel();
        }

        cardHelper.bindAd(adInfo1, player, variation);
        cardHelper.setExtras(activity.getEventExtras());
    }

    private void showEndCardIfReady() {
        // Nothing here sets endCardTriggered, so once elapsed time passes the limit, each tick
        // calls showSlideGuide again until a page change happens.
        boolean cardPlayed = playTimer.getElapsedSeconds() > ControlConfig.getLimit(adInfo);
        if (!cardPlayed || endCardTriggered.get() || getRewardLayout() == null) {
            return;
        }
        getRewardLayout().showSlideGuide();
    }
}

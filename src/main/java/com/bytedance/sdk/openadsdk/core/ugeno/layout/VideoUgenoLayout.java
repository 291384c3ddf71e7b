/*
 * Drives a single-item ad layout that plays video. loadData fetches ad data, from a playable cache
 * when the ad's landing config flags it and otherwise by a network request, and retries on failure
 * until a counter runs out. bindVideoList loads the render template and binds the items, and the
 * bind and unbind hooks start and release the VideoWidget found in each item. A main-looper
 * WeakHandler runs two delayed messages: one shows a scroll guide, the other repeats a toast tip
 * while the guide is up, and visibility and scroll-state changes start and cancel them. Item
 * impressions are deduplicated by data hash and reported only after a downward scroll, and
 * reportDuration sends one start/end time event.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceHelper;
import com.bytedance.sdk.component.utils.ToastUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.playable.PlayableManager;
import com.bytedance.sdk.openadsdk.core.report.AdTimingReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.request.AdRequester;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.item.ItemModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.view.AbstractUgenoView;
import com.bytedance.sdk.openadsdk.core.ugeno.view.AdDataLoader;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUgenoLayout extends AbstractUgenoView implements WeakHandler.MessageListener {

    /**
     * Mute state is kept here so it also reaches any VideoWidget bound later, not only the current
     * one.
     */
    private boolean muted = false;
    /**
     * Built on the main looper with this class as listener, so the 10081 and 10082 messages, and
     * the toasts they trigger, run on the UI thread.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Guards reportDuration so the duration event goes out at most once per instance.
     */
    private boolean firstShow2 = true;
    /**
     * True while the scroll guide from message 10081 is showing; message 10082 repeats its tip
     * only while this stays true.
     */
    private AtomicBoolean shown = new AtomicBoolean();
    /**
     * Captured at construction and later sent by reportDuration as the start time.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Held in a field so one listener serves both the playable cache path and the network request,
     * and retries reassign it.
     */
    private AdLoadListener dataCallback;
    /**
     * The last VideoWidget found by bindVideoView; setMuted skips it while null, and onVideoAction
     * logs and returns.
     */
    private VideoWidget videoComponent;

    public VideoUgenoLayout(Context context, ViewGroup container, AdTimingReporter adTimingReporter, AdInfo4 adInfo, String slotKey, int type) {
        super(context, container, adTimingReporter, adInfo, slotKey, type);
    }

    /**
     * The playback callbacks here are empty; playback is driven through videoComponent from
     * bindVideoView, setMuted and onVideoAction.
     */
    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void setPauseFromExpressView(boolean pause) {
    }

    @Override
    public void onVideoSkip() {
    }

    /**
     * Builds a vertical column holding two full-width images, each loaded by ResourceHelper with
     * 10dp top, left and right margins converted to pixels by DisplayUtils.
     */
    public void createOverlayView() {
        ScrollView sv = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView logoTop = new ImageView(context);
        ResourceHelper.loadImage(context,
                DecryptStringKt.decodeString(new byte[]{}, 168), logoTop);
        logoTop.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParams.topMargin = DisplayUtils.dpToPx(context, 10.0f);
        topLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
        topLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 10.0f);
        linearLayout.addView(logoTop, topLayoutParams);

        ImageView logoBottom = new ImageView(context);
        logoBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        ResourceHelper.loadImage(context,
                DecryptStringKt.decodeString(new byte[]{}, 230), logoBottom);
        LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bLayoutParams.topMargin = DisplayUtils.dpToPx(context, 10.0f);
        bLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
        bLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 10.0f);
        linearLayout.addView(logoBottom, bLayoutParams);
        // The column gets wrap_content height inside the ScrollView, so it can grow past the
        // container and scroll, while the ScrollView itself fills the container.
        sv.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    public void loadData() {
        try {
            // Recomputed on every call, including the retries where loadData calls itself.
            this.pendingCount = RewardTypeUtils.resolvePendingCount(this.adModel);
            JSONObject jsonObject = this.adModel.getExtraJson();
            dataCallback = new AdLoadListener() {
                @Override
                public void onLoaded(boolean success, List<AdInfo4> data, boolean flag) {
                    // A successful load with at least one ad goes to bindVideoList, which relies
                    // on the list being non-empty when it reads the first element.
                    if (success) {
                        if (data != null && data.size() > 0) {
                            bindVideoList(data);
                        } else {
                            // 如果没有数据，没有失败，重新请求,直到有数据，或者到最后一次请求，失败回调
                            if (retryCount.get() <= 0) {
                                if (callback != null) {
                                    callback.onFail(-2);
                                }
                            } else {
                                retryCount.get();
                                retryCount.decrementAndGet();
                                loadData();
                            }
                        }
                    } else {
                        // A failed load reports -3 to eventListener and callback once retries run
                        // out; otherwise it decrements the counter and calls loadData again. For
                        // example, with retryCount at 2 the request runs at most 3 times in total
                        // before the failure is reported.
                        if (retryCount.get() <= 0) {
                            eventListener.reportFail(-3, NativeStringDecoder.decodeString(new byte[]{}, 165));
                            if (callback != null) {
                                callback.onFail(-3);
                            }
                        } else {
                            retryCount.get();
                            retryCount.decrementAndGet();
                            loadData();
                        }
                    }
                }
            };
            // 检查配置
            boolean isPlayablePre = adModel != null && adModel.getLandingPageConfig() != null && adModel.getLandingPageConfig().getConfigJson() != null && adModel.getLandingPageConfig().getConfigJson()
                    .optInt(DecryptStringKt.decodeString(new byte[]{}, 186), 0) == 1;
            // isPlayablePre is true only when the landing page config JSON holds 1 under its flag
            // key. In that case tryLoadCached may deliver the ad through dataCallback; when it
            // returns true, the network request below is skipped.
            boolean showPlayable = false;

            if(isPlayablePre){
                showPlayable = PlayableManager.getInstance().tryLoadCached(adModel, dataCallback);
            }

            if (!showPlayable) {
                AdInfo4 ad = adModel;
                // The request carries the ad's extra JSON and video source, and its results come
                // back through dataCallback.
                AdRequester.request(ad, jsonObject, dataCallback, adModel.getVideoSource());
            }
        } catch (Exception e) {
            // Any exception thrown while setting up the load takes the same retry path as a failed
            // load, reporting the exception's message.
            if (retryCount.get() <= 0) {
                eventListener.reportFail(-3, e.getMessage());
                if (callback != null) {
                    callback.onFail(-3);
                }
            } else {
                retryCount.get();
                retryCount.decrementAndGet();
                loadData();
            }
        }
    }

    @Override
    public void onItemShow(BaseWidget itemView, int position, View contentView, ItemModel holder) {
        // Items without data never count as shown and never trigger paging.
        if (holder == null || holder.getData() == null) {
            return;
        }
        // Impressions are keyed by the hashCode of the item data, so each distinct data object is
        // handled once; two data objects with equal hashes share one entry.
        int code = holder.getData().hashCode();
        Boolean visibilityState = visibilityMap.get(code);
        if (visibilityState != null && visibilityMap.containsKey(code) && visibilityMap.get(code)) {
            return;
        }
        applyExtraInfo(holder.getData());
        // When the shown position equals lastPendingCount, set in bindVideoList, requestAsync
        // fetches more through this itemView.
        if (position == lastPendingCount) {
            requestAsync(itemView);
        }
        // Marked before reporting, so later calls for the same data return early at the check
        // above.
        visibilityMap.put(code, true);
        JSONObject object2 = new JSONObject();
        try {
            object2.put(DecryptStringKt.decodeString(new byte[]{}, 128), System.currentTimeMillis());
            object2.put(NativeStringDecoder.decodeString(new byte[]{}, 214), 1);
        } catch (JSONException ex) {
            Logger2.printException(ex);
        }
        // showCount becomes 1 only after a downward scroll in onScrolled, so the show event with
        // this timestamp is sent only once the user has scrolled.
        if (showCount.get() == 1) {
            EventReporter.sendEventJson(adModel,
                    slotKey, DecryptStringKt.decodeString(new byte[]{}, 102), object2);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Positive dy is a downward scroll; upward scrolls leave showCount unchanged.
        if (dy > 0) {
            showCount.set(1);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll states reach onVisibilityChanged only when the ad enables the scroll tip.
        if (RewardTypeUtils.isScrollTipEnabled(adModel)) {
            onVisibilityChanged(newState);
        }
    }

    @Override
    public void resetSession() {
        // After the base reset, this drops the ad from PlayableManager's cache and removes pending
        // guide and tip messages, so none fire after the session ends.
        super.resetSession();
        PlayableManager.getInstance().remove(adModel);
        cancelTimers();
    }

    public void scheduleShowTimer() {
        if (RewardTypeUtils.isScrollTipEnabled(adModel)) {
            // The guide appears 5000 ms later unless cancelTimers or onVisibilityChanged removes
            // message 10081 first.
            handler.sendEmptyMessageDelayed(10081, 5000);
        }
    }

    public void cancelTipTimer() {
        // Removes only the repeating tip; a pending guide message 10081 stays scheduled.
        handler.removeMessages(10082);
    }

    public void cancelTimers() {
        if (handler != null) {
            handler.removeMessages(10081);
            handler.removeMessages(10082);
        }
    }

    public void reportDuration() {
        // Timers are cancelled on every call, even after the one-time event has already been sent.
        cancelTimers();
        if (firstShow2) {
            firstShow2 = false;
            JSONObject extra = new JSONObject();
            try {
                // The extra object pairs the construction time with the current time, and the
                // callback nests it under its own key in the event JSON.
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 28), startTime);
                extra.put(DecryptStringKt.decodeString(new byte[]{}, 218), System.currentTimeMillis());
            } catch (JSONException t) {
                Logger2.printException(t);
            }
            EventReporter.sendEvent(adModel, DecryptStringKt.decodeString(new byte[]{}, 142),
                    DecryptStringKt.decodeString(new byte[]{}, 184), new JsonCallback() {
                        @Override
                        public void fill(JSONObject linkedHashMap) throws JSONException {
                            linkedHashMap.put(NativeStringDecoder.decodeString(new byte[]{}, 118), extra);
                        }
                    });
        }
    }

    // 10081 shows the scroll guide; 10082 repeats the tip while the guide is shown
    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 10081:
                // The guide shows only when config exists; without it, shown stays false and no
                // tip loop starts.
                if (config != null) {
                    config.show();
                    shown.set(true);
                    showTip(ResourceHelper.getString(context,
                            NativeStringDecoder.decodeString(new byte[]{}, 217)));
                    // Starts the tip loop: 10082 fires every 6000 ms until shown goes false or the
                    // message is removed.
                    handler.sendEmptyMessageDelayed(10082, 6000);
                }
                break;
            case 10082:
                // Each 10082 checks shown first, so hiding the guide elsewhere ends the loop at
                // the next tick.
                if (shown.get()) {
                    showTip(ResourceHelper.getString(context,
                            DecryptStringKt.decodeString(new byte[]{}, 191)));
                    handler.sendEmptyMessageDelayed(10082, 6000);
                } else {
                    handler.removeMessages(10082);
                }
            default:
        }
    }

    public void showTip(String text) {
        // Tips show only while the container is attached and visible, so timers firing while it is
        // hidden display nothing. The toast sits at the top center with a vertical offset of 60.
        if (container != null && container.isShown()) {
            ToastUtils.show(context, text, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 60);
        }
    }

    public void onVisibilityChanged(int visibility) {
        // The incoming value is compared with View.VISIBLE, which is 0. A 0 schedules the guide in
        // 5000 ms unless it is already shown; any other value hides the guide, clears shown and
        // removes both messages.
        if (visibility == View.VISIBLE) {
            if (!shown.get()) {
                handler.sendEmptyMessageDelayed(10081, 5000);
            }
        } else {
            if (shown.get()) {
                if (config != null) {
                    config.hide();
                }
                shown.set(false);
            }
            handler.removeMessages(10081);
            handler.removeMessages(10082);
        }
    }

    private void bindVideoList(@NonNull List<AdInfo4> adInfo4List) {
        // Both counts take the list size, so 3 ads give 3 and 3; lastPendingCount marks the
        // position at which onItemShow asks for more.
        loadedCount = adInfo4List.size();
        totalCount = adInfo4List.size();
        lastPendingCount = getPendingCount();
        // The first ad is treated as the main one, and its extra JSON becomes extraData.
        AdInfo4 mMainAdInfo = adInfo4List.get(0);
        if (mMainAdInfo != null) {
            extraData = mMainAdInfo.getExtraJson();
        }
        items = convertToItems(adInfo4List);
        // The template is loaded from renderParams. A null result reports -1 and stops; otherwise
        // the converted items are bound to the template.
        AdDataLoader.load(renderParams, new AdDataLoader.DataListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject == null) {
                    eventListener.reportFail(-1, DecryptStringKt.decodeString(new byte[]{}, 227));
                    if (callback != null) {
                        callback.onFail(-1);
                    }
                    return;
                }
                bindData(jsonObject, items);
            }
        });
    }

    @Override
    public List<ItemModel> createItems() {
        // Replaces items with a list holding one ItemModel. That item wraps the main ad's render
        // data, with RewardTypeUtils render params written into that same JSON object under a key,
        // and its id is the hashCode of a string.
        items = new ArrayList<>();
        JSONObject mainDJ = adModel.getRenderData();
        JSONObject renderParams = RewardTypeUtils.getRenderParams();
        try {
            mainDJ.put(DecryptStringKt.decodeString(new byte[]{}, 227), renderParams);
        } catch (JSONException e) {
            Logger2.printException(e);
        }
        ItemModel mainItem = new ItemModel(mainDJ, NativeStringDecoder.decodeString(new byte[]{}, 168).hashCode());
        items.add(mainItem);
        return items;
    }

    @Override
    public void bindItem(BaseWidget itemView) {
        if (itemView == null) {
            return;
        }
        AdInfo4 adInfo4 = null;
        // If the widget data carries a given key, the ad is parsed from a nested object read from
        // that data; otherwise it is parsed from the data itself. A null parse skips handleAction.
        if (itemView.getDataJson().has(NativeStringDecoder.decodeString(new byte[]{}, 246))) {
            adInfo4 = AdInfoParser.parse(itemView.getDataJson().optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 201)));
        } else {
            adInfo4 = AdInfoParser.parse(itemView.getDataJson());
        }
        if (adInfo4 == null) {
            return;
        }
        handleAction(adInfo4, itemView);
    }

    @Override
    public void bindVideoView(BaseWidget<View> root) {
        if (root == null) {
            return;
        }
        JSONObject dj = root.getDataJson();
        if (dj == null) {
            return;
        }
        // The widget id is a prefix followed by the numeric id from the data, which optInt makes 0
        // when missing; for example, id 5 gives the prefix followed by "5".
        int defaultId = dj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 205));
        BaseWidget<View> realView = root.findWidgetById(NativeStringDecoder.decodeString(new byte[]{}, 180) + String.valueOf(defaultId));
        // Only a VideoWidget is kept and started, with the current mute state applied before
        // playback begins.
        if ((Object) realView instanceof VideoWidget) {
            videoComponent = (VideoWidget) (Object) realView;
            videoComponent.setMute(muted);
            videoComponent.startPlay();
        }
    }

    public void setMuted(boolean mute) {
        // Stored even when no widget is bound, so the next bindVideoView applies it.
        this.muted = mute;
        if (videoComponent != null) {
            videoComponent.setMute(muted);
        }
    }

    @Override
    public void unbindVideoView(BaseWidget<View> mViewHolder) {
        if (mViewHolder == null) {
            return;
        }
        JSONObject dj = mViewHolder.getDataJson();
        if (dj == null) {
            return;
        }
        // Uses the same id lookup as bindVideoView, but releases the found VideoWidget; the
        // videoComponent field is left as it was.
        int defaultId = dj.optInt(NativeStringDecoder.decodeString(new byte[]{}, 202));
        BaseWidget<View> realView = mViewHolder.findWidgetById(NativeStringDecoder.decodeString(new byte[]{}, 154) + String.valueOf(defaultId));
        if ((Object) realView instanceof VideoWidget) {
            ((VideoWidget) (Object) realView).release();
        }
    }

    @Override
    public void onVideoAction(int visible) {
        if (videoComponent == null) {
            Logger2.print(NativeStringDecoder.decodeString(new byte[]{}, 194),
                    DecryptStringKt.decodeString(new byte[]{}, 107));
            return;
        }
        // 2 pauses and 3 resumes; any other value is ignored.
        if (visible == 2) {
            videoComponent.pause();
        } else if (visible == 3) {
            videoComponent.resume();
        }
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public long getActualPlayDuration() {
        // This layout keeps no play-time tracking of its own; this getter and the state, progress
        // and total-duration getters all return zero.
        return 0L;
    }

    @Override
    public int getVideoState() {
        return 0;
    }

    @Override
    public void onVideoRelease() {
    }

    @Override
    public void unbindItem(BaseWidget<View> itemView) {
    }

    @Override
    public int getVideoProgress() {
        return 0;
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoDestroy() {
    }

    @Override
    public long getTotalPlayDuration() {
        return 0L;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void onClickEvent(float x1, float y1, float x2, float y2, int type) {
    }

    @Override
    public void onVideoError(int code, String message) {
    }

    @Override
    public void setPaused(boolean paused) {
    }

}

/*
 * Base for a template-rendered ad view. The constructor builds a UgenoDataManager and registers
 * this object as its view and render listener, and as its extra-event listener when the ad model
 * carries extra JSON. loadData gets items from the subclass, fetches template JSON through
 * AdDataLoader, and bindData has the data manager render it; the rendered widget is added to the
 * container, with a self-hiding overlay on top when enabled. Widget actions reach handleAction,
 * which either toggles video pause or reports the first show and then starts a deep-link loader or
 * calls renderAd to wire click and download tracking. requestAsync fetches more ads in the
 * background, and RequestTaskCallback updates the public counters.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.O.O.OOO.Oooo;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.ImageLoadCallback;
import com.bytedance.sdk.component.image.ImageLoadResult;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.click.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.applink.DeepLinkLoader;
import com.bytedance.sdk.openadsdk.core.video.render.BaseVideoRenderer;
import com.bytedance.sdk.openadsdk.core.clickcheck.report.StatsReporter;
import com.bytedance.sdk.openadsdk.core.device.AdImageLoader;
import com.bytedance.sdk.openadsdk.core.device.AdStateTracker;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.cache4.AdLinkHandlerFactory;
import com.bytedance.sdk.openadsdk.core.download.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.download.handler.DownloadListener2;
import com.bytedance.sdk.openadsdk.core.vendor.ManufacturerFilter;
import com.bytedance.sdk.openadsdk.core.info.AdInfoHolder;
import com.bytedance.sdk.openadsdk.core.info.AppPrefixHelper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressEventListener;
import com.bytedance.sdk.openadsdk.core.report.AdTimingReporter;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdCacheInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings3;
import com.bytedance.sdk.openadsdk.core.settings.ClickInfo;
import com.bytedance.sdk.openadsdk.core.settings.VideoAdConfig;
import com.bytedance.sdk.openadsdk.core.track.AppDownloadManager;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.list.ComponentItem;
import com.bytedance.sdk.openadsdk.core.ugeno.component.recycler.RecyclerComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.layout.AdTemplate2;
import com.bytedance.sdk.openadsdk.core.ugeno.helper.ExtraTemplateView;
import com.bytedance.sdk.openadsdk.core.ugeno.helper.OverlayTouchListener;
import com.bytedance.sdk.openadsdk.core.ugeno.x.TemplateInfo2;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.network.ImageLoader;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply createItems. The static accessors below let helper and callback classes reach
 * private state and the private renderAd.
 */
public abstract class AbstractUgenoView implements ExpressEventListener, ExtraEventListener, RenderListener, ViewListener {
    @SuppressLint("ClickableViewAccessibility")
    private View createOverlayView() {
        overlayLayout = new FrameLayout(context);
        GradientDrawable gd = new GradientDrawable();
        // GradientDrawable takes the corner radius in pixels, so this radius does not scale with
        // screen density.
        gd.setCornerRadius(18);
        gd.setColor(Color.parseColor(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 81)));
        gd.setShape(GradientDrawable.RECTANGLE);
        overlayLayout.setBackground(gd);
        GifView gifView = new GifView(context);
        int imageSize = DisplayUtils.dpToPx(this.context, 120.0F);
        // The image loads asynchronously, so the overlay can appear before its image. A failed
        // load or an error while decoding leaves the GifView empty and the label still shows.
        ImageLoader.load(AppPrefixHelper.buildUrl(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 85))).setRequestType(3).setBitmapConfig(Bitmap.Config.RGB_565).execute(new ImageLoadCallback() {
            @Override
            @ATSMethod(1)
            public void onSuccess(ImageLoadResult result) {
                Object data = result.getData();
                try {
                    // Only raw byte payloads are used: GIF data is played by the GifView and
                    // anything else is decoded as a still drawable. Any other result type is
                    // ignored.
                    if (data instanceof byte[]) {
                        if (result.isGif()) {
                            gifView.setGifData((byte[]) data, false);
                        } else {
                            Drawable loadedDrawable = AdImageLoader.decodeDrawable((byte[]) data, 0);
                            gifView.setImageDrawable(loadedDrawable);
                        }
                    }
                } catch (Throwable error) {

                }
            }

            @Override
            @ATSMethod(2)
            public void onFailed(int code, String message, Throwable error) {

            }
        });
        // bindData sizes the overlay at 200dp. The 120dp image is centered and its bottom margin
        // lifts it 10dp, so it spans about 30dp to 150dp. The label's 70dp top margin moves its
        // center from 100dp down to 170dp, which keeps it below the image.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        contentParams.gravity = Gravity.CENTER;
        contentParams.bottomMargin = DisplayUtils.dpToPx(context, 10.0F);
        gifView.setLayoutParams(contentParams);
        overlayLayout.addView(gifView);
        TextView text = new TextView(context);
        text.setText(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 51));
        text.setTextSize(14);
        text.setTypeface(Typeface.SERIF, Typeface.BOLD);
        text.setTextColor(Color.parseColor(Oooo.ii1ILL1ILI(new byte[]{}, 104)));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.topMargin = DisplayUtils.dpToPx(context, 70.0F);
        text.setLayoutParams(textParams);
        overlayLayout.addView(text);
        // A dismiss only hides the overlay. A click also asks for more ads for the current widget
        // and reports an event.
        overlayLayout.setOnTouchListener(new OverlayTouchListener(context, new OverlayTouchListener.Callback() {
            @Override
            public void onDismiss() {
                overlayLayout.setVisibility(View.GONE);
            }

            @Override
            public void onClick() {
                // The RecyclerView cast is done only when the current widget is a
                // RecyclerComponent with a view. Other widget types go straight to the request.
                if (currentView instanceof RecyclerComponent && currentView.getView() != null) {
                    ((RecyclerView) currentView.getView()).s(1);
                }
                requestAsync(currentView);
                overlayLayout.setVisibility(View.GONE);
                EventReporter.sendEvent(adModel, Oooo.ii1ILL1ILI(new byte[]{}, 172), ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 85), (JsonCallback) null);
            }
        }, 200));
        // The overlay hides itself 3000 ms after creation even if it is never touched. The
        // runnable is posted through the overlay view.
        overlayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlayLayout.setVisibility(View.GONE);
            }
        }, 3000L);
        return overlayLayout;
    }

    /**
     * Used by the bindData render callback to build and attach the overlay.
     */
    public static View getOverlayView(AbstractUgenoView view) {
        return view.createOverlayView();
    }

    public static FrameLayout getOverlayLayout(AbstractUgenoView view) {
        return view.overlayLayout;
    }

    public static boolean isShowOverlay(AbstractUgenoView view) {
        return view.showOverlay;
    }

    public static UgenoDataManager getDataManager(AbstractUgenoView view) {
        return view.dataManager;
    }

    public static void invokeRenderAd(AbstractUgenoView view, AdInfo4 data, BaseWidget widget) {
        view.renderAd(data, widget);
    }

    /**
     * RequestTaskCallback calls this once an empty result arrives after retryCount has run out.
     */
    public OnNoMoreListener onNoMoreListener;

    private FrameLayout overlayLayout;
    private boolean showOverlay;

    /**
     * Cleared by the first handleAction call that is not a play/pause toggle, so the show events
     * fire once per instance.
     */
    private boolean firstShow = true;
    /**
     * While this is true, handleJsonAd skips its extra event when showCount is 0.
     */
    private boolean reportEnabled = true;
    private UgenoDataManager dataManager;
    public AdInfo4 adModel;
    public String slotKey;
    public Context context;
    public ViewGroup container;
    public Map<String, Object> extraParams;
    public TemplateInfo2 renderParams;
    public LoadCallback callback;
    public TemplateView config;
    public JSONObject extraData;

    public BaseWidget<View> renderedView;
    public BaseWidget<View> currentView;

    /**
     * RequestTaskCallback requests again while this is above 0 and then decrements it. Starting at
     * 2, an empty result allows two more requests before onNoMore fires.
     */
    public AtomicInteger retryCount = new AtomicInteger(2);

    public AtomicInteger showCount;
    // 最近一次加载返回的广告数量
    public int loadedCount;
    /**
     * Set by RequestTaskCallback from getPendingCount after each non-empty load.
     */
    public int lastPendingCount;
    public int pendingCount;

    public AdTimingReporter eventListener;

    // 累计加载的广告数量
    public int totalCount;
    public List<ComponentItem> items;

    public Map<Integer, Boolean> visibilityMap;

    /**
     * The model must not be null, because its template info is read here. The count is passed to
     * the data manager unchanged.
     */
    public AbstractUgenoView(Context context, ViewGroup container, AdTimingReporter listener, AdInfo4 model, String slotKey, int count) {
        this.context = context;
        this.container = container;
        this.eventListener = listener;
        this.adModel = model;
        this.slotKey = slotKey;

        renderParams = adModel.getTemplateInfo();
        showCount = new AtomicInteger();
        visibilityMap = new HashMap<>();

        dataManager = new UgenoDataManager(this.context, eventListener, adModel, slotKey, count);
        dataManager.setViewListener((ViewListener) this);
        dataManager.setRenderListener((RenderListener) this);
        if (this.adModel.getAdExtraJson() != null) {
            dataManager.setExtraEventListener((ExtraEventListener) this);
        }
    }

    @Override
    public void onVisibilityChanged(BaseWidget view) {
        // The status is reset to 0 only for ads that carry extra JSON. The same condition decides
        // in the constructor whether the extra-event listener is registered.
        if (adModel != null && adModel.getAdExtraJson() != null) {
            view.setStatus(0);
        }
    }


    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }


    /**
     * Subtracts the smaller of loadedCount and pendingCount from totalCount and clamps at 0. For
     * example, totalCount 10, loadedCount 4 and pendingCount 6 give 10 - 4 = 6. totalCount 3 with
     * pendingCount 5 and loadedCount 5 gives -2, which is clamped to 0.
     */
    public int getPendingCount() {
        int start = (loadedCount < pendingCount) ? loadedCount : pendingCount;
        return Math.max(totalCount - start, 0);
    }


    /**
     * Returns true only when the rendered tree holds the child with the fixed id, that child has a
     * view, and the view is VISIBLE. INVISIBLE and GONE both return false.
     */
    public boolean isRenderedVisible() {
        if (renderedView == null) {
            return false;
        }
        BaseWidget<View> child = renderedView.findWidgetById(Oooo.ii1ILL1ILI(new byte[]{}, 162));
        if (child == null || child.getView() == null) {
            return false;
        }

        if (child.getView().getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for a null or empty list. Each item gets its model's item JSON plus a key
     * holding the setting value of this view's own adModel, not of the item's model. All items
     * share one type code, the hash of a fixed string. If the put fails, the key is left out but
     * the item is still added.
     */
    public List<ComponentItem> convertToItems(List<AdInfo4> models) {
        if (models == null || models.size() <= 0) {
            return null;
        }

        List<ComponentItem> list = new ArrayList<>();
        for (AdInfo4 model : models) {
            ComponentItem item = new ComponentItem();
            JSONObject json = model.getItemJson();
            try {
                json.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 47), AdSettings3.getValue(adModel));
            } catch (JSONException e) {
            }
            item.setType(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12).hashCode());
            item.setData(json);
            list.add(item);
        }
        return list;
    }


    public abstract List<ComponentItem> createItems();


    /**
     * Goes from template to extra JSON to AdCacheInfo and stops quietly at the first null. Cache
     * info is stored on the model only when its level is 5 or 0.
     */
    private void applyExtraInfo(AdInfo4 model) {
        if (model == null) return;
        AdTemplate2 template = model.getTemplate();
        if (template == null) return;
        JSONObject extra = template.getExtraJson();
        if (extra == null) return;
        AdCacheInfo info = AdCacheInfo.fromJson(extra);
        if (info == null) return;
        if (info.getLevel() == 5 || info.getLevel() == 0) {
            model.setCacheInfo(info);
        }
    }


    /**
     * Forwarded to the data manager, so both this view and the manager hold the same config.
     */
    public void setConfig(TemplateView config) {
        this.config = config;
        if (dataManager != null) {
            dataManager.setConfig(config);
        }
    }


    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }


    public void setLoadCallback(LoadCallback listener) {
        this.callback = listener;
    }


    public void setOnNoMoreListener(OnNoMoreListener listener) {
        this.onNoMoreListener = listener;
    }


    /**
     * createItems runs before the template load, so items are already set when onLoad binds. A
     * null JSON reports -1. Any exception thrown while this method runs reports -3 with the
     * exception message.
     */
    public void loadData() {
        try {
            items = createItems();
            AdDataLoader.load(renderParams, new AdDataLoader.OnLoadListener() {
                @Override
                public void onLoad(JSONObject json) {
                    if (json == null) {
                        String message = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 23);
                        eventListener.reportError(-1, message);
                        if (callback != null) {
                            callback.onFail(-1);
                        }
                        return;
                    }
                    bindData(json, items);
                }
            });
        } catch (Exception e) {
            eventListener.reportError(-3, e.getMessage());
            if (callback != null) {
                callback.onFail(-3);
            }
        }
    }

    /**
     * The background task gets this view and the widget the new ads are meant for.
     */
    public void requestAsync(final BaseWidget view) {
        TaskExecutor.execute(new RequestTask(this, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 140), view));
    }

    /**
     * Uses track id 0 when there is no ad model. handleJsonAd records with the same fallback.
     */
    public void resetSession() {
        AdStateTracker.reset(adModel != null ? adModel.getTrackId() : 0);
    }

    /**
     * The express listener is set before render so events raised during rendering reach this view.
     */
    public void bindData(JSONObject json, List<ComponentItem> items) {
        eventListener.reportStart();
        dataManager.setExpressListener((ExpressEventListener) this);

        dataManager.render(json, items, new DataCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }

            @Override
            public void onRendered(BaseWidget<View> view) {
                // renderedView is the whole rendered tree. currentView is the widget the data
                // manager reports as current, which the overlay click and requestAsync use.
                renderedView = view;
                currentView = getDataManager(AbstractUgenoView.this).getCurrentWidget();
                container.addView(view.getView(), new FrameLayout.LayoutParams(view.getFixedWidth(), view.getFixedHeight()));

                // The overlay is added after the ad view, so it is drawn on top of it, centered in
                // a 200dp square.
                if (isShowOverlay(AbstractUgenoView.this)) {
                    FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 200.0F), DisplayUtils.dpToPx(context, 200.0F));
                    maskParams.gravity = Gravity.CENTER;
                    container.addView(getOverlayView(AbstractUgenoView.this), maskParams);
                }

                if (callback != null) {
                    callback.onSuccess(view.getView());
                }
                EventReporter.sendEvent(adModel, slotKey, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 127), (JsonCallback) null);
            }
        });
    }

    /**
     * Stops quietly when the JSON is null or cannot be parsed. Otherwise the stats post, the
     * manufacturer filter refresh and the state record all run before the showCount check.
     */
    public void handleJsonAd(JSONObject data) {
        if (data == null) return;
        AdInfo4 model = AdInfoParser.parse(data);
        if (model == null) return;
        String adType = AdUtils.getTypeStringOrNull(adModel);
        Map<String, Object> extras = new HashMap<>();
        extras.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 97), showCount);
        EventReporter.postAdStats(model, adType, extras, null);
        ManufacturerFilter.getInstance().refresh();
        AdStateTracker.record(adModel != null ? adModel.getTrackId() : 0);
        JSONObject extra = new JSONObject();
        try {
            // With reportEnabled set and nothing shown yet, the method returns here and the extra
            // event with the show count and current time is not sent.
            if (reportEnabled && showCount.get() == 0) {
                return;
            }
            extra.put(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 41), showCount);
            extra.put(Oooo.ii1ILL1ILI(new byte[]{}, 68), System.currentTimeMillis());
            EventReporter.sendEventWithExtra(model, adType, Oooo.ii1ILL1ILI(new byte[]{}, 162), extra, null);
        } catch (JSONException e) {
            LogUtils.error(e);
        }
    }

    /**
     * A widget with the play/pause content description only toggles the video found in the same
     * parent. The video is looked up by a fixed prefix plus the ad's unique id, and the icon is
     * swapped to match the new state. This path returns before any reporting or click handling.
     */
    public void handleAction(AdInfo4 data, BaseWidget view) {
        if (TextUtils.equals(view.getContentDescription(), Oooo.ii1ILL1ILI(new byte[]{}, 225))) {
            BaseWidget root = view.getParentHolder();
            if (root != null) {
                BaseWidget<View> video = root.findWidgetById(new StringBuilder(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 35)).append(data.getUniqueId()).toString());
                if (video instanceof VideoComponent) {
                    boolean paused = ((VideoComponent) video).isPaused();
                    if (paused) {
                        ((VideoComponent) video).setPaused(false);
                        if (view instanceof ImageWidget) {
                            int ID = ResourceUtils.getDrawableId(context, Oooo.ii1ILL1ILI(new byte[]{}, 41));
                            ((ImageWidget) view).setImageResource(ID);
                        }
                    } else {
                        ((VideoComponent) video).setPaused(true);
                        if (view instanceof ImageWidget) {
                            int ID = ResourceUtils.getDrawableId(context, Oooo.ii1ILL1ILI(new byte[]{}, 243));
                            ((ImageWidget) view).setImageResource(ID);
                        }
                    }
                }
            }
            return;
        }

        // The show report is skipped for reward ads, but both events are sent on the first action
        // for every ad type.
        if (firstShow) {

            if (!RewardTypeUtils.isReward(adModel)) {
                reportAdShow(adModel, extraParams);
            }

            EventReporter.sendEvent(data, slotKey, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 94), (JsonCallback) null);
            EventReporter.sendEvent(data, slotKey, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 105), (JsonCallback) null);
            firstShow = false;
        }
        // This runs on every non-toggle action, before the deep-link check, so renderAd and the
        // loader see any cache info.
        applyExtraInfo(data);
        // Ads from an extra template view are marked with render source 1 and take this view's
        // template info.
        if (this instanceof ExtraTemplateView) {
            data.setRenderSource(1);

            if (adModel != null) {
                data.setTemplateInfo(adModel.getTemplateInfo());
            }
        }
        // When a deep link is ready, the result goes to ResultCallback and the completion callback
        // is empty, so this method does not call renderAd on that path.
        if (DeepLinkLoader.checkReady(data, true)) {
            DeepLinkLoader loader = new DeepLinkLoader(data, context);
            loader.setListener(new ResultCallback(this, data, view));
            loader.start(new DeepLinkLoader.CompletionCallback() {
                @Override
                public void onComplete() {
                }
            });
        } else {
            renderAd(data, view);
        }
    }

    /**
     * Builds a click handler for the ad type, adds the widget's content description and then
     * extraParams to its reporter extras, so extraParams replace any entry with the same key. It
     * then links a download handler to the video renderer and tracks download progress per ad id.
     */
    private void renderAd(AdInfo4 data, BaseWidget view) {
        final String adType = AdUtils.getTypeStringOrNull(adModel);
        int type = AdUtils.getTypeCode(adType);

        AdClickHandler clickHandler = new AdClickHandler(context, data, adType, type);
        StatsReporter reporter = clickHandler.getComponent(StatsReporter.class);
        Map<String, Object> extra = reporter.getExtras();
        extra.put(Oooo.ii1ILL1ILI(new byte[]{}, 117), view.getContentDescription());
        if (extraParams != null) {
            extra.putAll(extraParams);
        }


        final String adId = data.getAdId();
        DownloadHandler downloadLink = AdLinkHandlerFactory.create(context, data, adType, false);
        BaseVideoRenderer renderer = clickHandler.getComponent(BaseVideoRenderer.class);
        renderer.setDownloadHandler(downloadLink);
        // The click handler is attached with no view and a default ClickInfo.
        clickHandler.attach(null, new ClickInfo());
        if (downloadLink != null) {
            // 下载状态码：1 空闲，2 暂停，3 下载中，4 失败，5 完成，6 已安装
            downloadLink.setDownloadListener(new DownloadListener2() {
                @Override
                public void onIdle() {
                    AppDownloadManager.recordProgress(adId, 1, 0);
                }

                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                    if (totalBytes > 0) {
                        // The multiplication is done in long before the cast, so large files do
                        // not overflow. For example, 25,000,000 of 100,000,000 bytes gives 25.
                        // When the total is 0 or negative, no progress is recorded, which also
                        // avoids dividing by zero.
                        int current = (int) (currentBytes * 100 / totalBytes);
                        AppDownloadManager.recordProgress(adId, 3, current);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    AppDownloadManager.recordProgress(adId, 5, 100);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                    if (totalBytes > 0) {
                        int current = (int) (currentBytes * 100 / totalBytes);
                        AppDownloadManager.recordProgress(adId, 2, current);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    AppDownloadManager.recordProgress(adId, 6, 100);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                    if (totalBytes > 0) {
                        int current = (int) (currentBytes * 100 / totalBytes);
                        AppDownloadManager.recordProgress(adId, 4, current);
                    }
                }
            });
        }

        // Only a context that implements AdInfoHolder is moved to state 2.
        if (this.context instanceof AdInfoHolder) {
            ((AdInfoHolder) this.context).setState(2);
        }
    }


    /**
     * Fills the config with -1 placeholders; the height is -1 << 10, which is -1024. Quality is 1
     * when the SDK manager is enabled and 2 otherwise. The cached density dpi, density and scaled
     * density come from the SDK context, not this view's context, and go into the density, speed
     * and volume fields.
     */
    private void reportAdShow(AdInfo4 data, Map<String, Object> extras) {
        if (data == null) return;
        String adType = AdUtils.getTypeStringOrNull(data);
        int density = DisplayUtils.getCachedDensityDpi(SdkContext.getContext());
        float dpi = DisplayUtils.getCachedDensity(SdkContext.getContext());
        float fontScale = DisplayUtils.getCachedScaledDensity(SdkContext.getContext());
        VideoAdConfig config = new VideoAdConfig.Builder().setScaleX(-1f).setScaleY(-1f).setRotationX(-1f).setRotationY(-1f).setStartTime(-1L).setEndTime(-1L).setFrameCount(-1).setWidth(-1).setHeight(-1 << 10).setQuality(AdSdkManager.getInstance().isEnabled() ? 1 : 2).setDensityDpi(density).setSpeed(dpi).setVolume(fontScale).build();
        EventReporter.reportAdShow(Oooo.ii1ILL1ILI(new byte[]{}, 30), data, config, adType, true, extras, -1, false);
    }


    /**
     * Tells the host that no more ads will be requested for this view.
     */
    public interface OnNoMoreListener {
        void onNoMore();
    }
}

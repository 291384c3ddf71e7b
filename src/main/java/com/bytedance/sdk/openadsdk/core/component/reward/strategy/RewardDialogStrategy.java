/*
 * Shared base for reward dialogs: showDialog loads a template for the reward item, renders it with
 * the strategy's parameters into a RewardDialog and returns a ShowResult. Loading is asynchronous,
 * so showDialog blocks on a latch for at most 500 ms and returns whatever lastResult the load
 * callback has written by then. After that, the destroyed flag makes any later callback do
 * nothing. renderAndShow builds the view through ViewRenderer, maps template actions to reward,
 * skip or bridge calls, and posts attachment and display to the UI thread, where applyLayout
 * offsets or scales the view by the ad config's layout type.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.strategy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.action.ActionSpec;
import com.bytedance.adsdk.ugeno.model.ActionListener;
import com.bytedance.adsdk.ugeno.model.AnimationItem;
import com.bytedance.adsdk.ugeno.model.ViewRenderer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.bridge.call.request.BridgeCallBuilder;
import com.bytedance.sdk.component.bridge.data.store.BridgeDataStore;
import com.bytedance.sdk.component.utils.ExceptionLogger;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.RewardStrategyItem;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.view.AdDataLoader;
import com.bytedance.sdk.openadsdk.core.widget.RewardDialog;
import com.lorrinor.nativecodec.NativeStringDecoder;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RewardDialogStrategy {

    public Activity activity;
    /**
     * Supplies the template name and tag in showDialog, which requires it to be non-null. The
     * two-argument constructor leaves it null.
     */
    public RewardStrategyItem rewardItem;
    public AdMeta adConfig;
    public String rewardId;
    public String rewardName;
    /**
     * String parameter override: when it is non-empty, resolveParams returns it instead of
     * getParamsJson.
     */
    public String templateJson;
    public Map<String, Object> extras;
    /**
     * Renderer from the most recent createView call, kept so the dismiss listener can detach its
     * data listener.
     */
    public ViewRenderer renderer;
    /**
     * Set once showDialog stops waiting. From then on, any load callback returns without touching
     * lastResult or showing anything.
     */
    public AtomicBoolean destroyed;
    /**
     * Written by the load callback and returned by showDialog. It starts as a failure, so a load
     * that misses the 500 ms window reports failure.
     */
    public ShowResult lastResult = new ShowResult(false, 0, "");

    /**
     * Outcome of a show attempt. Failures here use code 0. Successes from showDialog carry getType
     * as the code, the item name as the message, and the dialog so callers can check or dismiss
     * it.
     */
    public static class ShowResult {
        private boolean success;
        private int code;
        private String message;
        private Dialog dialog;

        public ShowResult(boolean success, int code, String message) {
            this(success, code, message, null);
        }

        public ShowResult(boolean success, int code, String message, Dialog dialog) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.dialog = dialog;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }

        public void dismissDialog() {
            // Does nothing for results created without a dialog, such as failures.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        
        public boolean isDialogShowing() {
            // False both when there is no dialog and when the dialog has been dismissed.
            return dialog == null ? false : dialog.isShowing();
        }
    }

    public RewardDialogStrategy(Activity activity, AdMeta adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.destroyed = new AtomicBoolean(false);
    }

    public RewardDialogStrategy(Activity activity, AdMeta adConfig, RewardStrategyItem rewardItem) {
        this(activity, adConfig);
        this.rewardItem = rewardItem;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public ShowResult show(RewardCallback callback) {
        return new ShowResult(false, 0, "");
    }

    /**
     * Each subclass supplies the parameter JSON that renderAndShow passes as the renderer's data.
     */
    public abstract String getParamsJson();

    public boolean isAvailable() {
        return true;
    }

    public float getRatio() {
        // Default scale factor used by applyLayout for layout type 2; subclasses override it.
        return 0.55f;
    }

    public int getType() {
        // Type code reported as the ShowResult code on success. It is 0 here, and subclasses
        // return their own.
        return 0;
    }

    public void onBeforeShow() {
    }

    public void onShown() {
    }

    public boolean shouldIntercept() {
        return false;
    }

    public void onClose() {

    }

    public String resolveParams() {
        if (!TextUtils.isEmpty(templateJson)) {
            return templateJson;
        }
        return getParamsJson();
    }

    public void notifyCallback(RewardCallback callback) {
        if (callback != null) {
            callback.onReward();
        }
    }

    public void setTransparentBackground(RewardDialog dialog) {
        // Color 0 is fully transparent, so the window paints nothing behind the rendered template.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public View createView(JSONObject jsonObject, JSONObject data, ActionListener listener) {
        renderer = new ViewRenderer(activity);
        // The layout JSON is rendered first, then the listener and data are applied. A null widget
        // yields a null view, and renderAndShow then stops without showing.
        BaseWidget<View> widget = renderer.renderFromJson(jsonObject);
        renderer.setDataListener(listener);
        renderer.refreshData(data);
        return widget == null ? null : widget.getView();
    }

    public ShowResult createDefaultResult(RewardCallback callback) {
        return new ShowResult(false, 0, "");
    }

    public void renderAndShow(final RewardDialog dialog,
                                 final ViewGroup container,
                                 final RewardCallback callback,
                                 JSONObject templateJson) {
        JSONObject jsonParams;
        try {
            // The parameter templateJson holds the loaded template and shadows the string field of
            // the same name. The data comes from resolveParams and falls back to an empty object
            // when that text is not valid JSON, so the template still renders.
            jsonParams = new JSONObject(resolveParams());
        } catch (JSONException e) {
            jsonParams = new JSONObject();
        }
        final View layout = createView(templateJson, jsonParams, new ActionListener() {
            @Override
            public void onAction(AnimationItem animationItem, Kind kind, Result result) {
                JSONObject json = animationItem.getJson();
                if (json == null) {
                    return;
                }
                // optString yields an empty string, never null, for a missing key, so the equals
                // checks below cannot throw.
                String action = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 240));
                JSONObject deepLink = templateJson.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 243));
                boolean isAppLaunch = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 42), false);
                // The bridge branch needs three things: a deep-link object in the template, the
                // launch flag on the action and an ad config. It dismisses the dialog, stores the
                // deep link and sends a bridge call named by the action, with the ad meta and the
                // reward callback in its params.
                if (deepLink != null && isAppLaunch && adConfig != null) {
                    dialog.dismiss();
                    AdUtils.registerBridgeHandlers();
                    BridgeDataStore.save(deepLink);
                    HashMap<String, Object> cache = new HashMap<>();
                    cache.put(DecryptStringKt.decodeString(new byte[]{}, 123), callback);
                    new BridgeCallBuilder(action).setMeta(adConfig.toJson()).setParams(cache).build().send();
                } else if (action.equals(NativeStringDecoder.decodeString(new byte[]{}, 132))) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSkip();
                    }
                } else if (action.equals(NativeStringDecoder.decodeString(new byte[]{}, 191))) {
                    dialog.dismiss();
                    notifyCallback(callback);
                }
            }

            @Override
            public void onAction(BaseWidget baseWidget, String s, ActionSpec.Meta meta) {
            }
        });
        if (layout == null) {
            return;
        }
        // View.post runs this on the activity's main thread, since the load callback may arrive on
        // another thread. The layout is applied before setContentView and show, so the first frame
        // already uses it.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                container.addView(layout);
                applyLayout(dialog, layout, getRatio());
                dialog.setContentView(container);
                dialog.show();
            }
        });
    }

    public void applyLayout(Dialog dialog, View layout, float ratio) {
        if (dialog == null || layout == null) {
            return;
        }
        // Layout type 1 only moves the window's y position by -20 dp and leaves the view itself
        // unchanged.
        if (adConfig.getLayoutType() == 1) {
            WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            window.y = DisplayUtils.dpToPx(activity, -20.0F);
            dialog.getWindow().setAttributes(window);
        }
        // Type 2 shrinks the view about its top edge and measures it with unspecified specs to
        // compute margins. Example: ratio 0.75, measured 400x1200 px, screen 2000 px and status
        // bar 60 px give leftMargin 400*0.25=100 and topMargin max((2000-900)/2-60, 60)=490. The
        // max keeps the view at least one status-bar height from the top.
        if (adConfig.getLayoutType() == 2) {
            layout.setScaleX(ratio);
            layout.setScaleY(ratio);
            layout.setPivotY(0);
            layout.measure(0, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, layout.getMeasuredHeight());
            params.leftMargin = (int) (layout.getMeasuredWidth() * (1 - ratio));
            params.topMargin = (int) Math.max(((DisplayUtils.getCachedScreenHeight((Context) activity) -
                    layout.getMeasuredHeight() * ratio) / 2 - DisplayUtils.getStatusBarHeightPx(activity)), DisplayUtils.getStatusBarHeightPx(activity));
            layout.setLayoutParams(params);
        }
    }

    public void setTemplateJson(String templateJson) {
        this.templateJson = templateJson;
    }

    public void addExtras(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        // The first non-null map is kept by reference, not copied, so later calls putAll into the
        // caller's map. Null input is ignored.
        if (this.extras == null) {
            this.extras = params;
        } else {
            this.extras.putAll(params);
        }
    }

    /**
     * 弹窗流程:加载模版 - 渲染模版，最多等待 500ms 的加载结果
     */
    public ShowResult showDialog(final RewardCallback callback) {
        // Fails at once when the subclass reports itself unavailable, before any dialog or load is
        // created.
        if (!isAvailable()) {
            return new ShowResult(false, 0, "");
        }
        final RewardDialog dialog = new RewardDialog(activity);
        setTransparentBackground(dialog);
        final ViewGroup container = new FrameLayout(activity);
        // Detaching the data listener on dismiss stops template actions from granting rewards or
        // sending bridge calls after the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (renderer != null) {
                    renderer.setDataListener((ActionListener) null);
                }
            }
        });

        TemplateInfo info = new TemplateInfo();
        // Both the name and the template name come from the reward item's name.
        info.setName(rewardItem.getName());
        info.setTag(rewardItem.getTag());
        info.setTemplateName(rewardItem.getName());
        final CountDownLatch doneLatch = new CountDownLatch(1);
        AdDataLoader.load(info, new AdDataLoader.LoadCallback() {
            @Override
            public void onLoaded(JSONObject data) {
                // A result arriving after showDialog stopped waiting is dropped: the dialog is
                // never shown, and the returned result stays as it was.
                if (destroyed.get()) {
                    return;
                }
                if (data == null) {
                    lastResult = new ShowResult(false, 0, "");
                    doneLatch.countDown();
                    return;
                }
                // Success is recorded as soon as rendering starts; the dialog actually appears
                // later, on the UI thread, through renderAndShow's post.
                renderAndShow(dialog, container, callback, data);
                RewardDialogStrategy.this.lastResult = new ShowResult(true, getType(),
                        rewardItem.getName(), dialog);
                doneLatch.countDown();
            }
        });
        final long timeoutMs = 500L;
        try {
            // Blocks the calling thread for up to 500 ms. The latch countDown also makes the
            // callback's write to lastResult visible here. A timeout or interrupt just falls
            // through with whatever lastResult holds.
            doneLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ExceptionLogger.log(e);
        }
        // 完成后标记销毁，确保只生效一次
        destroyed.set(true);
        return lastResult;
    }
}

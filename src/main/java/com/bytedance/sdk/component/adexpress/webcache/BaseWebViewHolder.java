/*
 * Holds one SSWebView for an express ad template, loads content into it, applies the render
 * result, and at the end returns the view to WebViewPool or destroys it. The constructor takes a
 * view from the primary or secondary pool, as the render config selects, and marks it as cached;
 * otherwise it builds a new one. load checks the view, the url and the template resources, then
 * loads a payload into a cached view or the url into a new one. onRenderResult moves to the main
 * thread, where applyRenderResult sizes the view and reports success or an error through the
 * stored load callback. release and onActivityDestroy end the holder's life.
 */
package com.bytedance.sdk.component.adexpress.webcache;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.ExpressClickInfo;
import com.bytedance.sdk.component.adexpress.AdExpressContext;
import com.bytedance.sdk.component.adexpress.ExpressViewListener;
import com.bytedance.sdk.component.adexpress.cache.WebResourceCache;
import com.bytedance.sdk.component.adexpress.s.ExpressActionListener;
import com.bytedance.sdk.component.adexpress.s.ExpressRenderCallback;
import com.bytedance.sdk.component.adexpress.s.ExpressRenderResult;
import com.bytedance.sdk.component.adexpress.s.RenderContext;
import com.bytedance.sdk.component.adexpress.s.ExpressLoadCallback;
import com.bytedance.sdk.component.adexpress.theme.ThemeChangeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.qv.DisplayUtils;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.component.widget.web.BizWebView;

import app.util.codec.DecryptStringKt;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseWebViewHolder implements ExpressRenderCallback, com.bytedance.sdk.component.adexpress.s.ExpressViewUpdater, ThemeChangeListener, ExpressViewListener {

    /**
     * May be null at construction; initWebView then falls back to the AdExpressContext context,
     * and updateLayoutSize uses it for dp-to-pixel conversion.
     */
    private Context context;
    private ExpressLoadCallback loadCallback;
    private ExpressActionListener listener;
    /**
     * Zero means no activity has been recorded yet, so onActivityDestroy ignores every activity
     * until onViewAttached stores a hash.
     */
    private int activityHashCode;
    private String url;
    private String templateId;
    private RenderContext renderConfig;
    public  JSONObject templateInfo;
    /**
     * Passed to onLayoutChanged after a successful render; it starts at 8 and subclasses may
     * change it.
     */
    public  int renderType = 8;
    /**
     * Chooses which resource check load applies on the primary-pool path: the secondary-value
     * check when false, the resource-list check when true.
     */
    private boolean isAsyncTemplate = false;

    private boolean isCached = false;//是否取自缓存池
    /**
     * When true, a successful render is still reported through onError and the layout is not
     * resized, but the view is kept.
     */
    private boolean paused;
    /**
     * Result of the last render; release recycles the view into the pool when this is true and
     * destroys it when false.
     */
    public boolean isShowing;
    /**
     * Makes release run its body once; later calls return at once.
     */
    public AtomicBoolean isReleased = new AtomicBoolean(false);
    public SSWebView webView;

    /**
     * Registers for theme changes first. In new render mode the view comes from initWebView;
     * otherwise a pooled view is tried, then a new view on the AdExpressContext context. If that
     * context is null the view stays null and load reports error 102.
     */
    public BaseWebViewHolder(Context context, RenderContext renderConfig, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver) {
        this.context = context;
        this.renderConfig = renderConfig;
        this.templateId = renderConfig.getTemplateId();
        themeStatusBroadcastReceiver.addListener(this);
        if (AdExpressContext.isNewRenderMode()) {
            initWebView();
            return;
        }
        webView = obtainWebView();
        if (webView == null) {
            if (AdExpressContext.getContext() != null) {
                webView = new SSWebView(AdExpressContext.getContext());
            }
        } else {
            isCached = true;
        }
    }

    private int getActivityHash(Activity activity) {
        return activity.hashCode();
    }

    /**
     * Returns the view to the same pool tier it was taken from, chosen by useSecondaryPool.
     */
    private void recycleWebView() {
        if (this.renderConfig.useSecondaryPool()) {
            WebViewPool.getInstance().recycleSecondary(webView);
        } else {
            WebViewPool.getInstance().recycleView(webView);
        }
    }

    private void initWebView() {
        if (context == null && AdExpressContext.getContext() != null) {
            context = AdExpressContext.getContext();
        }
        if (context != null) {
            webView = obtainWebView();
            if (webView == null) {
                // Wrapping the application context in a MutableContextWrapper keeps a new view
                // from holding an activity, and its base context can be swapped later.
                webView = new SSWebView(new MutableContextWrapper(context.getApplicationContext()));
            }else {
                isCached = true;
            }
        }
    }

    private SSWebView obtainWebView() {
        if (this.renderConfig.useSecondaryPool()) {
            return WebViewPool.getInstance().obtainSecondary(context, templateId);
        }
        return WebViewPool.getInstance().obtainPrimary(context, templateId);
    }

    public void resumeTimers2() {
        if (getWebView2() == null) {
            return;
        }
        try {
            // Exceptions here are swallowed, so a failed resume leaves the holder unchanged.
            getWebView2().getWebView().resumeTimers();
        } catch (Exception e) {
        }
    }

    /**
     * 记录WebView所在Activity
     */
    public void onViewAttached() {
        // The onPrepare hook runs before the activity lookup; the hash is recorded only if the
        // view resolves to an activity.
        onPrepare();
        Activity activity = ActivityUtils.getActivity(webView);
        if (activity != null) {
            this.activityHashCode = getActivityHash(activity);
        }
    }

    public RenderContext getRenderConfig() {
        return renderConfig;
    }

    public void release() {
        if (isReleased.get()) return;
        isReleased.set(true);
        onRelease();
        // Detaches the view from its parent before pooling so that a later holder can add it to
        // another container.
        if (this.webView.getParent() != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        }
        if (isShowing) {
            recycleWebView();
        } else {
            WebViewPool.getInstance().destroyView(webView);
        }
    }

    @Override
    public View getExpressView() {
        return getView();
    }

    public SSWebView getView() {
        return getWebView2();
    }

    public abstract void onRelease();

    public void onPrepare() {

    }

    public void setUrl(String url) {
        this.url =url;
    }

    public SSWebView getWebView2() {
        return webView;
    }

    public void setListener(ExpressActionListener listener) {
        this.listener = listener;
    }

    /**
     * 加载H5
     */
    @Override
    public void load(ExpressLoadCallback loadCallback) {
        // Stored so that onRenderResult, applyRenderResult and notifyError can report to the same
        // caller later.
        this.loadCallback = loadCallback;
        if (getWebView2() == null || getWebView2().getWebView() == null) {
            // Error 102 covers a missing holder view or inner web view; the message records
            // whether the holder view itself was null.
            this.loadCallback.onError(102, DecryptStringKt.decodeString(new byte[]{}, 230) + (getWebView2() == null) + NativeStringDecoder.decodeString(new byte[]{}, 54));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            this.loadCallback.onError(102,DecryptStringKt.decodeString(new byte[]{}, 89));
            return;
        }
        // Primary-pool loads need template resources to match the template mode. Secondary-pool
        // loads are checked only when the express type is 9. Each failed check reports error 103,
        // and its message records whether templateInfo was null.
        if (!this.renderConfig.useSecondaryPool()) {
            if (!isAsyncTemplate && !WebResourceCache.hasSecondaryValue(templateInfo)) {
                this.loadCallback.onError(103, NativeStringDecoder.decodeString(new byte[]{}, 118) + String.valueOf(templateInfo == null));
                return;
            }
            if (isAsyncTemplate && !WebResourceCache.isResourceListValid(templateInfo)) {
                this.loadCallback.onError(103, NativeStringDecoder.decodeString(new byte[]{}, 169) + String.valueOf(templateInfo == null));
                return;
            }
        } else if (getExpressType() == 9 && !WebResourceCache.hasPrimaryValue(templateInfo)) {
            this.loadCallback.onError(103, NativeStringDecoder.decodeString(new byte[]{}, 133) + String.valueOf(templateInfo == null));
            return;
        }
        // Records whether the view came from a pool before the load-start mark is taken.
        renderConfig.getPerformanceTracker().markCached(isCached);
        // A cached view loads a payload through WebViewUtils instead of the url. If that throws,
        // the view is destroyed and error 102 carries the exception message.
        if (isCached) {
            try {
                String payload = DecryptStringKt.decodeString(new byte[]{}, 61);
                webView.clearView();
                renderConfig.getPerformanceTracker().markLoadStart();
                WebViewUtils.load(this.webView.getWebView(), payload);
            } catch (Exception e) {
                WebViewPool.getInstance().destroyView(webView);
                this.loadCallback.onError(102, NativeStringDecoder.decodeString(new byte[]{}, 71) + e.getMessage());
            }
        } else {
            // A new view loads the url directly, with no fallback if loading fails later.
            BizWebView bizWebView = getWebView2().getWebView();
            bizWebView.clearView();
            renderConfig.getPerformanceTracker().markLoadStart();
            bizWebView.loadUrl(this.url);

        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 处理渲染结果，在主线程更新布局
     */
    @Override
    public void onRenderResult(ExpressRenderResult result) {
        // A null result is reported as error 105; isShowing keeps its previous value.
        if (result == null) {
            if (loadCallback != null) {
                loadCallback.onError(105, DecryptStringKt.decodeString(new byte[]{}, 197));
            }
            return;
        }

        boolean isVisible = result.isRenderSuccess();
        final float dpWidth = (float) result.getWidth();
        final float dpHeight = (float) result.getHeight();

        // Only the default express type 0 rejects sizes that are not positive. For example, width
        // 320 and height 0 gives error 105, and nothing is laid out.
        if (getExpressType() == 0 && (dpWidth <= 0 || dpHeight <= 0)) {
            if (loadCallback != null) {
                loadCallback.onError(105, DecryptStringKt.decodeString(new byte[]{}, 181) + dpWidth + DecryptStringKt.decodeString(new byte[]{}, 182) + dpHeight);
            }
            return;
        }
        // Set before any thread switch, so applyRenderResult reads the outcome of this result.
        this.isShowing = isVisible;
        // Layout changes must happen on the main thread; from any other thread the work is posted
        // to a new main-looper Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyRenderResult(result, dpWidth, dpHeight);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    applyRenderResult(result, dpWidth, dpHeight);
                }
            });
        }
    }

    public void applyRenderResult(ExpressRenderResult result, float dpWidth, float dpHeight) {
        // The status hook runs before the success or error branch, for both outcomes.
        onStatusChanged(this.isShowing, result.getErrorCode());
        // Success needs a visible render and an unpaused holder. Example: a successful render
        // while paused skips resizing and goes to the error branch.
        if (isShowing && !paused) {
            updateLayoutSize(dpWidth, dpHeight);
            onLayoutChanged(renderType);
            if (loadCallback != null) {
                loadCallback.onRenderSuccess(getWebView2(), result);
            }
        } else {
            // Only a failed render destroys the view; a paused success keeps it for release to
            // recycle.
            if(!isShowing){
                WebViewPool.getInstance().destroyView(webView);
            }
            notifyError(result.getErrorCode(), result.getErrorMessage());
        }
    }

    public abstract void onLayoutChanged(int renderType);


    public void onStatusChanged(boolean isVisible, int errorCode) {

    }


    /**
     * Forwards to the action listener if one is set; without a listener the click is dropped.
     */
    public void dispatchClick(View view, int type, ExpressClickInfo extra) {
        if (listener != null) {
            listener.onAction(view, type, extra);
        }
    }
    @Override
    public void dispatchClick(View view, int type, ExpressClickInfo extra, int creative) {
        if (listener != null) {
            listener.onAction(view, type, extra,creative);
        }
    }

    /**
     * 按dp宽高更新WebView的布局参数
     */
    @UiThread
    public void updateLayoutSize(float dpWidth, float dpHeight) {
        // Marks the layout phase before the size is applied.
        renderConfig.getPerformanceTracker().markLayout();
        // In new render mode with express type 9, the view fills its parent and the dp sizes are
        // ignored.
        if (AdExpressContext.isNewRenderMode() && getExpressType() == 9) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            FrameLayout.LayoutParams params = layoutParams;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWebView2().setLayoutParams(params);
            return;
        }
        int targetWidth = (int) DisplayUtils.dpToPxRounded(context, dpWidth);
        int targetHeight = (int) DisplayUtils.dpToPxRounded(context, dpHeight);
        // Existing layout params are reused so that their other fields are kept; only width and
        // height are overwritten.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView2().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        }
        FrameLayout.LayoutParams params = layoutParams;
        params.width = targetWidth;
        params.height = targetHeight;
        getWebView2().setLayoutParams(params);
    }


    private void notifyError(int errorCode, String errorMsg) {
        if (this.loadCallback != null) {
            loadCallback.onError(errorCode, errorMsg);
        }
    }


    @Override
    public void onActivityDestroy(Activity activity) {
        // Releases only when a hash was recorded and the destroyed activity has the same hash,
        // then calls the onReleased hook.
        if (this.activityHashCode != 0 && activity != null && activity.hashCode() == this.activityHashCode) {
            release();
            onReleased();
        }
    }

    public void onReleased() {
    }

    @Override
    public int getExpressType() {
        // The default 0 turns on the size check in onRenderResult; type 9 changes the checks in
        // load and the layout in updateLayoutSize.
        return 0;
    }

}

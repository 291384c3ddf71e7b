/*
 * A process-wide singleton that keeps two lists of reusable SSWebViews, each with a cap read from
 * AdConfig when the instance is built, plus weak maps from web views to JS bridge holders. Views
 * enter through recycleView or recycleSecondary, which reset their state and clear their bridge
 * before caching, and leave through obtainPrimary or obtainSecondary, which remove the oldest
 * entry. A view offered to a full pool is destroyed rather than kept. Only asyncJsBridgeMap is
 * accessed under a lock, and its interface changes run on the main thread.
 */
package com.bytedance.sdk.component.adexpress.webcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.dynamic.config.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.config.AdExpressManager;
import com.bytedance.sdk.component.bridge.WebViewJsBridge;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewPool {
    /**
     * Static defaults of 10; the constructor overwrites both when a config exists.
     */
    private static int primaryPoolLimit = 10;
    private static int secondaryPoolLimit = 10;
    private static final byte[] LOCK = new byte[0];
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile WebViewPool instance;

    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /** 一级缓存，默认上限 10 */
    private final List<SSWebView> primaryPool = new ArrayList<>();
    /** 二级缓存，默认上限 10 */
    private final List<SSWebView> secondaryPool = new ArrayList<>();
    /**
     * WebView 与 JS 桥接持有者的映射
     */
    private final WeakHashMap<WebViewHost, JsBridgeHolder> jsBridgeMap = new WeakHashMap<>();
    /**
     * Weak keys let a host web view be collected without removing its entry by hand; this map is
     * only touched while synchronized on itself.
     */
    private final WeakHashMap<WebViewHost, AsyncJsBridgeHolder> asyncJsBridgeMap = new WeakHashMap<>();

    /**
     * Limits are read once, because the constructor runs only for the first getInstance call.
     */
    private WebViewPool() {
        AdConfig appConfig = AdExpressManager.getInstance().getConfig();
        if (appConfig != null) {
            primaryPoolLimit = appConfig.getPrimaryPoolSize();
            secondaryPoolLimit = appConfig.getSecondaryPoolSize();
        }
    }


    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 销毁WebView
     */
    public boolean destroyView(SSWebView webView) {
        // Returns false for null and true after destroying. The view is not removed from either
        // pool list.
        if (webView == null) {
            return false;
        }
        webView.destroy();
        return true;
    }


    /**
     * 将WebView放入一级缓存
     */
    @UiThread
    public void recycleView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Resetting and clearing the bridge before caching stops the next holder from inheriting
        // page state or the previous bridge.
        webView.resetState();
        unbindJsBridge(webView);
        cachePrimary(webView);
    }

    public void cachePrimary(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // 超过容量时直接销毁传入的WebView
        if (primaryPool.size() >= primaryPoolLimit) {
            webView.destroy();
            return;
        }
        // A view already in the pool is ignored, so each view appears in the list at most once.
        // Example: with a limit of 10 and 10 views cached, an eleventh view is destroyed instead.
        if (primaryPool.contains(webView)) {
            return;
        }
        primaryPool.add(webView);
        getPrimaryCount();
    }

    /**
     * 将WebView放入二级缓存
     */
    @UiThread
    public void recycleSecondary(SSWebView webView) {
        if (webView == null) {
            return;
        }
        webView.resetState();
        unbindJsBridge(webView);
        cacheSecondary(webView);
    }

    /**
     * 解除WebView的JS桥接
     */
    public void unbindJsBridge(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Only the holder's bridge is cleared. The holder and its registered interface stay, so a
        // later bindJsBridge reuses the same holder object.
        JsBridgeHolder holder = jsBridgeMap.get(webView);
        if (holder != null) {
            holder.setBridge(null);
        }
    }

    public int getTotalCachedCount() {
        return primaryPool.size() + getSecondaryCount();
    }

    public int getPrimaryCount() {
        return primaryPool.size();
    }

    public SSWebView obtainPrimary(Context context, String anchorKey) {
        if (getPrimaryCount() <= 0) {
            return null;
        }
        // Views are appended at the end and removed from index 0, so the oldest cached view is
        // handed out first; an empty pool returns null.
        SSWebView view = primaryPool.remove(0);
        if (view == null) {
            return null;
        }
        getPrimaryCount();
        return view;
    }

    public int getSecondaryCount() {
        return secondaryPool.size();
    }

    public void cacheSecondary(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Same rules as cachePrimary, using the secondary limit: a full pool destroys the offered
        // view and a duplicate is ignored.
        if (secondaryPool.size() >= secondaryPoolLimit) {
            webView.destroy();
            return;
        }
        if (secondaryPool.contains(webView)) {
            return;
        }
        secondaryPool.add(webView);
        secondaryPool.size();
    }

    public SSWebView obtainSecondary(Context context, String anchorKey) {
        if (getSecondaryCount() <= 0) {
            return null;
        }
        // First in, first out, as in obtainPrimary; an empty pool returns null.
        SSWebView view = secondaryPool.remove(0);
        if (view == null) {
            return null;
        }
        secondaryPool.size();
        return view;
    }


    @SuppressLint("JavascriptInterface")
    public void bindJsBridge(SSWebView webView, ExpressJsBridge jsBridge) {
        if (webView == null || jsBridge == null) {
            return;
        }
        // One holder is kept per view, so a rebind swaps its bridge and registers the same holder
        // object again.
        JsBridgeHolder holder = jsBridgeMap.get(webView);
        if (holder != null) {
            holder.setBridge(jsBridge);
        } else {
            holder = new JsBridgeHolder(jsBridge);
            jsBridgeMap.put(webView, holder);
        }
        webView.addJavascriptInterface(holder, DecryptStringKt.decodeString(new byte[]{}, 196));
    }



    /**
     * 在主线程执行动作
     */
    private static void runOnMain(Runnable action) {
        // Runs the action inline on the main thread; from any other thread it is posted to the
        // handler from HandlerHolder.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            HandlerHolder.getHandler().post(action);
        }
    }

    /**
     * 在主线程为WebView注入JS接口
     */
    @SuppressLint("JavascriptInterface")
    public void injectJsInterface(WebViewHost webView, WebViewJsBridge jsBridge, String name) {
        if (webView == null || jsBridge == null || TextUtils.isEmpty(name)) {
            return;
        }

        // The map is changed under the lock, while the JavaScript interface is added in runOnMain;
        // holder is final so the Runnable can capture it.
        final AsyncJsBridgeHolder holder;
        synchronized (asyncJsBridgeMap) {
            AsyncJsBridgeHolder existing = asyncJsBridgeMap.get(webView);
            if (existing != null) {
                existing.setBridge(jsBridge);
                holder = existing;
            } else {
                existing = new AsyncJsBridgeHolder(jsBridge);
                asyncJsBridgeMap.put(webView, existing);
                holder = existing;
            }
        }

        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.addJavascriptInterface(holder, name);
            }
        });
    }


    /**
     * 在主线程移除WebView的JS接口
     */
    public void removeJsInterface(WebViewHost webView, String name) {
        if (webView == null || TextUtils.isEmpty(name)) {
            return;
        }
        // 清除桥接持有
        synchronized (asyncJsBridgeMap) {
            // The bridge reference is cleared at once, but the interface itself may be removed
            // later if this call is not on the main thread.
            AsyncJsBridgeHolder holder = asyncJsBridgeMap.get(webView);
            if (holder != null) {
                holder.setBridge(null);
            }
        }

        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.removeJavascriptInterface(name);
            }
        });
    }

    /**
     * 清空所有缓存的 WebView
     */
    public void clearAll() {
        // Every cached view in both pools is destroyed, then both lists are emptied. Only the
        // async bridge map is cleared; jsBridgeMap keeps its entries.
        for (SSWebView webView : primaryPool) {
            if (webView != null) {
                webView.destroy();
            }
        }
        primaryPool.clear();
        for (SSWebView webView : secondaryPool) {
            if (webView != null) {
                webView.destroy();
            }
        }
        secondaryPool.clear();
        synchronized (asyncJsBridgeMap) {
            asyncJsBridgeMap.clear();
        }
    }
}

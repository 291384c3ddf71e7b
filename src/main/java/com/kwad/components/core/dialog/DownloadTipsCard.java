/*
 * Shows a download-tips web card over an ad dialog, using a page loaded into a KsAdWebView.
 * onCreate finds the web view. onBind copies the dialog, card config, ad template and download
 * helper from the shared tipsContext, builds the bridge context and loads the card. The page calls
 * back through handlers on a JsBridge, whose listeners move the card, flag a download action, hide
 * the card or cancel the 1.5 second auto-close timer. If the timer fires first, or the page
 * reports a status other than 1, the card hides and a toast shows the download tips instead.
 */
package com.kwad.components.core.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.components.core.download.helper.ApkDownloadHelper;
import com.kwad.components.core.settings.SdkSettings;
import com.kwad.components.core.webview.JsBridge;
import com.kwad.components.core.webview.jshandler.ApkStatusHandler;
import com.kwad.components.core.webview.jshandler.CardLayoutHandler;
import com.kwad.components.core.webview.jshandler.ClickJsEvent;
import com.kwad.components.core.webview.jshandler.CloseCardHandler;
import com.kwad.components.core.webview.jshandler.GetConfigHandler;
import com.kwad.components.core.webview.jshandler.GetDataHandler;
import com.kwad.components.core.webview.jshandler.GetEnvHandler;
import com.kwad.components.core.webview.jshandler.PageEventHandler;
import com.kwad.components.core.webview.jshandler.PageStatusHandler;
import com.kwad.components.core.webview.jshandler.WebCardClickHandler;
import com.kwad.components.core.webview.jshandler.WebCardConvertHandler;
import com.kwad.components.core.webview.jshandler.WebLogHandler;
import com.kwad.components.core.webview.jshandler.WebViewJsHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.download.deeplink.DownloadListenerAdapter;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.handler.listener.WebCardClickListener;
import com.kwad.sdk.core.webview.handler.model.CardResponse;
import com.kwad.sdk.utils.PackageUtils;
import com.kwad.sdk.utils.TipsTextUtils;
import com.kwad.sdk.utils.ToastUtils;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;

public final class DownloadTipsCard extends BaseTipsPresenter implements View.OnClickListener {
    /**
     * Created lazily by getAutoCloseTask and kept, so removeAutoCloseTask can cancel the same
     * instance that loadWebCard posted.
     */
    private Runnable autoCloseTask;
    @Nullable
    public AdDialog dialog;
    public AdDialog.Config webCardInfo;
    private KsAdWebView webView;
    private JsBridgeContext jsBridgeHelper;
    private ApkDownloadHelper mApkDownloadHelper;
    private AdTemplate mAdTemplate;
    private JsBridge jsInterface;
    /**
     * Assigned while the handlers are registered; hideCard calls its beforeHide and afterHide
     * around the visibility change when it is set.
     */
    private ClickJsEvent lifecycleHandler;
    /**
     * Set once the page triggers a convert or click action; after that, hideCard reports a close
     * and passes true to the dialog's setForceDismiss.
     */
    private boolean downloadFinished = false;

    /**
     * Both the convert and click handlers share this listener, so any click action from the card
     * sets the flag, whatever the response holds.
     */
    private WebCardClickListener downloadStatusListener = new WebCardClickListener() {
        @Override
        public final void onClickAction(CardResponse cardResponse) {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{},
                    223),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 31)).append(DownloadTipsCard.isDownloadFinished(DownloadTipsCard.this)).toString());
            DownloadTipsCard.markDownloadFinished(DownloadTipsCard.this, true);
        }
    };

    /**
     * Shifts the web view down by the reported height plus bottom margin; a height of 200 with a
     * margin of 20 translates it by 220.
     */
    private CardLayoutHandler.Listener layoutChangeListener = new CardLayoutHandler.Listener() {
        @Override
        public final void onLayoutChanged(CardLayoutHandler.LayoutInfo layoutInfo) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 15),
                    new StringBuilder(NativeStringDecoder.decodeString(new byte[]{}, 49)).append(layoutInfo).toString());
            DownloadTipsCard.getWebView(DownloadTipsCard.this).setTranslationY(layoutInfo.height + layoutInfo.bottomMargin);
        }
    };

    /**
     * A close request from the page takes the same hide path as the timeout and a failed status.
     */
    private CloseCardHandler.Listener closeListener = new CloseCardHandler.Listener() {
        @Override
        public final void onClose(CloseCardHandler.ConfigTypeParams configTypeParams) {
            Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 49),
                    NativeStringDecoder.decodeString(new byte[]{}, 180));
            DownloadTipsCard.dismissCard(DownloadTipsCard.this);
        }
    };

    /**
     * Receives the page status reported through WebViewJsHandler; this decides whether the card
     * stays or is replaced by a toast.
     */
    private WebViewJsHandler.JsResultListener statusListener = new WebViewJsHandler.JsResultListener() {
        @Override
        public final void onResult(WebViewJsHandler.JsCallResult jsCallResult) {
            Logger2.info(NativeStringDecoder.decodeString(new byte[]{},
                    2),
                    new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 205)).append(jsCallResult).toString());
            // Status 1 removes the pending auto-close and leaves the card visible; any other value
            // hides it at once and shows the same toast as the timeout.
            if (jsCallResult.status == 1) {
                DownloadTipsCard.cancelAutoClose(DownloadTipsCard.this);
                return;
            }
            DownloadTipsCard.dismissCard(DownloadTipsCard.this);
            // The toast is skipped when no context is available.
            if (DownloadTipsCard.getStatusContext(DownloadTipsCard.this) != null) {
                ToastUtils.show(DownloadTipsCard.getStatusContextTwo(DownloadTipsCard.this), TipsTextUtils.getDownloadTipsText(DownloadTipsCard.getStatusContextThree(DownloadTipsCard.this)));
            }
        }
    };

    /**
     * Static accessors like this one let the anonymous listeners reach private state.
     */
    public static boolean isDownloadFinished(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.downloadFinished;
    }

    private void hideCard() {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 8),
                new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 54)).append(this.downloadFinished).toString());
        // Only a VISIBLE (0) view is hidden, so after the first of the timer, close handler or
        // status listener runs, later calls return here and do nothing.
        if (this.webView.getVisibility() != 0) {
            return;
        }
        ClickJsEvent clickJsEvent = this.lifecycleHandler;
        if (clickJsEvent != null) {
            clickJsEvent.beforeHide();
        }
        // INVISIBLE (4) hides the card but keeps its layout space.
        this.webView.setVisibility(4);
        ClickJsEvent clickJsEvent2 = this.lifecycleHandler;
        if (clickJsEvent2 != null) {
            clickJsEvent2.afterHide();
        }
        // A close is logged here only after a download action; without one, hiding the card is not
        // logged.
        if (this.downloadFinished) {
            AdLogReporter.reportClose(this.mAdTemplate);
        }
        AdDialog adDialog = this.dialog;
        // The force-dismiss flag is only pushed to a dialog that is still showing.
        if (adDialog != null && adDialog.isShowing()) {
            this.dialog.setForceDismiss(this.downloadFinished);
        }
    }

    /**
     * Uses the root container from tipsContext as both the root view and the frame layout. Must
     * run before setupWebView, because every handler is built with jsBridgeHelper.
     */
    private void initWebViewHelper() {
        JsBridgeContext jsBridgeContext = new JsBridgeContext();
        this.jsBridgeHelper = jsBridgeContext;
        jsBridgeContext.setAdTemplate(tipsContext.mAdTemplate);
        this.jsBridgeHelper.rootView = tipsContext.mRootContainer;
        this.jsBridgeHelper.adBaseFrameLayout = tipsContext.mRootContainer;
        this.jsBridgeHelper.webView = this.webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void setupWebView() {
        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 219), DecryptStringKt.decodeString(new byte[]{}, 235));
        // Destroys any earlier bridge first, so a repeated setup does not leave an old bridge
        // alive.
        releaseJsInterface();
        JsBridge jsBridge = new JsBridge(this.webView);
        this.jsInterface = jsBridge;
        registerJsHandlers(jsBridge);
        // The bridge is added as a named JavaScript interface only after all handlers are
        // registered, so the page never sees a half-filled bridge.
        this.webView.addJavascriptInterface(this.jsInterface, DecryptStringKt.decodeString(new byte[]{}, 221));
    }

    private void releaseJsInterface() {
        JsBridge jsBridge = this.jsInterface;
        if (jsBridge != null) {
            jsBridge.destroy();
            this.jsInterface = null;
        }
    }

    public static void dismissCard(DownloadTipsCard downloadTipsCard) {
        downloadTipsCard.hideCard();
    }

    public static Context getTipsContext(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static Context getTimeoutContext(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static Context getDelayContext(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static AdTemplate getAdTemplate(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.mAdTemplate;
    }

    public static Context getInstallContext(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static KsAdWebView getWebView(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.webView;
    }

    public static void cancelAutoClose(DownloadTipsCard downloadTipsCard) {
        downloadTipsCard.removeAutoCloseTask();
    }

    public static Context getStatusContext(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static Context getStatusContextTwo(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    public static Context getStatusContextThree(DownloadTipsCard downloadTipsCard) {
        return downloadTipsCard.getContext();
    }

    /**
     * Runs setupWebView before loadUrl so the page's first calls find their handlers. The timeout
     * is posted on the web view itself, which lets removeAutoCloseTask cancel it with
     * removeCallbacks on the same view.
     */
    private void loadWebCard() {
        setupWebView();
        this.webView.loadUrl(webCardInfo.url);
        this.webView.postDelayed(getAutoCloseTask(), 1500L);
        // Color 0 and alpha 0 make the background transparent, so only the page content shows over
        // the dialog.
        this.webView.setBackgroundColor(0);
        this.webView.getBackground().setAlpha(0);
        // Becoming VISIBLE here is what lets hideCard run later.
        this.webView.setVisibility(0);
    }

    // Hides the card and shows a toast instead if the web card has not reported a ready status in time
    private Runnable getAutoCloseTask() {
        if (this.autoCloseTask == null) {
            this.autoCloseTask = new Runnable() {
                @Override
                public final void run() {
                    DownloadTipsCard.dismissCard(DownloadTipsCard.this);
                    if (DownloadTipsCard.getTipsContext(DownloadTipsCard.this) != null) {
                        ToastUtils.show(DownloadTipsCard.getTimeoutContext(DownloadTipsCard.this), TipsTextUtils.getDownloadTipsText(DownloadTipsCard.getDelayContext(DownloadTipsCard.this)));
                    }
                }
            };
        }
        return this.autoCloseTask;
    }

    /**
     * Cancels the pending callback but keeps the Runnable for reuse; if it was never posted,
     * removeCallbacks does nothing.
     */
    private void removeAutoCloseTask() {
        Runnable runnable = this.autoCloseTask;
        if (runnable != null) {
            this.webView.removeCallbacks(runnable);
        }
    }

    /**
     * Sets the view to GONE (8) before releasing it, then destroys the bridge.
     */
    private void release() {
        this.webView.setVisibility(8);
        this.webView.release();
        releaseJsInterface();
    }

    /**
     * The fields are copied before initWebViewHelper and loadWebCard because both read them. A tap
     * on the root container outside the card goes to onClick.
     */
    @Override
    public final void onBind() {
        super.onBind();
        this.dialog = tipsContext.dialog;
        this.webCardInfo = tipsContext.webCardInfo;
        this.mAdTemplate = tipsContext.mAdTemplate;
        tipsContext.mRootContainer.setOnClickListener(this);
        this.mApkDownloadHelper = tipsContext.mApkDownloadHelper;
        initWebViewHelper();
        loadWebCard();
    }

    /**
     * Logs a close on every tap, whether or not a download action happened, then dismisses the
     * dialog if there is one.
     */
    @Override
    public final void onClick(View view) {
        AdLogReporter.reportClose(this.mAdTemplate);
        AdDialog adDialog = this.dialog;
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The web view is looked up here, so it exists before onBind configures and loads it.
        this.webView = (KsAdWebView) findViewById(R.id.ksad_download_tips_web_card_webView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Stops the auto-close from firing, and toasting, after the presenter is unbound.
        removeAutoCloseTask();
    }

    public static boolean markDownloadFinished(DownloadTipsCard downloadTipsCard, boolean finished) {
        downloadTipsCard.downloadFinished = true;
        return true;
    }

    /**
     * Each handler shares jsBridgeHelper and, where downloads are involved, mApkDownloadHelper, so
     * page actions work on the same ad and download state.
     */
    private void registerJsHandlers(JsBridge jsBridge) {
        jsBridge.register(new WebCardConvertHandler(this.jsBridgeHelper, this.mApkDownloadHelper, this.downloadStatusListener));
        jsBridge.register(new WebCardClickHandler(this.jsBridgeHelper, this.mApkDownloadHelper, this.downloadStatusListener, 1));
        jsBridge.register(new GetDataHandler(this.jsBridgeHelper));
        jsBridge.register(new GetEnvHandler(this.jsBridgeHelper));
        jsBridge.register(new GetConfigHandler(this.jsBridgeHelper));
        jsBridge.register(new CardLayoutHandler(this.jsBridgeHelper, this.layoutChangeListener));
        // Gets the card URL together with statusListener, which receives the page's status result.
        jsBridge.register(new WebViewJsHandler(this.statusListener, this.webCardInfo.url));
        jsBridge.register(this.lifecycleHandler = new ClickJsEvent());
        // After an install, the dialog is dismissed only when the ad is an app download with
        // auto-open on, the package is installed, the SDK setting allows auto-open and the
        // auto-open type is 1. In every other case nothing happens.
        jsBridge.register(new ApkStatusHandler(this.jsBridgeHelper, this.mApkDownloadHelper, new DownloadListenerAdapter() {
            @Override
            public final void onInstalled() {
                super.onInstalled();
                AdInfo adInfo = AdTemplateHelper.getAdInfo(DownloadTipsCard.getAdTemplate(DownloadTipsCard.this));
                String packageName = AdInfoHelper.getPackageName(adInfo);
                if (AdInfoHelper.isAppDownload(adInfo) && AdInfoHelper.isInstallAutoOpen(adInfo) && PackageUtils.isAppInstalled(DownloadTipsCard.getInstallContext(DownloadTipsCard.this), packageName) && SdkSettings.getInstance().isInstallAutoOpenEnabled()) {
                    if (AdInfoHelper.getInstallAutoOpenType(adInfo) == 1) {
                        DownloadTipsCard.this.dialog.dismiss();
                        return;
                    }
                }
            }
        }));
        jsBridge.register(new CloseCardHandler(this.closeListener));
        jsBridge.register(new WebLogHandler(this.jsBridgeHelper));
        jsBridge.registerSecondary(new PageStatusHandler(this.jsBridgeHelper));
        jsBridge.registerSecondary(new PageEventHandler(this.jsBridgeHelper));
    }
}

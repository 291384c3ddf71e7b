/*
 * Hosts an ad web page inside a presenter and keeps its visibility tied to the hosting activity.
 * On bind, J() copies shared state from the page object and calls eJ(), which configures the JS
 * bridge with the callback object gw, installs a custom WebViewClient, loads the page URL and
 * starts watching activity lifecycle events. gw tracks whether the page has finished loading,
 * reports load start, finish and error, and registers JS handlers that relay visibility, page info
 * and close status back to the page object. For some ads, link navigations are handed to a
 * URL-replacement request that races a delayed fallback on the main-thread handler, with both
 * paths serialized on one lock. onUnbind() tears the bridge down and unregisters the lifecycle
 * listener.
 */
package com.kwad.components.core.page.c.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.webview.a_2;
import com.kwad.components.core.webview.jshandler.as;
import com.kwad.components.core.webview.jshandler.av;
import com.kwad.components.core.webview.jshandler.az;
import com.kwad.components.core.webview.jshandler.bg;
import com.kwad.components.core.webview.tachikoma.model.l;
import com.kwad.sdk.R;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.adlog.c_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.b_2;
import com.kwad.sdk.utils.al;
import com.kwad.sdk.utils.bw;

import app.util.text.codec.StringDecrypter;
import app.util.codec.StringDecoder;

public final class g extends com.kwad.components.core.page.c.a.a
        implements com.kwad.components.core.webview.jshandler.a.c {
    /**
     * Copied from the page object in J() before eJ() runs, because eJ() and the load callbacks
     * read it.
     */
    public AdWebViewActivityProxy.a QA;
    public AdTemplate mAdTemplate;
    /**
     * Registered in J() and removed in onUnbind(), so pause and resume hide or show the page only
     * while the presenter is bound.
     */
    private final com.kwad.sdk.core.c.c xW = new com.kwad.sdk.core.c.d() {

        @Override
        public final void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            hide();
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            show();
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            // Other activities fire the same callbacks, so the web view is released only when the
            // activity hosting this presenter is the one being destroyed.
            if (mAdWebView != null && getActivity() != null
                    && getActivity().equals(activity)) {
                mAdWebView.onActivityDestroy();
                // Clearing the field lets the delayed runnable in qC() see the view is gone and
                // skip it.
                mAdWebView = null;
            }
        }
    };
    /**
     * Static main-looper handler that runs the URL-replacement fallback; removeCallbacks() in
     * onSuccess must pass the same Ru instance to cancel it.
     */
    private static final Handler gq = new Handler(Looper.getMainLooper());
    /**
     * When JS triggers the av handler, qI() passes this object to QP.a(), and QP can call back
     * qF() to reach Rs.tR().
     */
    private com.kwad.components.core.webview.jshandler.b QT =
            new com.kwad.components.core.webview.jshandler.b() {
                @Override
                public final void qF() {
                    if (Rs != null) {
                        Rs.tR();
                    }
                }
            };
    private KsAdWebView mAdWebView;
    private av Rs;
    private az Rr;
    private com.kwad.components.core.webview.b gv;
    /**
     * Latest URL from shouldOverrideUrlLoading(), replaced by the rewritten URL if the replacement
     * succeeds first.
     */
    private String Rt;
    private Runnable Ru;

    /**
     * Ensures the page-finished report is sent once per presenter, even if onPageFinished fires
     * again on later loads.
     */
    private boolean Rq = false;
    /**
     * True only after a load finished without a later error; show() does nothing while it is
     * false.
     */
    private boolean Rp = false;

    private com.kwad.components.core.webview.c gw = new com.kwad.components.core.webview.c() {

        @Override
        public final void h(int i, String s) {
            // A failed load cancels the finished state, so a following resume will not reveal a
            // broken page.
            Rp = false;
            com.kwad.sdk.commercial.g.a.a(mAdTemplate, QA.qf(), QA.qe(),
                    i, s);
        }

        @Override
        public final void onPageFinished() {
            Rp = true;
            if (!Rq) {
                Rq = true;
                com.kwad.sdk.commercial.g.a.m(mAdTemplate, QA.qf(),
                        QA.qe());
            }
            // The page becomes visible as soon as loading completes only when QP.qs() returns
            // true; otherwise it waits for show().
            if (QP.qs()) {
                show();
            }
        }

        @Override
        public final boolean qG() {
            return true;
        }

        @Override
        public final boolean qH() {
            return true;
        }

        @Override
        public final void a(final az handler) {
            Rr = handler;
        }

        @Override
        public final void a(final as.a returnObject) {
            // Stores the success flag from the as handler's result on the shared page object.
            QP.QU = returnObject.isSuccess();
        }

        @Override
        public final void a(final a_2 jsBridge,
                            final b_2 jsContext) {
            // Forwards visibility changes from JS to the page's listener, skipping the call when
            // either the listener or the params are null.
            jsBridge.a(new bg(new bg.b() {
                @Override
                public final void a(bg.a params) {
                    final f.a listener = QP.QS;
                    if (listener != null && params != null) {
                        listener.ax(params.visibility);
                    }
                }
            }));

            // Kept in a field so QT can reach this handler later.
            Rs =
                    new av(new av.b() {
                        @Override
                        public final void qI() {
                            QP.a(QT);
                        }
                    });

            jsBridge.a(Rs);

            jsBridge.a(new com.kwad.components.core.webview.tachikoma.b.b(jsContext, QP.mAdTemplate));

            final l pageInfo = new l();
            // Auto-show is passed to JS as a number, for example mAutoShow true gives aeu = 1.
            pageInfo.aeu = QP.mAutoShow ? 1 : 0;
            jsBridge.a(new com.kwad.components.core.webview.tachikoma.b.g(pageInfo));
        }

        @Override
        public final void a(com.kwad.sdk.commercial.model.WebCloseStatus status) {
            // Close status from JS goes to the page's close listener, if one is set.
            final com.kwad.sdk.core.webview.d.a.b listener = QP.mWebCardCloseListener;
            if (listener != null) {
                listener.b(status);
            }
        }
    };

    /**
     * Builds the bridge from gw and this presenter, adjusts the client config in qC(), reports the
     * load start, then installs the client before loadUrl() so that navigations from the loaded
     * page pass through it.
     */
    private void eJ() {
        gv = new com.kwad.components.core.webview.b();
        com.kwad.components.core.webview.b.a builder =
                new com.kwad.components.core.webview.b.a()
                        .aM(QP.mAdTemplate)
                        .aD(QP.mPageUrl)
                        .d(mAdWebView)
                        .k(QP.ho)
                        .a(gw)
                        .b(QP.QR)
                        .a(this);
        gv.a(builder);
        qC();

        com.kwad.sdk.commercial.g.a.l(mAdTemplate, QA.qf(), QA.qe());

        com.kwad.sdk.core.webview.a.c client =
                new com.kwad.sdk.core.webview.a.c() {
                @Override
                public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    com.kwad.sdk.core.d.c.w(StringDecrypter.decrypt(new byte[]{}, 76),
                            new StringBuilder(StringDecrypter.decrypt(new byte[]{}, 66)).append(url).toString());

                    com.kwad.sdk.core.webview.b.c.b.ad(mUniqueId,
                            StringDecrypter.decrypt(new byte[]{}, 249));
                    // Navigation is taken over only when the ad's bk() flag holds and both al
                    // checks on the context and the URL pass; otherwise the default handling
                    // applies.
                    AdInfo info = com.kwad.sdk.core.response.b.e.el(g.this.mAdTemplate);
                    Rt = url;
                    if (com.kwad.sdk.core.response.b.a.bk(info)
                            && al.cy(QP.mContext) && al.gT(url)) {
                        com.kwad.sdk.core.webview.a.c.a clientConfig = g.this.mAdWebView.getClientConfig();
                        final com.kwad.components.core.urlReplace.c urlReplacer = new com.kwad.components.core.urlReplace.c();
                        // One lock per navigation, so the timeout runnable and onSuccess cannot
                        // run their reporting at the same time.
                        final Object lock = new Object();

                        // Fallback when the URL replacement does not answer in time
                        Ru = new Runnable() {
                            @Override
                            public final void run() {
                                synchronized (lock) {
                                    if (urlReplacer != null) {
                                        urlReplacer.sh();
                                    }
                                    if (clientConfig != null && clientConfig.JZ()
                                            && clientConfig.JV()) {
                                        // A result of 1 from c.a() selects c_2.g, any other value
                                        // selects c_2.h; the false argument marks the timeout
                                        // path, while onSuccess passes true.
                                        if (com.kwad.sdk.core.webview.a.c.a(clientConfig, Rt) == 1) {
                                            c_2.g(g.this.mAdTemplate, false);
                                        } else {
                                            c_2.h(g.this.mAdTemplate, false);
                                        }
                                    } else {
                                        com.kwad.sdk.core.d.c.i(StringDecoder.decode(new byte[]{}, 41),
                                                StringDecoder.decode(new byte[]{}, 106));
                                    }
                                }
                            }
                        };
                        // Delay comes from the ad's bl() value; for 500, the fallback runs 500 ms
                        // later unless onSuccess removes it first.
                        gq.postDelayed(Ru, com.kwad.sdk.core.response.b.a.bl(info));
                        urlReplacer.a(url, new com.kwad.components.core.urlReplace.a() {
                            @Override
                            public final void onSuccess(String newUrl) {
                                synchronized (lock) {
                                    // The rewritten URL is stored before the check so c.a()
                                    // evaluates it rather than the original.
                                    Rt = newUrl;
                                    if (Ru != null) {
                                        gq.removeCallbacks(Ru);
                                    }
                                    if (clientConfig != null && clientConfig.JZ()
                                            && clientConfig.JV()) {
                                        if (com.kwad.sdk.core.webview.a.c.a(clientConfig, Rt) == 1) {
                                            c_2.g(g.this.mAdTemplate, true);
                                        } else {
                                            c_2.h(g.this.mAdTemplate, true);
                                        }
                                    } else {
                                        com.kwad.sdk.core.d.c.i(StringDecoder.decode(new byte[]{}, 176),
                                                StringDecoder.decode(new byte[]{}, 176));
                                    }
                                }
                            }
                        });
                        // Returning true stops the WebView from loading the URL itself, since the
                        // replacement or fallback path now owns this navigation.
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                }
            };

        client.setClientConfig(mAdWebView.getClientConfig());
        mAdWebView.setWebViewClient(client);
        mAdWebView.loadUrl(QP.mPageUrl);
        mAdWebView.onActivityCreate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void qC() {

        com.kwad.sdk.core.webview.a.c.a clientConfig =
                mAdWebView.getClientConfig().bC(true).eJ(QP.mAdTemplate).bA(false);
        mAdWebView.setClientConfig(clientConfig);
        // bL() of 3000 sets the flag after 3000 ms, 0 sets it at once, and a negative value leaves
        // it to the touch listener alone.
        if (com.kwad.sdk.core.response.b.a.bL(com.kwad.sdk.core.response.b.e.el(QP.mAdTemplate)) > 0L) {
            bw.runOnUiThreadDelay(new Runnable() {
                @SuppressLint("")
                @Override
                public final void run() {
                    if (mAdWebView != null) {
                        mAdWebView.getClientConfig().bA(true);
                    }
                }
            }, com.kwad.sdk.core.response.b.a.bL(com.kwad.sdk.core.response.b.e.el(QP.mAdTemplate)));
        } else if (com.kwad.sdk.core.response.b.a.bL(com.kwad.sdk.core.response.b.e.el(QP.mAdTemplate)) == 0L) {
            if (mAdWebView != null) {
                mAdWebView.getClientConfig().bA(true);
            }
        }
        mAdWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch event unconsumed, so the WebView still scrolls
                // and clicks normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdWebView.getClientConfig().bA(true);
                }
                return false;
            }
        });
    }

    /**
     * The page's QA and mAdTemplate must be copied before eJ(), which reads them to send its load
     * report.
     */
    @Override
    public final void J() {
        super.J();

        final b page = QP;
        this.QA = page.QA;
        this.mAdTemplate = page.mAdTemplate;

        eJ();
        com.kwad.sdk.core.c.b.Gu();
        com.kwad.sdk.core.c.b.a(xW);
    }

    /**
     * Ignored until the page has finished loading; the Rr calls around the visibility change run
     * only once the page has sent its az handler.
     */
    public final void show() {
        if (!Rp) {
            return;
        }
        if (Rr != null) {
            Rr.tS();
        }
        try {
            // This reads the view held by the page object, not the field looked up in onCreate().
            WebView webView = QP.mAdWebView;
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            com.kwad.components.core.d.a.reportSdkCaughtException(e);
        }
        if (Rr != null) {
            Rr.tT();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // eJ() dereferences this field without a null check, so this lookup must have run before
        // J().
        mAdWebView = (KsAdWebView) findViewById(R.id.ksad_video_webview);
    }


    /**
     * Unlike show(), this runs even before loading finishes, so pausing always hides the view.
     */
    public final void hide() {

        if (Rr != null) {
            Rr.tU();
        }

        WebView webView = QP.mAdWebView;

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (Rr != null) {
            Rr.tV();
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();

        gv.jO();

        com.kwad.sdk.core.c.b.Gu();
        // Pairs with the registration in J(); without it the listener would keep acting on an
        // unbound presenter.
        com.kwad.sdk.core.c.b.b(xW);
    }

    @Override
    public final void qD() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * Routes ad WebView navigation, page lifecycle events and load errors to listeners held in a
 * ClientConfig. shouldOverrideUrlLoading records the event, cancels navigation when there is no
 * config or its timeout window has lapsed, then lets the hybrid listener claim the url, then
 * handleSpecialUrl, and only then defers to the base client. handleSpecialUrl sends some url
 * prefixes to an external Intent and others through handleDownload, which tries a deep link and
 * reports the outcome to the client listener and the ad log. ClientConfig is a chained builder of
 * flags, listeners, context and ad template, and destroy releases and drops it.
 */
package com.kwad.sdk.core.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.adlog.track.AdLogData;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.download.deeplink.DeepLinkLauncher;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.cache.WebViewLoadReporter;

import app.util.codec.DecryptStringKt;

public class AdWebViewClient extends BaseWebViewClient {
	/**
	 * Null until setClientConfig and again after destroy, so each callback checks it before
	 * touching listeners.
	 */
	private ClientConfig clientConfig;

	/**
	 * Returns true when the url is consumed here and the WebView must not load it. Any exception,
	 * such as startActivity finding no handler, is logged and yields false, so the WebView loads
	 * the url itself.
	 */
	private boolean handleSpecialUrl(String urlStr) {
		try {
			// Urls with this prefix match no branch and fall through to false.
			if (!urlStr.startsWith(DecryptStringKt.decodeString(new byte[]{}, 0x65))) {
				String string = StringDecoder.decode(new byte[]{}, 0xde);
				if (urlStr.startsWith(string)) {
					return false;
				}
				if (urlStr.startsWith(StringDecoder.decode(new byte[]{}, 0x71)) || urlStr.startsWith(StringDecoder.decode(new byte[]{}, 0x88))) {
					Uri parse = Uri.parse(urlStr);
					Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 0xae), parse);
					// Without a config nothing is launched, but the url still counts as handled
					// and is dropped.
					if (clientConfig != null) {
						clientConfig.getContext().startActivity(intent);
					}
					return true;
				} else if (clientConfig != null) {
					// With hybrid load off, urls accepted by isNavigableUrl are consumed without
					// being opened.
					if (clientConfig.isHybridLoadEnabled()) {
						handleDownload(clientConfig, urlStr);
						return true;
					} else if (isNavigableUrl(urlStr)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Logger2.printStackTrace(e);
		}
		return false;
	}

	/**
	 * Null or empty urls give false; otherwise true only when the url starts with one of the four
	 * decoded prefixes.
	 */
	private static boolean isNavigableUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		if (url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 0x76))
				|| url.startsWith(StringDecoder.decode(new byte[]{}, 0x4d))
				|| url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 0x54))) {
			return true;
		}
		return url.startsWith(DecryptStringKt.decodeString(new byte[]{}, 0xd));
	}

	/**
	 * Result 1 calls onSuccess and logs a deep-link success. Any other result calls onFailed, but
	 * only -1 also logs a failure, so 0 fails silently in the ad log. The raw code is returned,
	 * and handleSpecialUrl ignores it.
	 */
	public static int handleDownload(@NonNull ClientConfig clientConfig, final String url) {
		final int launchedWithAlert = DeepLinkLauncher.openSilently(clientConfig.getContext(), url);
		if (launchedWithAlert == 1) {
			if (clientConfig.getClientListener() != null) {
				clientConfig.getClientListener().onSuccess();
			}
			AdLogReporter.reportDeepLinkSuccess(clientConfig.getAdTemplate(), "", 2, null);
		} else {
			if (clientConfig.getClientListener() != null) {
				clientConfig.getClientListener().onFailed();
			}
			if (launchedWithAlert == -1) {
				AdLogReporter.reportDeepLinkFailure(clientConfig.getAdTemplate(), "", 2, null);
			}
		}
		return launchedWithAlert;
	}

	/**
	 * Once this runs, shouldOverrideUrlLoading returns true for every url, so all further
	 * navigation is cancelled.
	 */
	public final void destroy() {
		if (clientConfig != null) {
			clientConfig.release();
			clientConfig = null;
		}
	}

	public final ClientConfig getClientConfig() {
		return clientConfig;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// The load record is written before the config check, so it is kept even after destroy.
		WebViewLoadReporter.putRecord(mUniqueId, DecryptStringKt.decodeString(new byte[]{}, 0x8d));
		if (clientConfig == null || clientConfig.getPageListener() == null) { return; }
		clientConfig.getPageListener().onPageFinished();
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		WebViewLoadReporter.putRecord(mUniqueId, DecryptStringKt.decodeString(new byte[]{}, 0x3a));
		if (clientConfig == null || clientConfig.getPageListener() == null) { return; }
		clientConfig.getPageListener().onPageStart();
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 0xc0));
		sb.append(errorCode);
		Logger2.d(StringDecoder.decode(new byte[]{}, 0x1c), sb.toString());
		if (clientConfig != null && clientConfig.getPageListener() != null) {
			clientConfig.getPageListener().onReceivedHttpError(errorCode, description, failingUrl);
		}
		// The failure is reported whether or not a page listener is set.
		WebViewLoadReporter.reportFailure(failingUrl, description);
	}

	@Override
	public boolean onRenderProcessGone(WebView webview, RenderProcessGoneDetail detail) {
		boolean crashed = false;
		// didCrash exists only from API 26. Returning true marks a crashed renderer as handled so
		// the app process is not terminated, while a killed renderer or an older SDK is left to
		// the base class.
		if (Build.VERSION.SDK_INT >= 26
				&& detail != null && detail.didCrash()) {
			crashed = true;
		}
		if (crashed) {
			return true;
		}
		return super.onRenderProcessGone(webview, detail);
	}

	public final void setClientConfig(ClientConfig config) {
		this.clientConfig = config;
		// A null config throws here, because needHybridLoad is copied into the base client
		// straight away.
		setNeedHybridLoad(config.isNeedHybridLoad());
	}

	public final void setUniqueId(String uniqueId) {
		this.mUniqueId = uniqueId;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Logger2.w(StringDecoder.decode(new byte[]{}, 0x58), new StringBuilder(StringDecoder.decode(new byte[]{}, 0x5e)).append(url).toString());
		WebViewLoadReporter.putRecord(mUniqueId, DecryptStringKt.decodeString(new byte[]{}, 0x76));
		// A missing config or a lapsed timeout window cancels the navigation outright.
		if (clientConfig == null || !clientConfig.isTimeoutValid()) {
			return true;
		}
		// The hybrid listener gets the first chance; if it claims the url or handleSpecialUrl
		// consumes it, loading is cancelled.
		if (clientConfig.getHybridListener() == null || !clientConfig.getHybridListener().shouldOverrideUrlLoading(webView, url)) {
			if (!handleSpecialUrl(url)) {
				return super.shouldOverrideUrlLoading(webView, url);
			}
		}
		return true;
	}


	/**
	 * Setters return this for chaining, except setLastLoadTime. By default ad and hybrid loading
	 * are on, the timeout is off and the window is 600 ms.
	 */
	public static final class ClientConfig {
		private Context mContext;
		private AdTemplate mAdTemplate;
		private boolean adLoadEnabled = true;
		private boolean hybridLoadEnabled = true;
		private boolean needHybridLoad = true;
		private boolean timeoutEnabled = false;
		private long timeoutMillis = 600;
		/**
		 * Zero means no load has been recorded yet, which isTimeoutValid treats as expired while
		 * the timeout is on.
		 */
		private long lastLoadTime = 0;
		private boolean needCache;
		private boolean adLogEnabled;
		private int adLogType;
		private KsAdWebView.ClientListener clientListener;
		private KsAdWebView.HybridListener hybridListener;
		private KsAdWebView.RenderListener renderListener;
		private KsAdWebView.PageListener pageListener;

		public ClientConfig(Context context) {
			mContext = context;
		}

		private boolean isTimeoutEnabled() {
			return timeoutEnabled;
		}

		public final KsAdWebView.HybridListener getHybridListener() {
			return hybridListener;
		}

		public final boolean isHybridLoadEnabled() {
			return hybridLoadEnabled;
		}

		public final boolean isNeedHybridLoad() {
			return needHybridLoad;
		}

		public final boolean isAdLoadEnabled() {
			return adLoadEnabled;
		}

		public final boolean isNeedCache() {
			return needCache;
		}

		// With the timeout enabled, only valid within timeoutMillis after the last recorded load time.
		public final boolean isTimeoutValid() {
			if (isTimeoutEnabled()) {
				long currentTimeMillis = System.currentTimeMillis();
				// With the 600 ms window and lastLoadTime 1000, now 1500 gives 500 and stays
				// valid, while now 1700 gives 700 and is invalid.
				if (lastLoadTime <= 0 ||
						currentTimeMillis - lastLoadTime > timeoutMillis) {
					return false;
				}
			}
			return true;
		}

		public final boolean isVideoAd() {
			if (mAdTemplate == null) {
				return false;
			}
			return AdInfoHelper.isKsUaPattern(AdTemplateHelper.getAdInfo(mAdTemplate));
		}

		public final boolean isLandingPageAd() {
			if (mAdTemplate == null) {
				return false;
			}
			return AdInfoHelper.isUnionMark(AdTemplateHelper.getAdInfo(mAdTemplate));
		}


		public final ClientConfig setAdLoadEnabled(boolean adLoadEnabled) {
			this.adLoadEnabled = adLoadEnabled;
			return this;
		}

		public final ClientConfig setAdLogEnabled(boolean needAdLog) {
			adLogEnabled = true;
			return this;
		}

		public final ClientConfig setAdLogType(int adLogType) {
			this.adLogType = adLogType;
			return this;
		}

		public final ClientConfig setAdTemplate(AdTemplate adTemplate) {
			mAdTemplate = adTemplate;
			return this;
		}

		public final ClientConfig setClientListener(KsAdWebView.ClientListener clientListener) {
			this.clientListener = clientListener;
			return this;
		}


		public final ClientConfig setHybridListener(KsAdWebView.HybridListener hybridListener) {
			this.hybridListener = hybridListener;
			return this;
		}

		public final ClientConfig setHybridLoadEnabled(boolean hybridLoadEnabled) {
			this.hybridLoadEnabled = hybridLoadEnabled;
			return this;
		}


		public final ClientConfig setNeedCache(boolean needCache) {
			this.needCache = true;
			return this;
		}

		public final ClientConfig setPageListener(KsAdWebView.PageListener pageListener) {
			this.pageListener = pageListener;
			return this;
		}


		public final ClientConfig setRenderListener(KsAdWebView.RenderListener renderListener) {
			this.renderListener = renderListener;
			return this;
		}


		public final void setLastLoadTime(long lastLoadTime) {
			this.lastLoadTime = lastLoadTime;
		}

		public final ClientConfig setTimeoutEnabled(boolean timeoutEnabled) {
			this.timeoutEnabled = true;
			return this;
		}

		public final AdTemplate getAdTemplate() {
			return mAdTemplate;
		}

		public final Context getContext() {
			return mContext;
		}

		public final KsAdWebView.PageListener getPageListener() {
			return pageListener;
		}

		public final KsAdWebView.ClientListener getClientListener() {
			return clientListener;
		}

		public final AdLogData buildAdLog() {
			// The boolean flag is passed to the log data as 1 or 0.
			return AdLogData.create().setAdLogType(adLogType).setAdLogEnabled(adLogEnabled ? 1 : 0);
		}

		public final KsAdWebView.RenderListener getRenderListener() {
			return renderListener;
		}


		/**
		 * Only references are cleared and the flags are kept, so getContext and getAdTemplate
		 * return null afterwards.
		 */
		public final void release() {
			clientListener = null;
			hybridListener = null;
			renderListener = null;
			pageListener = null;
			mContext = null;
			mAdTemplate = null;
		}
	}


}

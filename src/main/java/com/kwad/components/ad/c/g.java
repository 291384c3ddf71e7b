/*
 * Loads banner ads for a scene and hands the result to a caller's listener. loadBannerAd first
 * checks l_2.Br().AA() and fails early through the listener if it is false. Otherwise it tags the
 * scene, builds a request and passes it to KsAdLoadManager. Returned templates go through a
 * filter, and the first survivor either goes straight to the listener or waits until the video
 * precache reports back. Both success and error reach the listener through tasks run on the UI
 * thread.
 */
package com.kwad.components.ad.c;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.util.codec.DecryptStringKt;
import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.c.a.b;
import com.kwad.components.core.request.j;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.s.n;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.commercial.play.d;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.core.response.adinfo.a;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.l_2;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;
import com.kwad.sdk.utils.k;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class g {
	/**
	 * Holds the most recent scene passed to loadBannerAd and is overwritten on each call.
	 */
	public static KsScene F;

	/**
	 * The template argument is not used; this only forwards to the private delivery method.
	 */
	public static void a(final AdTemplate adTemplate, final KsLoadManager.BannerAdListener bannerAdListener,
								 final KsBannerAd ksBannerAd) {
		a(bannerAdListener, ksBannerAd);
	}

	/**
	 * Lets the anonymous result listener reach the private filter.
	 */
	public static List b(SceneImpl sceneImpl, List list) {
		return a(sceneImpl, list);
	}

	public static void loadBannerAd(KsScene ksScene, @NonNull final KsLoadManager.BannerAdListener listener) {
		if (!l_2.Br().AA()) {
			c.e(NativeStringDecoder.decodeString(new byte[] {}, 145), NativeStringDecoder.decodeString(new byte[] {}, 114));
			bw.runOnUiThread(new bg() {

				@Override
				public final void doTask() {
					// The fixed error message is extended with a suffix, and the call runs on the
					// UI thread like every other listener callback.
					listener.onError(com.kwad.sdk.core.network.e.aBE.errorCode, com.kwad.sdk.core.network.e.aBE.msg + NativeStringDecoder.decodeString(new byte[] {}, 224));
				}
			});
			return;
		}
		// The ad count is set on the caller's scene object before it is converted, so the caller's
		// own scene is changed too.
		ksScene.setAdNum(com.kwad.sdk.core.config.e.Fp());
		F = ksScene;
		final SceneImpl covert = SceneImpl.covert(ksScene);
		d.c(covert);
		// The result of this n.sA() check is passed to the request builder through aL.
		final boolean enabled = n.sA().b(covert, NativeStringDecoder.decodeString(new byte[] {}, 42));
		covert.setAdStyle(5);
		KsAdLoadManager.d().a(new com.kwad.components.core.request.model.a.a_2().e(new ImpInfo(covert)).aL(enabled).a(new j() {
			@Override
			@WorkerThread
			public final void x() {

			}
		}).a(new com.kwad.components.core.request.d() {
			@Override
			public final void a(@NonNull AdResultData adResultData, boolean z) {
				List<AdTemplate> adTemplateList = adResultData.getAdTemplateList();
				List filteredList = g.b(covert, adTemplateList);
				// An empty filtered list is reported as error aBE; a non-empty testErrorMsg on the
				// result replaces the default message.
				if (filteredList.isEmpty()) {
					onError(com.kwad.sdk.core.network.e.aBE.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? com.kwad.sdk.core.network.e.aBE.msg : adResultData.testErrorMsg);
					k.ap(NativeStringDecoder.decodeString(new byte[] {}, 74), NativeStringDecoder.decodeString(new byte[] {}, 199));
					return;
				}
				AdVideoPreCacheConfig obtainVideoPreCacheConfig = AdResultData.obtainVideoPreCacheConfig(adResultData, com.kwad.sdk.core.config.e.Bd());
				final AdTemplate firstTemplate = (AdTemplate) filteredList.get(0);
				new h(adResultData);
				d.a(covert, filteredList.size());
				h bannerAdImpl = new h(adResultData);
				final KsBannerAd bannerAd = bannerAdImpl;
				com.kwad.sdk.core.config.e.Fl();
				AdTemplate adTemplate = bannerAdImpl.getAdTemplate();
				// If bd holds for the banner's ad info, the ad is delivered at once; otherwise
				// delivery waits for the precache, and either of its callbacks, v or w, delivers
				// it the same way.
				if (a.bd(com.kwad.sdk.core.response.b.e.el(adTemplate))) {
					g.a(firstTemplate, listener, bannerAdImpl);
				} else {
					com.kwad.components.ad.c.a.a.a(adTemplate, obtainVideoPreCacheConfig, new b() {
						@Override
						public final void v() {
							c.d(NativeStringDecoder.decodeString(new byte[] {}, 47), NativeStringDecoder.decodeString(new byte[] {}, 135));
							g.a(firstTemplate, listener, bannerAd);
						}

						@Override
						public final void w() {
							g.a(firstTemplate, listener, bannerAd);
						}
					});
				}
				c.d(DecryptStringKt.decodeString(new byte[] {}, 76), NativeStringDecoder.decodeString(new byte[] {}, 196));
			}

			@Override
			public final void onError(int errorCode, final String errorMsg) {
				// Whatever the code, the listener gets the original errorCode and errorMsg, posted
				// to the UI thread after they are logged.
				com.kwad.sdk.core.network.e networkError;
				if (errorCode == com.kwad.sdk.core.network.e.aBE.errorCode) {
					networkError = com.kwad.sdk.core.network.e.aBE;
				} else {
					networkError = com.kwad.sdk.core.network.e.aBz;
				}
				bw.runOnUiThread(new bg() {

					@Override
					public final void doTask() {
						c.d(NativeStringDecoder.decodeString(new byte[] {}, 61), new StringBuilder(NativeStringDecoder.decodeString(new byte[] {}, 93)).append(String.format(DecryptStringKt.decodeString(new byte[] {}, 178), Integer.valueOf(errorCode), errorMsg)).toString());
						listener.onError(errorCode, errorMsg);
					}
				});
			}
		}).rJ());
	}

	@NonNull
	private static List<AdTemplate> a(SceneImpl sceneImpl, List<AdTemplate> list) {
		List<AdTemplate> arrayList = new ArrayList<>();
		if (list.isEmpty()) {
			return arrayList;
		}
		for (AdTemplate adTemplate : list) {
			if (adTemplate != null) {
				if (adTemplate.mAdScene == null) {
					adTemplate.mAdScene = sceneImpl;
				}
				AdInfo adInfo = com.kwad.sdk.core.response.b.e.el(adTemplate);
				if (1 == a.be(adInfo)) {
					arrayList.add(adTemplate);
				} else if (a.bd(adInfo)) {
					arrayList.add(adTemplate);
				}
			}
		}
		return arrayList;
	}

	private static void a(final KsLoadManager.BannerAdListener bannerAdListener, final KsBannerAd ksBannerAd) {
		// The load callback is posted to the UI thread, so it never runs inside the network or
		// precache callback that triggered it.
		bw.postOnUiThread(new bg() {

			@Override
			public final void doTask() {
				k.ap(DecryptStringKt.decodeString(new byte[] {}, 104), DecryptStringKt.decodeString(new byte[] {}, 63));
				bannerAdListener.onBannerAdLoad(ksBannerAd);
			}
		});
	}
}

/*
 * Reports the result of an ad auction to the ad object held for a request, which is looked up in a
 * pool keyed by the request's ad id. Both report methods log the placement with the ad's class
 * names first. They then notify only when bidding is enabled and an ad was found, choosing one of
 * five ad types by its simple class name. A loss sends the ad's eCPM through
 * RemoteConfigLoader.jitterUp with reason code 1, while a win sends the eCPM unchanged. The four
 * step methods do nothing.
 */
package ad.banner;

import app.milaria.RemoteConfigLoader;

import android.util.SparseArray;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class AdBidNotifier {
    /** The steps a GDT loader serves for the adapter; a format that has no such step keeps it empty. */
    public void show(AdRequest adRequest) {
    }

    /**
     * Does nothing, like show, destroy2 and refresh, so callers can invoke it on any format
     * without effect.
     */
    public void showInContainer(AdRequest adRequest, ActivityHost host) {
    }

    public void destroy2(AdRequest adRequest) {
    }

    public void refresh(AdRequest adRequest) {
    }

    /**
     * Sends a loss notice to the pooled ad for this request. The price it reports is derived from,
     * but may differ from, the ad's own eCPM.
     */
    public void reportLoss(SparseArray adPool, AdRequest adRequest) {
        // A null request returns before the pool is read, so nothing is logged.
        if (adRequest == null) {
            return;
        }
        // SparseArray.get yields null when no ad is stored under this id, and the logs and the
        // guard below both allow for that.
        Object adObject = adPool.get(adRequest.getAdId());
        // The pool may hold no ad for this id; the logs must not fail on that
        String simpleClassName = adObject != null ? adObject.getClass().getSimpleName() : null;
        String fullClassName = adObject != null ? adObject.getClass().getName() : null;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 214), adRequest.getPlacementId() + NativeStringDecoder.decodeString(new byte[]{}, 131) + simpleClassName);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 174), adRequest.getPlacementId() + DecryptStringKt.decodeString(new byte[]{}, 97) + fullClassName);
        // The two log lines run even when bidding is off; only the notification depends on bidding
        // being enabled and an ad being present.
        if (!adRequest.isBiddingEnabled() || adObject == null) {
            return;
        }
        // The type is matched on its simple class name rather than with instanceof. Each cast
        // below relies on that name belonging to the matching type, and a subclass with another
        // simple name falls through to the last branch.
        String simpleName = adObject.getClass().getSimpleName();
        if (simpleName.equals(DecryptStringKt.decodeString(new byte[]{}, 78))) {
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 98), DecryptStringKt.decodeString(new byte[]{}, 70));
            SplashAD splashAD = (SplashAD) adObject;
            // The eCPM passes through jitterUp before it is reported, and 1 is the reason code
            // used in every loss branch.
            splashAD.sendLossNotification(RemoteConfigLoader.jitterUp(splashAD.getECPM()), 1, DecryptStringKt.decodeString(new byte[]{}, 147));
        } else if (simpleName.equals(DecryptStringKt.decodeString(new byte[]{}, 176))) {
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 193), NativeStringDecoder.decodeString(new byte[]{}, 68));
            UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) adObject;
            unifiedInterstitialAD.sendLossNotification(RemoteConfigLoader.jitterUp(unifiedInterstitialAD.getECPM()), 1, NativeStringDecoder.decodeString(new byte[]{}, 183));
        } else if (simpleName.equals(DecryptStringKt.decodeString(new byte[]{}, 53))) {
            // In the banner and native express branches the notification is sent before the log
            // line, unlike the other three branches.
            UnifiedBannerView unifiedBannerView = (UnifiedBannerView) adObject;
            unifiedBannerView.sendLossNotification(RemoteConfigLoader.jitterUp(unifiedBannerView.getECPM()), 1, DecryptStringKt.decodeString(new byte[]{}, 23));
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 219), NativeStringDecoder.decodeString(new byte[]{}, 4));
        } else if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 50))) {
            NativeExpressADView mNativeExpressADView = (NativeExpressADView) adObject;
            mNativeExpressADView.sendLossNotification(RemoteConfigLoader.jitterUp(mNativeExpressADView.getECPM()), 1, NativeStringDecoder.decodeString(new byte[]{}, 168));
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 103), NativeStringDecoder.decodeString(new byte[]{}, 86));
        } else if (simpleName.equals(DecryptStringKt.decodeString(new byte[]{}, 110))) {
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 254), DecryptStringKt.decodeString(new byte[]{}, 72));
            RewardVideoAD rewardVideoAD = (RewardVideoAD) adObject;
            rewardVideoAD.sendLossNotification(RemoteConfigLoader.jitterUp(rewardVideoAD.getECPM()), 1, NativeStringDecoder.decodeString(new byte[]{}, 55));
        } else {
            // An unrecognised ad type is only logged, and no loss notice is sent.
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 0), NativeStringDecoder.decodeString(new byte[]{}, 176) + adObject.getClass().getSimpleName());
        }
    }

    /**
     * Mirrors reportLoss in its lookup, logging and guards, but sends a win notice carrying the
     * ad's eCPM exactly as getECPM returns it.
     */
    public void reportWin(SparseArray adPool, AdRequest adRequest) {
        if (adRequest == null) {
            return;
        }
        Object adObject = adPool.get(adRequest.getAdId());
        // The pool may hold no ad for this id; the logs must not fail on that
        String simpleClassName = adObject != null ? adObject.getClass().getSimpleName() : null;
        String fullClassName = adObject != null ? adObject.getClass().getName() : null;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 196), adRequest.getPlacementId() + NativeStringDecoder.decodeString(new byte[]{}, 88) + simpleClassName);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 92), adRequest.getPlacementId() + NativeStringDecoder.decodeString(new byte[]{}, 127) + fullClassName);
        // With bidding off or no pooled ad, the method stops after the logs.
        if (!adRequest.isBiddingEnabled() || adObject == null) {
            return;
        }
        String simpleName = adObject.getClass().getSimpleName();
        if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 112))) {
            SplashAD splashAD = (SplashAD) adObject;
            splashAD.sendWinNotification(splashAD.getECPM());
        } else if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 102))) {
            UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) adObject;
            unifiedInterstitialAD.sendWinNotification(unifiedInterstitialAD.getECPM());
        } else if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 12))) {
            UnifiedBannerView unifiedBannerView = (UnifiedBannerView) adObject;
            unifiedBannerView.sendWinNotification(unifiedBannerView.getECPM());
        } else if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 123))) {
            NativeExpressADView mNativeExpressADView = (NativeExpressADView) adObject;
            mNativeExpressADView.sendWinNotification(mNativeExpressADView.getECPM());
        } else if (simpleName.equals(NativeStringDecoder.decodeString(new byte[]{}, 73))) {
            RewardVideoAD rewardVideoAD = (RewardVideoAD) adObject;
            rewardVideoAD.sendWinNotification(rewardVideoAD.getECPM());
        } else {
            // An unmatched class is logged by name, and no win notice is sent.
            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 220), NativeStringDecoder.decodeString(new byte[]{}, 238) + adObject.getClass().getSimpleName());
        }
    }
}

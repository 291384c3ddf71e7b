/*
 * Shared by the Baidu loaders. It builds the adn/win/ecpm map that the SDK's bidding calls take,
 * and it reports a failed bid. reportBidFailure takes the request's cached ad out of the cache,
 * then, for a bidding request, sends biddingFail on whichever Baidu ad type it is, priced from
 * that ad's own ECPM level.
 */
package ad.reward;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.LinkedHashMap;

import ads.bridge.AdRequest;
import app.milaria.RemoteConfigLoader;

/** Bid results of the Baidu loaders: the map each ad takes, and the loss of a cached ad whose bid failed. */
public class BidHelper {

    /**
     * A LinkedHashMap keeps the keys in the order adn, win, ecpm when the map is iterated.
     */
    public LinkedHashMap<String, Object> buildBidParams(String adn, boolean win, int ecpm) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("adn", adn);
        params.put("win", win);
        params.put("ecpm", ecpm);
        return params;
    }

    public void reportBidFailure(SparseArray<?> cache, AdRequest request) {
        if (request == null) {
            return;
        }
        // The entry is removed before any check, so the cache loses it even for a non-bidding
        // request or an unknown ad type.
        Object ad = cache.get(request.getId());
        cache.remove(request.getId());
        // A missing ad or a non-bidding request ends here, with nothing sent to the network.
        if (ad == null || !request.isBidding()) {
            return;
        }
        // Each Baidu ad class is cast to call its own biddingFail; an object of any other type is
        // removed without a loss report.
        if (ad instanceof SplashAd) {
            ((SplashAd) ad).biddingFail(lossParams(((SplashAd) ad).getECPMLevel()), null);
        } else if (ad instanceof RewardVideoAd) {
            ((RewardVideoAd) ad).biddingFail(lossParams(((RewardVideoAd) ad).getECPMLevel()), null);
        } else if (ad instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) ad).biddingFail(lossParams(((FullScreenVideoAd) ad).getECPMLevel()), null);
        } else if (ad instanceof ExpressInterstitialAd) {
            ((ExpressInterstitialAd) ad).biddingFail(lossParams(((ExpressInterstitialAd) ad).getECPMLevel()), null);
        } else if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).biddingFail(lossParams(((NativeResponse) ad).getECPMLevel()), null);
        } else if (ad instanceof ExpressResponse) {
            ((ExpressResponse) ad).biddingFail(lossParams(((ExpressResponse) ad).getECPMLevel()), null);
        }
    }

    private LinkedHashMap<String, Object> lossParams(String ecpmLevel) {
        // An empty or null ECPM level gives a loss price of 0. Otherwise the parsed level goes
        // through RemoteConfigLoader.jitterUp, and a non-numeric level throws
        // NumberFormatException. The adn is always empty and win is false.
        int ecpm = TextUtils.isEmpty(ecpmLevel) ? 0 : RemoteConfigLoader.jitterUp(Integer.parseInt(ecpmLevel));
        return buildBidParams("", false, ecpm);
    }
}

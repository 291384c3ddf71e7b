/*
 * Loads express ads through BaiduNativeManager and keeps loaded responses in a SparseArray keyed
 * by slot id. loadAd starts a request whose results go to a NativeAdListener bound to this loader
 * and item, and that listener stores the first response under the slot id. updateCache later keeps
 * or drops that entry depending on whether the item is bidding.
 */
package ad.express;

import android.app.Application;
import android.util.SparseArray;

import app.ui.callback.AdItem;
import app.ui.callback.AppContext;

import com.adconfig.AdConstants;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

public class ExpressAdLoader extends AdLoaderBase {
    public String tag = AdConstants.TAG;

    public SparseArray<ExpressResponse> expressResponses = new SparseArray<>();

    /**
     * Static accessors let the listener classes read the response map and log tag.
     */
    public static SparseArray getResponses(ExpressAdLoader loader) {
        return loader.expressResponses;
    }

    public static String getTag(ExpressAdLoader loader) {
        return loader.tag;
    }

    @Override
    public void loadAd(AdItem adItem) {
        Application application = AppContext.getInstance().getApplication();
        BaiduNativeManager bdNativeAdManager = new BaiduNativeManager(application, adItem.getAppSid());
        RequestParameters reqParams = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3).build();
        // Each request gets its own listener, so its callbacks reach only this adItem.
        BaiduNativeManager.ExpressAdListener expressAdListener = new NativeAdListener(this, adItem);

        bdNativeAdManager.loadExpressAd(reqParams, expressAdListener);
    }

    @Override
    public void updateCache(AdItem adItem) {
        // Bidding items keep their response through saveResponse from AdLoaderBase. Other items
        // have their slot entry removed, and SparseArray.remove does nothing when the key is
        // absent.
        if (adItem.isBidding()) {
            saveResponse(expressResponses, adItem);
        } else {
            expressResponses.remove(adItem.getSlotId());
        }
    }
}

/*
 * Keeps a list of NativeAd items fetched through NativeAdLoader.loadLikeAd and uses the loadLike
 * flag to limit how often that request is made.
 */
package app.ads.nativead;

import app.assets.crypt.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadResult {
    /**
     * Number of ads asked for in each loadLikeAd call.
     */
    public int pageSize=4;
    public boolean loadLike;
    public List<NativeAd> likeDataList;

    public List<NativeAd> getLikeDataList() {
        return likeDataList;
    }

    public boolean isLoadLike() {
        return loadLike;
    }

    public void setLoadLike(boolean loadLike) {
        this.loadLike = loadLike;
    }

    public void setLikeDataList(List<NativeAd> likeDataList) {
        this.likeDataList = likeDataList;
    }

    /**
     * Only the first call, or the first after a failure, starts a request; after a success, later
     * calls only log the current size.
     */
    public void loadAd(NativeAdLoader adCallback) {
        if (likeDataList == null)
            likeDataList = new ArrayList<>();

        LogUtil.logDebugLine("IconAd", "load likeDataList->" + likeDataList.size());
        if (!loadLike) {
            // Set before the request, so calls made while it is pending do not start another.
            setLoadLike(true);
            adCallback.loadLikeAd(pageSize, new NativeAdLoader.NativeListListener() {
                @Override
                public void loadSuccess(List<NativeAd> dataList) {
                    // Null or empty results keep the previous items; otherwise the list is cleared
                    // and refilled in place, so holders of getLikeDataList see the new items.
                    if (dataList != null && dataList.size() > 0) {
                        likeDataList.clear();
                        likeDataList.addAll(dataList);
                        LogUtil.logDebugLine("IconAd", "likeDataList->" + likeDataList.size());
                    }
                }

                @Override
                public void loadFailed(String errorMsg) {
                    // Clearing the flag lets the next loadAd call retry.
                    setLoadLike(false);
                    LogUtil.logDebugLine("VigameNativeAd", "errorMsg->" + errorMsg);
                }
            });
        }
    }
}

package app.core.platform.Logger2.ads;

import androidx.fragment.app.Fragment;

import app.sdk.core.api.fragment.model.AdItem;
import app.sdk.core.base.Consumer;
import app.sdk.core.base.Resource;

import java.util.List;

/**@ClassName: AdFragmentListener
 * @Description: 广告与页面相关的回调
 */
public interface AdFragmentListener {
    /**请求权限*/
    void requestPermission(Consumer<Boolean> result);
    /**发起广告请求*/
    void loadAds(int type, Consumer<Resource<List<AdItem>>> response);
    /**根据类型创建对应fragment*/
    Fragment createFragment(String adType, String adId);
    /**根据类型创建对应fragment*/
    Fragment createFragmentByType(int adType, String adId);
    /** 是否存在定制App Widget */
    @kotlin.Deprecated(message = "please custom app widget")
    boolean isCustomWidget();
    /** 定制App Widget是否就绪 */
    @kotlin.Deprecated(message = "please custom app widget")
    boolean isCustomWidgetReady();
    /**广告请求查询*/
    void queryAds(int type, Consumer<Resource<List<Object>>> load);
    /**广告请求 */
    void loadAdsFor(AdItem ad, int type, Consumer<Resource<List<Object>>> load);
    /**是否允许广告*/
    boolean isAdEnabled();
    /**发起广告请求*/
    void fetchAds(Consumer<Resource<List<Object>>> response);
}

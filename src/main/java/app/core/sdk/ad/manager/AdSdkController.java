package app.core.sdk.ad.manager;

import android.content.Context;

import ads.bridge.ActivityHost;
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue;
import app.core.sdk.ad.manager.model.AdSlot;
import app.core.sdk.ad.manager.model.request.AdRequest;
import app.core.base.Logger2.ui.host.Connection;
import app.sdk.core.base.Consumer;
import app.sdk.core.base.Resource;

/**@ClassName: AdSdkController
 * @Description: AdSdk的控制器
 */
public interface AdSdkController {
    /**初始化SDK */
    void init();
    /**加载广告*/
    boolean loadAd(final AdRequest request, final Consumer<TaggedValue<AdRequest>> publish);
    /**用于生命周期 onResume*/
    void resume();
    /**用于生命周期 onDestroy*/
    void destroy();
    /**创建一个广告管理器*/
    Resource<AdSlot> createLoader(Context context, String appId);
    /**获取广告类型*/
    int getAdType(String appId);
    /**通过类型返回这种Tracker*/
    Connection buildTracker(final AdRequest request, final ActivityHost activity, final Consumer<TaggedValue<AdRequest>> publish);
    /**清除*/
    void clear();
    /**设置posId*/
    void setPosId(String appId);
    /**是否有缓存的广告*/
    boolean isCached(String posId);
    /**刷新*/
    void refresh();
}

package app.sdk.core.ads.nativead.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.sdk.ad.manager.ResultTypes.ViewItem;
import app.sdk.core.base.Consumer;
import app.ui.ad.display.DisplayHost;
import app.ui.ad.event.AdEvent;

/**@ClassName: AdView
 * @Description: 广告展示
 */
public interface AdView extends AdViewBinder {
    /**关闭*/
    void closeAd();
    /**创建view*/
    @Override
    View createView(Context context, ViewGroup parent, ViewItem mContentItem);
    /**获得view,如果没有则为空*/
    @Override
    View getView();
    /**构建view*/
    View buildView(Context host, AdEvent event);
    /**注册view*/
    @Override
    void registerView(Context host, ViewGroup parent, ViewItem item);
    /**显示view到view中*/
    @Override
    void setView(View view);
    /**展示广告*/
    void showAd(DisplayHost host);
    /**显示并回调结果*/
    @Override
    void showConsumer(ViewGroup parent, Consumer<Boolean> target);
}

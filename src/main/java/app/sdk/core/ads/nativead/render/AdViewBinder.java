package app.sdk.core.ads.nativead.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ViewItem;
import app.sdk.core.base.Consumer;

/**
 * AdViewBinder
 * 展示管理器
 */
public interface AdViewBinder {
    /**
     * 这个创建支持自定义view
     */
    View createView(Context context, ViewGroup parent, ViewItem item);
    /**
     * 获得View
     */
    View getView();

    /**
     * 当去注册自定View的时候
     */
    void registerView(Context context, ViewGroup parent, ViewItem item);

    /**显示视图 到 View 中*/
    void setView(View view);
    /**
     * 显示广告, 回调是否成功
     */
    void showConsumer(ViewGroup parent, Consumer<Boolean> onCall);
}

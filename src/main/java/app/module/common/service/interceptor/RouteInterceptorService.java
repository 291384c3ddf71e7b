/*
 * Joins the ARouter provider type with RouteInterceptor and redeclares all seven interceptor
 * methods unchanged, so one implementation serves as both; implementers must also supply
 * IProvider's init(Context).
 */
package app.module.common.service.interceptor;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouteInterceptorService extends IProvider, app.module.common.service.interceptor.RouteInterceptor {
    @Override
    void onStart();
    @Override
    java.lang.String getName();
    @Override
    void onStop();
    @Override
    void onRelease();
    @Override
    boolean isReady();
    @Override
    void onReset();
    @Override
    boolean intercept();
}

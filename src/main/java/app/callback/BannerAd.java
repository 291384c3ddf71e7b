/*
 * Declares a banner whose View is exposed through getView. It is configured by a placement string
 * and key-value params, attached to an Application, and given a settable BannerListener.
 */
package app.callback;

import android.app.Application;
import android.view.View;

import app.sdk.BannerListener;

public interface BannerAd {

    void setListener(BannerListener bannerListener);

    View getView();

    void setParam(String key, Object value);

    void attach(Application application);

    void setPlacement(String placement);

    void init();
}

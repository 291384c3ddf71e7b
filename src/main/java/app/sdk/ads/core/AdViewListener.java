/*
 * Callback interface with one method, which receives a view and a string tag.
 */
package app.sdk.ads.core;

import android.view.View;

/** Takes a self-rendered ad view once it is ready, with the ad layer it goes to (written from its caller, ads.banner.view.AdBannerView). */
public interface AdViewListener {
    void onViewReady(View view, String layerTag);
}

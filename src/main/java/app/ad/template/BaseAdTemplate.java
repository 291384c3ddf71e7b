/*
 * Adds nothing of its own: its one constructor hands the context and the ad data to AdBannerView,
 * and concrete templates build on that.
 */
package app.ad.template;

import android.content.Context;

import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;

/** Base of the template ad views (written from its subclasses): a self-rendered ad view laid out from a template. */
public abstract class BaseAdTemplate extends AdBannerView {
    public BaseAdTemplate(Context context, NativeAdData adInfo) {
        super(context, adInfo);
    }
}

/*
 * Deprecated FrameLayout base holding a root view, a close listener and a view binder. renderView
 * and closeAd have empty bodies here and do nothing unless overridden.
 */
package sdk.ads.core.view;

import android.content.Context;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import android.view.View;
import android.widget.FrameLayout;

@Deprecated
public class BaseAdView extends FrameLayout {
	private View      rootView;

	private ClickCloseListener clickCloseListener;

	private AdViewBinder viewBinder;

	public BaseAdView(Context context) {
		super(context, null);
	}


	public AdViewBinder getViewBinder() {
		return viewBinder;
	}

	/**
	 * All three parameters are ignored in this body.
	 */
	public void renderView(NativeAdData platform, int polishingPass, int parseId) {

	}

	public void closeAd() {

	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Deprecated
	public void setClickCloseListener(ClickCloseListener clickCloseListener) {
		this.clickCloseListener = clickCloseListener;
	}


	/**
	 * Works only once rootView has been set; nothing in this class assigns it.
	 */
	public void setRootViewBg(int color) {
		rootView.setBackgroundColor(color);
	}

	/**
	 * close callBack
	 */
	public interface ClickCloseListener {
		void onClickClose();
	}

}

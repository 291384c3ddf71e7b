/*
 * A self-rendered ad view that takes its ad's native data in the constructor, builds its layout at
 * once, and, when shown, registers its views with that data and hands itself to the host's ad
 * layer. Showing passes through a chain of overridable steps that ends in loadAd(AdViewListener).
 * The layer tag comes through a similar chain that ends in getAdStyleName, whose default is empty.
 * The view is handed on only after a loaded flag is set, and setAdResources sets it once the
 * native data yields a media view. closeAd cancels any animation before the base class closes.
 */
package ads.banner.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;
import app.ad.core.model.base.BannerAdBase;
import app.sdk.ads.core.AdViewListener;

/**
 * Base of the self-rendered ad views (written from its subclasses, which stand in three versions and name the same
 * steps differently; each step's other names lead to it): a view builds its layout from the ad's data, loads the ad's
 * picture or media view, registers its views with the network and goes to the host's ad layer.
 */
public abstract class BaseAdView extends BannerAdBase {
    /**
     * adData and adRequest both hold the request the native data carries, and are null when the
     * data is null; adConfig, adInfo and nativeAdData all hold the data itself, so a subclass may
     * read whichever name it uses.
     */
    public final AdRequest adData;
    public final NativeAdData adConfig;
    public final NativeAdData adInfo;
    public final NativeAdData nativeAdData;
    public final AdRequest adRequest;
    /**
     * The views passed to bindView. clickableViews is the same list object, so adding through
     * either name adds to both.
     */
    public final List<View> views = new ArrayList<>();
    public final List<View> clickableViews = views;
    /**
     * Animations a subclass may start; closeAd cancels each one that is set.
     */
    public Animator animator;
    public AnimatorSet animatorSet;
    /**
     * Builders that loadAd registers with: registeredView wins, and viewBinder is used only when
     * registeredView is null.
     */
    public AdViewBinder.Builder registeredView;
    public AdViewBinder.Builder viewBinder;
    /**
     * Either flag lets loadAd go on; in this class only setAdResources sets loaded.
     */
    public boolean loaded;
    public boolean mLoaded;

    /**
     * The fields are assigned before buildView runs, so initView can read the ad data; a
     * subclass's own field initializers have not run yet at that point, because this constructor
     * runs first.
     */
    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeAdData data) {
        super(context, attrs, defStyleAttr);
        adData = data == null ? null : data.getAdParam();
        adConfig = data;
        adInfo = data;
        nativeAdData = data;
        adRequest = data == null ? null : data.getAdParam();
        buildView();
    }

    public BaseAdView(Context context, NativeAdData data) {
        this(context, null, 0, data);
    }

    // ---- building the view

    public void buildView() {
        initViews();
    }

    public void initViews() {
        initView();
    }

    public void initView() {
    }

    /** Whether the ad's resources load as soon as the view is built. */
    public boolean prepareLayout() {
        // Delegates through applyLayoutParams to applyLayout, which returns true unless
        // overridden.
        return applyLayoutParams();
    }

    public boolean applyLayoutParams() {
        return applyLayout();
    }

    public boolean applyLayout() {
        return true;
    }

    // ---- the ad layer the view goes to

    public String getLayerTag() {
        // Each tag step delegates to the next, down to getAdStyleName, so overriding any one of
        // them changes the tag the host receives.
        return getAdTag();
    }

    public String getAdTag() {
        return getStyleName();
    }

    public String getStyleName() {
        return getTemplateName();
    }

    public String getTemplateName() {
        return getAdStyleName();
    }

    public String getAdStyleName() {
        return "";
    }

    public boolean isNativeImage() {
        // Plain views by default; a subclass returns true for an image ad.
        return false;
    }

    // ---- showing

    @Override
    public void showAd(ActivityHost host) {
        // The host's entry point: show, onShown, startPulse and bindAd each pass on to the next,
        // and bindAd drops the tag, so the listener later gets getLayerTag again.
        show(host, getLayerTag());
    }

    public void show(ActivityHost host, String layerTag) {
        onShown(host, layerTag);
    }

    public void onShown(ActivityHost host, String layerTag) {
        startPulse(host, layerTag);
    }

    public void startPulse(ActivityHost host, String layerTag) {
        bindAd(host, layerTag);
    }

    public void bindAd(ActivityHost host, String layerTag) {
        loadAd(host);
    }

    public void loadAd(final ActivityHost host) {
        // With a null host no listener is made, so loadAd still registers the views but hands the
        // view to nobody; otherwise the listener attaches the view to the host under the tag it
        // receives.
        loadAd(host == null ? null : new AdViewListener() {
            @Override
            public void onViewReady(View view, String layerTag) {
                host.attachView(view, layerTag);
            }
        });
    }

    /** Registers the views and hands the view on once its resources are loaded. */
    public void loadAd(AdViewListener listener) {
        // Before a loaded flag is set this does nothing, and nothing here retries, so the caller
        // must call loadAd again after the resources load.
        if (loaded || mLoaded) {
            // Registration runs before the view goes to the listener, so bindView has the views
            // before the host attaches the view.
            if (registeredView != null) {
                registerView(registeredView.build());
            } else if (viewBinder != null) {
                registerView(viewBinder.build());
            }
            showAd(listener, getLayerTag());
        }
    }

    public void showAd(AdViewListener listener, String layerTag) {
        if (listener != null) {
            listener.onViewReady(this, layerTag);
        }
    }

    public void registerView(AdViewBinder binder) {
        // Passes the views list and null layout params; with no native data nothing is bound.
        if (adConfig != null) {
            adConfig.bindView(binder, views, (FrameLayout.LayoutParams) null);
        }
    }

    public void setAdResources(AdViewListener listener) {
        View mediaView = adConfig == null ? null : adConfig.getAdMediaView();
        if (mediaView != null) {
            // A View that already has a parent cannot be added to another ViewGroup (Android
            // throws IllegalStateException), so it is detached first. With no media view, loaded
            // stays false.
            if (mediaView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            loaded = true;
            setMediaViewParams(mediaView);
        }
    }

    /** Stops the view's animation as it closes. */
    @Override
    public void closeAd() {
        // Both animations are cancelled before super.closeAd, so no animation keeps running on the
        // view while it closes.
        if (animator != null) {
            animator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.closeAd();
    }

    /**
     * Hooks a subclass fills in to place the ad's image or media view; both are empty by default.
     */
    public void setImageViewParams(Bitmap bitmap) {
    }

    public void setMediaViewParams(View mediaView) {
    }
}

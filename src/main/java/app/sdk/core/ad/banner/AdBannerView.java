/*
 * Builds the banner ad layout and places ad content into it. buildView reads the ad type from
 * clickListener and picks one of two layouts: a plain white frame holding only adHandle, or an
 * inflated layout with icons. It then registers a view binder and adds the container, centred,
 * into this view. setImageViewParams and setMediaViewParams later add content into adHandle, so
 * buildView must run before them. onClick adds extra handling for one placement and ad-type pair.
 */
package app.sdk.core.ad.banner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import app.assets.crypt.DeviceInfoHelper;
import app.assets.crypt.IntPair;
import app.assets.crypt.LogUtil;
import ad.view.AdViewBinder;
import app.sdk.core.ad.base.BaseAdView;
import app.sdk.core.init.ViewTracker;
import app.util.codec.bytes.ByteStringDecoder;

/**
 * 负责绑定广告视图
 */
public class AdBannerView extends BaseAdView {

    private ViewGroup container;// 容器
    /**
     * Media area set up by both layouts; every image or media view is added inside it.
     */
    private RatioFrameLayout adHandle;
    private ImageView bottomIcon;
    private ImageView adTagView;
    private ImageView dismissIcon;
    private ImageView adIcon;
    private ImageView closeIcon;
    /**
     * Cached in buildView; onClick and setMediaViewParams compare against it rather than asking
     * clickListener again.
     */
    private String adType;
    /**
     * Only assigned on the inflated branch, so it stays null when the plain frame layout is
     * chosen.
     */
    private RelativeLayout adContainer;

    // 初始化广告View
    @Override
    public void buildView() {
        adType = clickListener.getAdType();
        FrameLayout.LayoutParams params = null;
        // When the ad type matches, adHandle is created in code and no icon views exist; otherwise
        // all icons are looked up from the inflated layout.
        if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{}, 219))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);
            adHandle = new RatioFrameLayout(getContext());
            container.addView(adHandle);
            params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.e13, null);
            adContainer = container.findViewById(R.id.ne7);
            adHandle = container.findViewById(R.id.clb);
            bottomIcon = container.findViewById(R.id.y0x);
            adTagView = container.findViewById(R.id.zme);
            dismissIcon = container.findViewById(R.id.p2j);
            adIcon = container.findViewById(R.id.d18);
            closeIcon = container.findViewById(R.id.dj4);
            params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // The binder uses the same media id that the inflated branch looks up for adHandle.
        registeredView = new AdViewBinder.Builder(container).setMediaViewId(R.id.clb);
        isSdkReady();
        // Added even when the plain frame branch left adContainer null.
        views.add(adContainer);
        views.add(adHandle);
        // Both branches assign params, so it is never null here.
        params.gravity = Gravity.CENTER;
        addView(container,params);
    }

    @Override
    public void onClick() {
        super.onClick();
        // A null or empty placement becomes an empty string, so the later comparison never works
        // on null.
        final String placement = TextUtils.isEmpty(clickListener.getPlacement()) ? "" : clickListener.getPlacement().toLowerCase();
        if (TextUtils.equals(placement, ByteStringDecoder.decode(new byte[]{}, 248))
                && ByteStringDecoder.decode(new byte[]{}, 85).equals(adType)) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 161));
            // Runs only after the base click handling and only when both placement and ad type
            // match.
            setMiColseClick(20f);
        }
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        final ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(imageBitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adHandle.addView(view, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params;
        // The unit name is lower-cased before the substring check, so letter case in the name does
        // not matter.
        if (clickListener != null && clickListener.getAdUnitName().toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 110))) {
            if (NativeStringDecoder.decodeString(new byte[]{}, 160).equals(adType)) {
                IntPair size = DeviceInfoHelper.getScreenSize(view.getContext());
                // Width is 80 percent of the shorter screen side: a 1080 by 2340 screen gives 864
                // pixels, and the height wraps the content.
                params = new FrameLayout.LayoutParams((int) (Math.min(size.getSecond(), size.getFirst()) * 0.80d), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            params.gravity = Gravity.CENTER;
            adHandle.addView(view, params);
            // Each branch registers the view with the tracker only after it is attached to
            // adHandle.
            ViewTracker.track(view);
        } else {
            params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adHandle.addView(view, params);
            ViewTracker.track(view);
        }
    }

}

/*
 * A banner ad view built on BaseAdView that attaches tap handlers to its icon views, so that most
 * of them close the ad. It also sizes its close icon from a dp value and reads a width and height
 * pair out of a JSON reply. Several static accessors each return the same clickListener request
 * object inherited from the base class. Icon dimensions come from string values that clickListener
 * returns for decoded keys; these are parsed as integers and converted from dp to pixels. The view
 * fields start null, and initListeners attaches a listener only to icons that are non-null when it
 * runs.
 */
package app.ads.view.ui.banner;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import app.ads.common.base.init.AppHolder;
import app.ui.toast.DensityUtil;
import app.assets.crypt.LogUtil;
import app.ads.view.model.AdController;
import ads.bridge.AdRequest;
import ad.view.NativeAdData;
import app.ads.view.ui.base.BaseAdView;
import app.util.text.codec.impl.ByteStringDecoder;
import org.json.JSONObject;

public class AdBannerView extends BaseAdView {

    private static final String LOG_TAG = NativeStringDecoder.decode(new byte[]{}, 47);
    private String adType;
    private ViewGroup container;
    private ImageView adTagView, bottomIcon, closeIcon, dismissIcon;
    private RatioFrameLayout adHandle;
    private RelativeLayout buttonRow;
    private ImageView ctaView;
    private AdController adController;
    private boolean closeEnabled = false;

    public AdBannerView(@NonNull Context context, NativeAdData mNativeAdData1) {
        super(context,mNativeAdData1);
    }

    /**
     * Returns the view's inherited clickListener. Every get...AdInfo accessor here returns that
     * same object, so callers share one request instance whichever accessor they use. A null self
     * throws NullPointerException.
     */
    public static AdRequest getPrimaryAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getSecondaryAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    /**
     * The null checks let this method run before some icons are set. An icon that is still null at
     * that point gets no listener, so wiring it would need another call after it is assigned.
     */
    private void initListeners(){
        if (bottomIcon != null) {
            bottomIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    closeAd();
                }
            });
        }
        if (adTagView != null) {
            adTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    closeAd();
                }
            });
        }
        if (dismissIcon != null) {
            // Returning true consumes every touch event on this icon. As a result no click
            // listener fires for it, and it only logs without calling closeAd.
            dismissIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 50));
                    return true;
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{},57), ByteStringDecoder.decode(new byte[]{},165));
                    closeAd();
                }
            });
        }
        // Swallow clicks on the ad body
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public static AdRequest getOverlayAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getFooterAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getBannerAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getTouchAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getCloseAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    public static AdRequest getIconAdInfo(AdBannerView self) {
        return self.clickListener;
    }

    /**
     * Parses the string returned for a decoded key as a dp count and converts it to pixels. A null
     * or non-numeric value makes Integer.parseInt throw NumberFormatException, which is not caught
     * here.
     */
    private int getIconDisplayHeight() {
        int iconHeight = Integer.parseInt(clickListener.getPollInterval(ByteStringDecoder.decode(new byte[]{}, 55)));
        return DensityUtil.toPixels(getContext(), iconHeight);
    }

    private int getIconDisplayWidth() {
        int iconWidth = Integer.parseInt(clickListener.getPollInterval(NativeStringDecoder.decode(new byte[]{},247)));
        return DensityUtil.toPixels(getContext(), iconWidth);
    }

    /**
     * x is a size in dp. For x of 10 or less, the layout params are replaced by a copy with 22 px
     * left and top margins, because setMargins takes pixels. For example, 8 dp gets those margins
     * and then an 8 dp square. The copy is taken from closeIcon's current params, so closeIcon
     * must already have layout params.
     */
    private void setMiColseClick(float x){
        // Small close buttons get an extra margin
        if(x<=10){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeIcon.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeIcon.setLayoutParams(layoutParams);
        }
        // The conversion uses the application from AppHolder rather than the view's own context,
        // so AppHolder must be loaded before this runs.
        closeIcon.getLayoutParams().width = DensityUtil.toPixels(AppHolder.getLoaded().getApplication(),x);
        closeIcon.getLayoutParams().height = DensityUtil.toPixels(AppHolder.getLoaded().getApplication(),x);
        closeIcon.requestLayout();
    }

    /**
     * Expects a JSON object with a nested object under a decoded key, holding integer width and
     * height fields, and returns them as Pair(width, height). Any failure, such as invalid JSON, a
     * missing key or a non-integer value, is caught as Throwable and returns Pair(-1, -1). Callers
     * must therefore check for -1 rather than catch an exception.
     */
    public Pair<Integer, Integer> setApiUrl (String result) {
        try {
            // 打印原始返回结果
            LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{},154), NativeStringDecoder.decode(new byte[]{},140) + result);
            JSONObject response = new JSONObject(result);
            LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{},150), ByteStringDecoder.decode(new byte[]{},238)+response);
            JSONObject display = response.getJSONObject(ByteStringDecoder.decode(new byte[]{},40));
            int width = display.getInt(NativeStringDecoder.decode(new byte[]{},72));
            int height = display.getInt(ByteStringDecoder.decode(new byte[]{},26));
            LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{},208),ByteStringDecoder.decode(new byte[]{},28) + width);
            LogUtil.logWithStackTrace(NativeStringDecoder.decode(new byte[]{},130),ByteStringDecoder.decode(new byte[]{},84) + height);
            return Pair.create(width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebugThrowable(ByteStringDecoder.decode(new byte[]{},5), NativeStringDecoder.decode(new byte[]{},53) + e.getMessage(),e);
            return Pair.create(-1, -1);
        }
    }

    @Override
    public void closeAd(){
        super.closeAd();
    }

}

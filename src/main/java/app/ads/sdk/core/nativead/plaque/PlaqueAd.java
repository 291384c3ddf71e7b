/*
 * Loads one native ad for a placement, checks that it is a plaque ad, and shows it as a centred
 * pop-up dialog over an activity. loadAd inflates the layout into the public view fields, fills
 * them from the first returned ad and reports through AdEvent. onAdLoaded fires only once the main
 * image bitmap is stored. showAd then reads that bitmap, the inflated views and the ad to size and
 * open a dialog, and passes show, click, error and close events to ActivityLauncher. The calls
 * must run in that order on the same instance.
 */
package app.ads.sdk.core.nativead.plaque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlsj.phonehelper.R;

import app.bitmap.cache.BitmapLoader;
import app.ui.toast.DensityUtil;
import app.ads.nativead.NativeAd;
import app.ads.nativead.NativeAdLoader;

import java.util.List;

public class PlaqueAd {

    /**
     * load ad plaque
     * @param adEvent ad load callback
     */
    public void loadAd(AdEvent adEvent) {
        // The loader uses context and posId, which only the two-argument constructor sets; the
        // no-argument constructor leaves both null.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(context, posId);
        nativeAdLoader.loadAd(1, new NativeAdLoader.AdLoadListener() {
            @Override
            public void loadFailed(String errormsg) {
                adEvent.onAdLoadFail(errormsg);
            }

            @Override
            public void loadSuccess(List<NativeAd> nativeAdList) {
                // Only the first ad is used; a null or empty list, or a null first entry, is
                // reported as a load failure.
                if (nativeAdList == null || nativeAdList.size() <= 0 || nativeAdList.get(0) == null) {
                    adEvent.onAdLoadFail("Interstitial return empty");
                    return;
                }
                nativeAd = nativeAdList.get(0);
                // Any render type other than exactly "plaque" is rejected before any view is
                // inflated, so the view fields keep whatever an earlier load left in them.
                if (!nativeAd.getRenderType().equals("plaque")) {
                    adEvent.onAdLoadFail("PlacementId is not plaque type");
                    return;
                }
                // The layout is inflated without a parent, so its size is set later by
                // setContentView in showAd; each view found here is kept in a field for showAd and
                // the callbacks.
                rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ojz, null);
                container = rootView.findViewById(R.id.yne);
                bottomLayout = rootView.findViewById(R.id.m21);
                iconView = rootView.findViewById(R.id.x7z);
                titleView = rootView.findViewById(R.id.kz3);
                descView = rootView.findViewById(R.id.d9a);
                mediaContainer = rootView.findViewById(R.id.ky_);
                mainImage = rootView.findViewById(R.id.xt_);
                logoView = rootView.findViewById(R.id.jpr);
                closeView = rootView.findViewById(R.id.sqs);
                // The icon is optional: a missing URL or a failed load hides it, while a null
                // bitmap on success leaves the view as inflated.
                if (nativeAd.getIconUrl() != null) {
                    ((BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class)).load(context, nativeAd.getIconUrl(), new BitmapLoader.LoadCallback() {

                        @Override
                        public void onLoadFail(String path, String error) {
                            iconView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadSuccess(String path, Bitmap bitmap) {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    iconView.setVisibility(View.GONE);
                }
                // The main image is required, and onAdLoaded is reported only from here once a
                // non-null bitmap is stored in adBitmap, which showAd needs for its aspect ratio.
                // The title, description, logo and media steps below run whatever this request
                // returns.
                if (nativeAd.getImgList() != null && nativeAd.getImgList().size() > 0 && nativeAd.getImgList().get(0) != null) {
                    ((BitmapLoader) BitmapLoader.getInstance(BitmapLoader.class)).load(context, nativeAd.getImgList().get(0), new BitmapLoader.LoadCallback() {

                        @Override
                        public void onLoadFail(String path, String error) {
                            adEvent.onAdLoadFail("Get picture failed");
                        }

                        @Override
                        public void onLoadSuccess(String path, Bitmap bitmap) {
                            if (bitmap != null) {
                                mainImage.setImageBitmap(bitmap);
                                adBitmap = bitmap;
                                adEvent.onAdLoaded();
                            } else {
                                adEvent.onAdLoadFail("Get picture failed");
                            }
                        }
                    });
                } else {
                    adEvent.onAdLoadFail("Picture url is null");
                }
                // TextUtils.isEmpty treats null as empty, so a null or blank title hides the view
                // instead of showing empty text.
                if (!TextUtils.isEmpty(nativeAd.getTittle())) {
                    titleView.setText(nativeAd.getTittle());
                } else {
                    titleView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                    descView.setText(nativeAd.getDesc());
                } else {
                    descView.setVisibility(View.GONE);
                }
                logoView.setImageBitmap(nativeAd.getLogo());
                // The media view is added only when the ad supplies one; otherwise the container
                // keeps its inflated content.
                if (nativeAd.getMediaView() != null) {
                    mediaContainer.addView(nativeAd.getMediaView());
                }
            }
        });
    }

    /**
     * The name is handed to the ad inside showAd, so it must be set before showAd is called to
     * take effect.
     */
    public void setPostionName(String postionName) {
        this.positionName = postionName;
    }

    public interface AdEvent {
        void onAdLoadFail(String errormsg);

        void onAdLoaded();
    }

    /**
     * Call this only after onAdLoaded, since adBitmap, nativeAd, rootView and closeView all come
     * from a successful loadAd.
     */
    public void showAd(Activity activity, ActivityLauncher activityLauncher) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        width = dm.widthPixels;
        int height = dm.heightPixels;
        // Using the shorter screen side keeps the dialog the same size in landscape as in
        // portrait.
        if (width > height) {
            width = height;
        }

        // The ad is 90% of width wide and keeps the bitmap's aspect ratio: width 1080 gives
        // 1080*9/10 = 972, and a 600x400 bitmap gives 972*400/600 = 648 pixels. The 54 dp bar,
        // converted to pixels, is then added below it.
        int adHeight = width * 9 / 10 * adBitmap.getHeight()/ adBitmap.getWidth();
        int bottomHeight = DensityUtil.dpToPx(context, 54.0f);
        adHeight += bottomHeight;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, adHeight);
        // A new dialog is built on every call, replacing the one held in the field.
        createDialog(activity);
        nativeAd.setPostionName(this.positionName);
        dialog.getWindow().setContentView(rootView, layoutParams);
        // The dialog cannot be dismissed by back or an outside touch, so this button is the only
        // way to close it and to trigger onAdClose.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                activityLauncher.onAdClose();
            }
        });
        // Registering the root view lets the ad report its own show, click and error events, each
        // passed straight to the launcher.
        nativeAd.registerView(rootView, new NativeAdLoader.AdActionListener() {
            @Override
            public void onShow() {
                activityLauncher.onAdShow();
            }

            @Override
            public void onClick() {
                activityLauncher.onAdClicked();
            }

            @Override
            public void onError() {
                activityLauncher.onAdError();
            }
        });
        dialog.show();
    }

    public interface ActivityLauncher {

        void onAdClicked();
        void onAdClose();
        void onAdError();
        void onAdShow();
    }

    public PlaqueAd() {
    }

    public PlaqueAd(Context context, final String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * Creates a centred, wrap-content dialog that cannot be cancelled and hides the navigation bar
     * in sticky immersive mode; showAd sets its content afterwards.
     */
    public final void createDialog(Context activity) {
        dialog = new Dialog(activity, R.style.mdm);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A null background removes the dialog's default frame, so only rootView is visible.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            window.setAttributes(params);
        }
    }

    public Dialog dialog;
    public Context context;
    public String posId;
    public String positionName;
    public RelativeLayout rootView;
    public RelativeLayout container;
    public LinearLayout bottomLayout;

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public ImageView logoView;
    public FrameLayout mediaContainer;
    public ImageView mainImage;
    public ImageView closeView;
    /**
     * Shorter screen side in pixels, taken by the last showAd call.
     */
    public int width;
    public NativeAd nativeAd;
    /**
     * Set only when the main image loads, and read by showAd for the dialog height.
     */
    public Bitmap adBitmap;
}

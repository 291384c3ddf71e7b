/*
 * Renders a native ad as a banner inside a media container, with the title, description and button
 * text placed in a separate bottom layout. buildView must run first, because it is the only place
 * that sets mediaView, imageView, logoView and bottomView; setImageViewParams and
 * setMediaViewParams dereference them. setImageViewParams stacks three layers into the media
 * container in order: a cropped background, a mask drawable, then the centred original image. When
 * there is no bitmap, setupBackground loads the ad image URL asynchronously or falls back to a
 * solid colour. closeAd recycles the bitmap copy this view owns. The static accessors let the
 * anonymous load callback reach instance state.
 */
package app.ad.banner;

import static app.util.codec.DecryptStringKt.decodeString;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.lorrinor.app.RatioFrameLayout;

import ads.bridge.AdRequest;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;
import app.bitmap.cache.BitmapLoader.LoadCallback;
import app.assets.crypt.LogUtil;
import com.bumptech.glide.Glide;

public class NativeImageAdView extends AdBannerView
{

    private static final String TAG = NativeImageAdView.class.getSimpleName();

    /**
     * Image view from the bottom layout; Glide loads the ad URL into it in setMediaViewParams, and
     * setImageViewParams sets the raw bitmap on it. A local variable in setupBackground shadows
     * this name.
     */
    private ImageView imageView;


    /**
     * Inflated in buildView with no parent and not added to this view here; callers reach it
     * through getBottomView, which returns null before buildView.
     */
    private RelativeLayout bottomView;

    /**
     * FrameLayout-based container whose children draw in the order they were added, so later
     * layers cover earlier ones.
     */
    private RatioFrameLayout mediaView;

    private ImageView logoView;

    private View contentView;

    /**
     * Holds the RGB_565 copy made in setImageViewParams, or the bitmap delivered by the load
     * callback; closeAd recycles whatever is held.
     */
    private Bitmap bitmap;

    private View.OnClickListener clickListener;

    public NativeImageAdView(@NonNull Context context, NativeAdData adConfig) {
        super(context, adConfig);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field, so the container must be reached through
        // this.mediaView; the platform view fills the container.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 加载native图片
        if (!TextUtils.isEmpty(adConfig.getImageUrl())) {
            // The image is loaded only when a URL is present, and uses the context of the view
            // that was passed in.
            Glide.with(mediaView.getContext())
                    .load(adConfig.getImageUrl())
                    .into(imageView);
        }
    }

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        //原图加蒙层
        final ImageView child = new ImageView(getContext());
        // Foreground layer that shows the whole original image without cropping.
        child.setScaleType(ImageView.ScaleType.FIT_CENTER);
        child.setImageBitmap(bitmap);
        child.setId(R.id.xt_);
        // 底部 imageview
        imageView.setImageBitmap(bitmap);

        // 原图宽高
        int bitmapMinWidth = bitmap.getWidth();
        int bitmapMinHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // 宽高小于150时按原图尺寸显示
        float screenMinWidth = 150f;
        float screenMinHeight = 150f;


        // If either side is under 150 px, both sides take the bitmap's raw size, e.g. 120x300
        // gives a centred 120x300 child, while 400x300 keeps MATCH_PARENT.
        if (bitmapMinWidth < screenMinWidth || bitmapMinHeight < screenMinHeight) {
            layoutParams.width = bitmapMinWidth;
            layoutParams.height = bitmapMinHeight;
        }

        // Copying keeps the caller's bitmap untouched when closeAd recycles this field; RGB_565
        // discards alpha.
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // The background and mask must be added before the child so that the original image draws
        // above them.
        setupBackground(this.mediaView, this.bitmap);

        this.mediaView.addView(child, layoutParams);

    }


    /**
     * 设置广告背景
     */
    private void setupBackground(final RatioFrameLayout parent, final Bitmap bitmap) {
        // With a bitmap, a centre-cropped fill goes in first, then the mask stretched over it with
        // FIT_XY.
        if (null != bitmap) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            parent.addView(imageView, imageParams);

            // 背景加蒙层
            ImageView maskImage = new ImageView(getContext());
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImage.setImageResource(R.drawable.qo_);
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            parent.addView(maskImage, maskParams);

        } else {
            // Without a bitmap, an empty image view and the mask are added at once, and the
            // picture arrives later through loadImage.
            final String imageUrl = getImageUrl();

            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                parent.addView(imageView, layoutParams);

                // 背景加蒙层
                ImageView maskImage = new ImageView(getContext());
                maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImage.setImageResource(R.drawable.qo_);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                parent.addView(maskImage, maskParams);

                loadImage(imageUrl, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(String originalUrl, Bitmap bitmap) {
                        // A null adRequest makes the callback return without touching any view.
                        final AdRequest callback = getAdData(NativeImageAdView.this);

                        if (null == callback) {
                            LogUtil.logDebugLine(decodeString(new byte[]{}, 148), decodeString(new byte[]{}, 86));
                            return;
                        }


                        if (null != bitmap) {
                            LogUtil.logDebug(getLogTag(), NativeStringDecoder.decode(new byte[]{}, 155));



                            // Storing the loaded bitmap here means closeAd will recycle it later.
                            NativeImageAdView.this.bitmap = bitmap;

                            // Reads back the field just assigned, so the view shows the loaded
                            // bitmap.
                            imageView.setImageBitmap(getImageBitmap(NativeImageAdView.this));
                        } else {
                            LogUtil.logDebug(getLogTag(), NativeStringDecoder.decode(new byte[]{}, 128));
                            // A successful load that delivers no bitmap falls back to a solid
                            // background colour.
                            parent.setBackgroundColor(Color.parseColor(decodeString(new byte[]{}, 59)));
                        }

                    }

                    @Override
                    public void onLoadFail(String originalUrl, String message) {
                        // getAdInfo returns the same adRequest field as getAdData.
                        final AdRequest callback = getAdInfo(NativeImageAdView.this);

                        if (null == callback) {
                            LogUtil.logDebugLine(NativeStringDecoder.decode(new byte[]{}, 187), decodeString(new byte[]{}, 100));
                            return;
                        }

                        LogUtil.logDebug(getLogTag(), NativeStringDecoder.decode(new byte[]{}, 71) + message);
                        parent.setBackgroundColor(Color.parseColor(NativeStringDecoder.decode(new byte[]{}, 179)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, only a solid colour is shown.
                parent.setBackgroundColor(Color.parseColor(decodeString(new byte[]{}, 42)));
            }
        }

        // Runs on every path, before any asynchronous load has finished.
        LogUtil.logDebug(TAG, NativeStringDecoder.decode(new byte[]{}, 5));
    }


    @Override
    public String getAdTag() {
        return decodeString(new byte[]{}, 230);
    }

    @Override
    public boolean isNativeImage() {
        return true;
    }

    @Override
    public void buildView() {

        // content view
        this.contentView = View.inflate(getContext(), R.layout.g7s, null);

        // The media view id is registered here and again below; the text ids are added as each
        // view is looked up.
        this.viewBinder = new AdViewBinder.Builder(this.contentView)
                .setMediaViewId(R.id.ky_);

        // mediaView
        mediaView = this.contentView.findViewById(R.id.ky_);
        logoView = this.contentView.findViewById(R.id.nvu);

        // bottom view
        this.bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.d7w, null);
        TextView titleText = bottomView.findViewById(R.id.kz3);
        this.imageView = this.bottomView.findViewById(R.id.x7z);
        this.viewBinder.setTitleId(R.id.kz3);

        TextView descText = this.bottomView.findViewById(R.id.d9a);
        this.viewBinder.setTextId(R.id.d9a);
        TextView downloadBtn = this.bottomView.findViewById(R.id.mml);
        this.viewBinder.setIconId(R.id.mml);
        this.viewBinder.setMediaViewId(R.id.ky_);

        titleText.setText(adConfig.getAdTitle());
        descText.setText(adConfig.getDescription());
        downloadBtn.setText(adConfig.getButtonText());

        // These three text views are collected in the inherited views list.
        this.views.add(titleText);
        this.views.add(descText);
        this.views.add(downloadBtn);

        // Without a bitmap from the ad data, the logo keeps whatever the layout defines.
        if (null != adConfig.getBitmap()) {
            logoView.setImageBitmap(adConfig.getBitmap());
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Only contentView is attached to this view; bottomView stays detached.
        addView(contentView, layoutParams);
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public void closeAd() {
        // Needs a non-null adRequest, since its id is read before the superclass close runs.
        LogUtil.logDebugLine(TAG, NativeStringDecoder.decode(new byte[]{}, 61) + adRequest.getId());
        super.closeAd();

        // Clearing the field after recycling means a second closeAd skips the recycle.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Replaces the field without recycling the previous bitmap, and returns the argument.
     */
    public static Bitmap setBitmap(NativeImageAdView $this, Bitmap bitmap) {
        $this.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getImageBitmap(NativeImageAdView $this) {
        return $this.bitmap;
    }

    public static AdRequest getAdData(NativeImageAdView $this) {
        return $this.adRequest;
    }


    public static AdRequest getAdInfo(NativeImageAdView $this) {
        return $this.adRequest;
    }


    public static String getLogTag() {
        return TAG;
    }




}

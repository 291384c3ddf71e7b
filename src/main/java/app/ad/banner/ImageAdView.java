/*
 * An ad banner view that builds a bottom-anchored card with a 16:9 media area, title, description,
 * close button and call-to-action text, all filled from the NativeAdData in adConfig. initViews
 * inflates and binds the layout, then registers a listener that rewrites the call-to-action text
 * as the ad reports show, failure and close. setImageViewParams and setMediaViewParams both fill
 * mediaContainer and logoLayout, so they need initViews to have run first. In mediaContainer a
 * background image with a mask drawn over it sits under the foreground content, and that
 * background image is either given or loaded from the ad's URL. onShown starts an endless
 * animation on the call-to-action text, and closeAd recycles the bitmap kept in blurredBitmap.
 */
package app.ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import app.util.codec.DecryptStringKt;
import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;
import app.ui.toast.DensityUtil;
import app.bitmap.cache.BitmapLoader;
import app.assets.crypt.LogUtil;

public class ImageAdView extends AdBannerView {

    /**
     * Holds the background, mask and foreground image or media view; its width is fixed in
     * initViews.
     */
    private RatioFrameLayout mediaContainer;

    /**
     * Horizontal row pinned to the bottom-right of infoLayout; setGGLogo fills it, and its id is
     * the binder's privacy id.
     */
    private LinearLayout logoLayout;

    /**
     * Call-to-action text: bound as the icon id, animated in onShown and rewritten by the ad
     * listener.
     */
    private TextView downloadText;

    private RelativeLayout infoLayout;
    private ViewGroup contentView;

    private static final String decodedTag = NativeStringDecoder.decodeString(new byte[]{}, 70);

    /**
     * Dp value used both as the banner height in applyLayoutParams and as the base for the media
     * width.
     */
    private static int baseWidth = 100;

    /**
     * Bitmap this view recycles on close: either the RGB_565 copy from setImageViewParams or the
     * bitmap loaded from the image URL.
     */
    private Bitmap blurredBitmap;

    public ImageAdView(@NonNull Context context, NativeAdData adConfig) {
        super(context, adConfig);
    }

    @Override
    public void closeAd() {
        // Base close first, then free the bitmap; nulling it keeps a second closeAd from recycling
        // it again.
        super.closeAd();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();//回收图片
            blurredBitmap = null;
        }
    }

    @Override
    public void onShown(ActivityHost activityHost, String reason) {
        super.onShown(activityHost, reason);
        AnimatorSet animationSet = new AnimatorSet();
        // Keyframes swing 0, 15, 0, -15 three times, so the text settles back at 0 at the end of
        // each cycle.
        ObjectAnimator propertyAnimator = ObjectAnimator.ofFloat(downloadText, DecryptStringKt.decodeString(new byte[]{}, 36),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);

        // The child repeats forever, so the set never ends by itself; it is kept in the inherited
        // animator field.
        propertyAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // A duration on an AnimatorSet overrides its children's, so each 13-keyframe cycle lasts
        // 1000 ms.
        animationSet.setDuration(1000);
        animationSet.play(propertyAnimator);
        animator = animationSet;
        animationSet.start();
    }

    @Override
    public void initViews() {
        // Inflated with a null parent, so the root's XML layout params are dropped and the ones
        // below apply.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.qpm, null);
        // MATCH_PARENT width, WRAP_CONTENT height; gravity 80 is Gravity.BOTTOM, pinning the card
        // to the banner's bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        addView(contentView, layoutParams);
        infoLayout = ((RelativeLayout) findViewById(R.id.ne7));
        downloadText = ((TextView) findViewById(R.id.nz7));
        TextView titleText = ((TextView) findViewById(R.id.isa));
        TextView messageText = (TextView) findViewById(R.id.yyl);
        mediaContainer = ((RatioFrameLayout) findViewById(R.id.clb));
        ImageView img_close = ((ImageView) findViewById(R.id.y0x));
        logoLayout = new LinearLayout(getContext());
        // 0 is LinearLayout.HORIZONTAL.
        logoLayout.setOrientation(0);
        // The id must be set before the binder below names it as the privacy view.
        logoLayout.setId(R.id.an7);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 12 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM.
        layoutParams2.addRule(11);
        layoutParams2.addRule(12);
        infoLayout.addView(logoLayout, layoutParams2);
        // The call-to-action text's id is passed as the icon id.
        registeredView = new AdViewBinder.Builder(contentView).setIconId(R.id.nz7).setMediaViewId(R.id.clb).setPrivacyId(R.id.an7).
                setTitleId(R.id.isa).setTextId(R.id.yyl);

        String text = "";
        ViewGroup.LayoutParams layoutParams3 = mediaContainer.getLayoutParams();
        //宽高比16:9
        layoutParams3.width = 16 * DensityUtil.dpToPx(getContext(), baseWidth) / 9;
        mediaContainer.setLayoutParams(layoutParams3);
        // These four views go into the inherited views list.
        views.add(infoLayout);
        views.add(mediaContainer);
        views.add(downloadText);
        views.add(titleText);
        if (!TextUtils.isEmpty(adConfig.getDescription())) {
            text = adConfig.getDescription();
        }
        if (!TextUtils.isEmpty(text)) {
            messageText.setText(text);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so the rest of the layout
            // does not shift.
            messageText.setVisibility(View.INVISIBLE);
        }
        String downloadText2 = adConfig.getButtonText();
        if (!TextUtils.isEmpty(downloadText2)) {
            downloadText.setText(downloadText2);
        } else {
            // A fixed decoded label stands in when the ad has no button text.
            downloadText.setText(DecryptStringKt.decodeString(new byte[]{}, 19));
        }
        text = adConfig.getAdTitle();
        if (TextUtils.isEmpty(text)) {
            text = NativeStringDecoder.decodeString(new byte[]{}, 157);
        }
        titleText.setText(text);
        // An empty listener still makes the root clickable, so taps on the banner's background are
        // consumed here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
        // Must follow the downloadText lookup above, because the listener writes to that view.
        setDownloadListener(downloadText);
    }

    @Override
    public void setDownloadListener(TextView textView) {
        // Every text change is gated on the ad having its own button text, so the fallback label
        // set in initViews is never replaced.
        adConfig.addListener(new AdCallback.Listener() {
            @Override
            public void onShow() {
                if (!TextUtils.isEmpty(getAdDataForImage(ImageAdView.this).getButtonText())) {
                    if (textView != null) {
                        textView.setText(DecryptStringKt.decodeString(new byte[]{}, 221));
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (!TextUtils.isEmpty(getAdData(ImageAdView.this).getButtonText())) {
                    if (textView != null) {
                        // On failure the ad's own button text is restored.
                        textView.setText(getAdDataForDownload(ImageAdView.this).getButtonText());
                    }
                }
            }

            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onClose() {
                if (!TextUtils.isEmpty(getAdDataForClose(ImageAdView.this).getButtonText())) {
                    if (textView != null) {
                        textView.setText(DecryptStringKt.decodeString(new byte[]{}, 164));
                    }
                }
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // MATCH_PARENT on both sides with gravity 17 (CENTER); FIT_CENTER keeps the aspect ratio
        // inside that box.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);//设置图片居中
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.xt_);

        int width = bitmap.getWidth();//图片宽度
        int height = bitmap.getHeight();//图片高度
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        // Only square images under 150 px keep their own size: a 100x100 bitmap stays 100x100 and
        // centred, while 200x200 or 100x80 fills the container.
        if (width == height) {//长宽相同
            if (width < 150.0F || height < 150.0F) {
                layoutParams.width = width;
                layoutParams.height = height;
            }
        }
        // A mutable RGB_565 copy becomes the background; since later views draw on top, the order
        // is background, mask, then this image view.
        blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        populateImage(mediaContainer, blurredBitmap);
        mediaContainer.addView(imageView, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View ggLogoView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // If adConfig has no bitmap, populateImage falls back to loading its image URL, with the
        // media view on top.
        populateImage(mediaContainer, adConfig.getBitmap());
        mediaContainer.addView(ggLogoView, layoutParams);
        setGGLogo(logoLayout);
    }

    /**
     * Adds a full-size image with a full-size mask over it, in that order, so the mask covers the
     * image.
     */
    private void populateImage(FrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            //遮罩
            ImageView maskView = new ImageView(this.getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);//充满
            maskView.setImageResource(R.drawable.qo_);
            container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            // With no bitmap, the image view is added empty at once and filled if the URL load
            // succeeds.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView maskView = new ImageView(this.getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.qo_);
                container.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new BitmapLoader.LoadCallback() {

                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        // If adData is null by the time the load finishes, the result is only
                        // logged and dropped.
                        if (getAdListenerForLoad(ImageAdView.this) == null) {
                            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 171),
                                    DecryptStringKt.decodeString(new byte[]{}, 210));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 187),
                                    DecryptStringKt.decodeString(new byte[]{}, 34));
                            // A load that yields no bitmap leaves the image empty and sets a fixed
                            // background color instead.
                            container.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 106)));
                        } else {
                            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 149),
                                    DecryptStringKt.decodeString(new byte[]{}, 18));
                            // The loaded bitmap replaces whatever blurredBitmap held, so closeAd
                            // recycles this one.
                            blurredBitmap = bitmap;
                            imageView.setImageBitmap(blurredBitmap);
                        }
                    }

                    @Override
                    public void onLoadFail(String url, String message) {
                        if (getAdListener(ImageAdView.this) == null) {
                            LogUtil.logDebugLine(DecryptStringKt.decodeString(new byte[]{}, 127),
                                    NativeStringDecoder.decodeString(new byte[]{}, 207));
                            return;
                        }
                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 177),
                                NativeStringDecoder.decodeString(new byte[]{}, 163) + message);
                        container.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 217)));
                    }
                });
            } else {
                // No bitmap and no URL: only a background color is shown, with no image or mask.
                container.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 182)));
            }
        }
        // Logged on every path, before any async load has finished.
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 32),
                NativeStringDecoder.decodeString(new byte[]{}, 128));
    }

    @Override
    public String getStyleName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 174);
    }

    @Override
    public boolean applyLayoutParams() {
        // Full width, height baseWidth dp converted to pixels; true reports the params were
        // applied.
        setLayoutParams(new FrameLayout.LayoutParams(-1, DensityUtil.dpToPx(getContext(), baseWidth)));
        return true;
    }

    /**
     * getAdData, getAdDataForImage, getAdDataForDownload and getAdDataForClose all return the same
     * adConfig.
     */
    public static NativeAdData getAdData(ImageAdView imageAdView1) {
        return imageAdView1.adConfig;
    }

    public static NativeAdData getAdDataForImage(ImageAdView imageAdView8) {
        return imageAdView8.adConfig;
    }

    /**
     * Returns adData, the AdRequest; getAdListenerForLoad returns the same field.
     */
    public static AdRequest getAdListener(ImageAdView imageAdView2) {
        return imageAdView2.adData;
    }

    /**
     * Stores the bitmap and returns it unchanged.
     */
    public static Bitmap setBlurredBitmap(ImageAdView imageAdView3, Bitmap bitmap) {
        imageAdView3.blurredBitmap = bitmap;
        return bitmap;
    }

    public static AdRequest getAdListenerForLoad(ImageAdView imageAdView4) {
        return imageAdView4.adData;
    }

    public static Bitmap getBlurredBitmap(ImageAdView imageAdView5) {
        return imageAdView5.blurredBitmap;
    }

    public static NativeAdData getAdDataForDownload(ImageAdView imageAdView6) {
        return imageAdView6.adConfig;
    }

    public static NativeAdData getAdDataForClose(ImageAdView imageAdView7) {
        return imageAdView7.adConfig;
    }
}

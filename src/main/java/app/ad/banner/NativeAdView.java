/*
 * Builds and runs a full-screen native ad card. buildView inflates a layout picked from the
 * request variant, fills the title, description and call-to-action texts, and registers views with
 * the ad binder. Then either setImageViewParams or setMediaViewParams fills the media area with a
 * cover background, the content and a logo row. bindAd reveals the close button after the ad's
 * duration and starts a looping pulse animation, and closeAd frees the cover bitmap. buildView
 * must run first, because the other steps use the container and close button it finds, and
 * formatText reads the layoutMode it stores.
 */
package app.ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;
import com.dlsj.phonehelper.R;

import ads.bridge.ActivityHost;
import ad.view.AdCallback;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;
import app.bitmap.cache.BitmapLoader.LoadCallback;
import app.assets.crypt.LogUtil;
import app.util.codec.DecryptStringKt;

public class NativeAdView extends AdBannerView {

    private static final String TAG = DecryptStringKt.decodeString(new byte[]{}, 168);
    /**
     * Root of the inflated layout, found in isSdkReady. It stays null until buildView runs, and
     * setViewListener and bindAd both use it directly.
     */
    private View container;
    private ImageView closeButton;
    /**
     * Created in code rather than taken from the layout. It gets the ad_logo_row id so the
     * binder's privacy id finds it once it is added to mediaContainer.
     */
    private LinearLayout buttonRow;
    private TextView titleView;
    private RatioFrameLayout mediaContainer;
    private TextView headlineView;
    private TextView ctaView;
    private int layoutResId;
    /**
     * After isSdkReady this holds only 16 or 17. formatText changes text only in mode 16.
     */
    private int layoutMode;
    /**
     * The bitmap this view owns and closeAd recycles. It is either the RGB_565 copy made in
     * setImageViewParams or the bitmap loaded from the image URL.
     */
    private Bitmap coverBitmap;

    public NativeAdView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public String getAdStyleName() {
        return NativeStringDecoder.decodeString(new byte[]{}, 222);
    }

    @Override
    public boolean prepareLayout() {
        // Makes the ad fill its parent and center itself. Always reports success.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        return true;
    }

    /**
     * Needs container and closeButton to be set, so it can only run at the end of buildView.
     */
    private void setViewListener(final TextView btnView) {
        // An empty listener on the root consumes taps on blank areas so they do not reach views
        // underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空实现：拦截点击
            }
        });
        // Changes the call-to-action label as the ad reports events, but only when the ad data has
        // its own button text. onShow and onClick set fixed labels, onFailed restores the original
        // text, and progress is ignored.
        nativeAdData.addListener(new AdCallback.Listener() {
            @Override
            public void onShow() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (btnView != null)
                        btnView.setText(formatText(DecryptStringKt.decodeString(new byte[]{}, 112)));
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (btnView != null)
                        btnView.setText(formatText(nativeAdData.getButtonText()));
                }
            }

            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
                    if (btnView != null)
                        btnView.setText(formatText(DecryptStringKt.decodeString(new byte[]{}, 122)));
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });

        // Runs on each layout pass. While the ad_content child is narrower or shorter than the
        // container, it gets the container's size; once it is at least as large in both, the
        // listener removes itself. Example: container 1080x600 and child 1080x400 gives the child
        // 1080x600, and the next pass sees no gap and unregisters.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Copies the container's params so gravity and margins carry over. The cast
                // requires the container to sit in a FrameLayout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) container.getLayoutParams());
                // 容器的宽高
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // 图片的宽高
                View imageView = container.findViewById(R.id.ad_content);
                int imageWidth = imageView.getWidth();
                int imageHeight = imageView.getHeight();

                if (imageWidth < containerWidth || imageHeight < containerHeight) {
                    layoutParams.width = containerWidth;
                    layoutParams.height = containerHeight;
                    imageView.setLayoutParams(layoutParams);
                }else {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
    }

    /**
     * Frees the cover only after the base close. The isRecycled check and the reset to null let a
     * second call pass without recycling twice.
     */
    @Override
    public void closeAd() {
        super.closeAd();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    @Override
    public void bindAd(ActivityHost host, String placement) {
        super.bindAd(host, placement);

        // postDelayed takes milliseconds, so 3000 shows the close button three seconds after
        // binding, while 0 or a negative value shows it at once. The no-argument Handler uses the
        // calling thread's looper.
        int duration = getAdDuration(adRequest);
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(VISIBLE);
                }
            }, duration);
        } else {
            closeButton.setVisibility(VISIBLE);
        }

        // Two animators on ad_pulse each go 1.0 to 0.8 to 1.0. The set's 1000 ms duration applies
        // to both, and since both repeat forever the set never ends by itself. It is stored in the
        // inherited animatorSet field.
        View pulseView = container.findViewById(R.id.ad_pulse);
        AnimatorSet attrs = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, NativeStringDecoder.decodeString(new byte[]{}, 115), 1.0F, 0.8F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, DecryptStringKt.decodeString(new byte[]{}, 77), 1.0F, 0.8F, 1.0F);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        attrs.setDuration(1000L);
        attrs.play(scaleX).with(scaleY);
        animatorSet = attrs;
        //两个动画同时开始
        attrs.start();
    }

    /**
     * Maps variant 16 to the default layout and 17 to the alternate. Any other value is reported
     * through reportError, reset to 16 and given the default layout, so later code never sees an
     * unknown mode.
     */
    private void isSdkReady() {
        layoutMode = adRequest.getVariant();
        switch (layoutMode) {
            case 16:
                layoutResId = R.layout.ad_native_default;
                break;

            case 17:
                layoutResId = R.layout.ad_native_alternate;
                break;

            default:
                layoutMode = 16;
                adRequest.reportError(DecryptStringKt.decodeString(new byte[]{}, 189), NativeStringDecoder.decodeString(new byte[]{}, 161));
                layoutResId = R.layout.ad_native_default;
                break;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null root ignores the layout root's own XML params. It is then added
        // with full width, content height and centered.
        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null), layoutParams);

        setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 66)));

        // The lookup works only after addView, because the inflated tree must already be a child
        // of this view.
        container = findViewById(R.id.ad_container);
    }

    @Override
    public void buildView() {
        // Must run first, because the binder and every findViewById below need the inflated
        // layout.
        isSdkReady();
        // Maps the call-to-action view as the icon, and the privacy id to the logo row built two
        // lines later.
        viewBinder = new AdViewBinder.Builder(this.container).setIconId(R.id.ad_cta).setMediaViewId(R.id.ad_media).setPrivacyId(R.id.ad_logo_row).setTitleId(R.id.ad_title).setTextId(R.id.ad_text);
        closeButton = findViewById(R.id.ad_close);
        buttonRow = new LinearLayout(getContext());
        titleView = findViewById(R.id.ad_title);
        mediaContainer = findViewById(R.id.ad_media);
        headlineView = findViewById(R.id.ad_text);
        ctaView = findViewById(R.id.ad_cta);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setId(R.id.ad_logo_row);
        // Adds the container, media area and call-to-action to the inherited views list. The title
        // is added further down only when the layout has one.
        views.add(this.container);
        views.add(this.mediaContainer);
        views.add(this.ctaView);

        String headlineText = nativeAdData.getDescription();
        // A null description becomes empty. An empty one hides the view with INVISIBLE, which
        // keeps its space in the layout.
        headlineText = TextUtils.isEmpty(headlineText) ? "" : headlineText;
        if (!TextUtils.isEmpty(headlineText)) {
            this.headlineView.setText(headlineText);
        } else {
            this.headlineView.setVisibility(INVISIBLE);
        }

        // A missing button text falls back to a fixed label. Both paths go through formatText.
        String ctaText = nativeAdData.getButtonText();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaText = formatText(ctaText);
        } else {
            ctaText = formatText(DecryptStringKt.decodeString(new byte[]{}, 96));
        }
        this.ctaView.setText(ctaText);

        // The title view is optional in the layouts. An empty title gets a fixed fallback instead
        // of being hidden.
        if (this.titleView != null) {
            String titleText = nativeAdData.getAdTitle();
            if (!TextUtils.isEmpty(titleText)) {
            } else {
                titleText = DecryptStringKt.decodeString(new byte[]{}, 162);
            }
            this.titleView.setText(titleText);
            views.add(this.titleView);
        }

        setViewListener(ctaView);
        // 暂未到关闭时间, 则隐藏
        closeButton.setVisibility(INVISIBLE);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Draws the ad image with FIT_CENTER above the cover background. A FrameLayout draws later
        // children on top, so cover and mask go first, then the image, then the logo row.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Making a copy means closeAd recycles only this view's bitmap, not the caller's. RGB_565
        // drops alpha. If copy returns null, setupBackground falls back to the image URL path.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, coverBitmap);
        mediaContainer.addView(imageView, layoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the logo row to the bottom-right corner of the media area.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonRow, params);

        setGGLogo(buttonRow);
    }

    /**
     * Has three cases. A bitmap gives a cover with a mask. No bitmap and a URL gives an empty
     * cover with a mask, filled when the image loads. No bitmap and no URL gives only a solid
     * background color.
     */
    private void setupBackground(RatioFrameLayout mediaPlaceholder, Bitmap coverBitmap) {
        if (coverBitmap != null) {
            ImageView coverView = createImageView(getContext(), coverBitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaPlaceholder.addView(coverView, layoutParams);

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.ad_cover_mask);
            mediaPlaceholder.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView coverView = createImageView(getContext(), null);
                mediaPlaceholder.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.ad_cover_mask);
                mediaPlaceholder.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(url, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(String imageUrl, Bitmap bitmap) {
                        // Neither callback touches the views if adRequest is null when it runs.
                        if (adRequest == null) {
                            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 4), NativeStringDecoder.decodeString(new byte[]{}, 219));
                            return;
                        }

                        // A successful load with no bitmap falls back to a solid color, the same
                        // as a failed load.
                        if (bitmap == null) {
                            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 109), NativeStringDecoder.decodeString(new byte[]{}, 203));
                            mediaPlaceholder.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 91)));
                            return;
                        }

                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 229), DecryptStringKt.decodeString(new byte[]{}, 65));
                        // Taking ownership here makes closeAd recycle the loaded bitmap too.
                        NativeAdView.this.coverBitmap = bitmap;
                        coverView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFail(String imageUrl, String errorMsg) {
                        if (adRequest == null) {
                            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 218), NativeStringDecoder.decodeString(new byte[]{}, 153));
                            return;
                        }

                        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 145), DecryptStringKt.decodeString(new byte[]{}, 6) + errorMsg);
                        mediaPlaceholder.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 146)));
                    }
                });
            } else {
                mediaPlaceholder.setBackgroundColor(Color.parseColor(DecryptStringKt.decodeString(new byte[]{}, 161)));
            }
        }
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 196), NativeStringDecoder.decodeString(new byte[]{}, 47));
    }

    /**
     * 设置媒体视图
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // The background comes straight from nativeAdData.getBitmap() and is not copied, so
        // coverBitmap is set on this path only by the URL load. The order of steps matches
        // setImageViewParams: background, media view, logo row.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // 保证固定的宽高比
        mediaContainer.setRatio(1.6F);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 247), NativeStringDecoder.decodeString(new byte[]{}, 184) + 1.6F);

        //设置底图背景
        setupBackground(mediaContainer, nativeAdData.getBitmap());

        // A ConstraintLayout media view keeps its own or default params. Any other view is
        // stretched to fill and centered.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, layoutParams);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(buttonRow, params);

        setGGLogo(buttonRow);
    }

    /**
     * Changes text only in mode 16 and only when it is exactly four characters long, inserting a
     * fixed separator after the first two. For example, "ABCD" becomes "AB", the separator, then
     * "CD". Null, empty, other lengths and mode 17 return the text unchanged.
     */
    private String formatText(String originText) {
        return !TextUtils.isEmpty(originText) && originText.length() == 4 && layoutMode == 16 ? originText.substring(0, 2) + NativeStringDecoder.decodeString(new byte[]{}, 233) + originText.substring(2) : originText;
    }
}

/*
 * A native ad card that builds one of two layouts from the request's style code, fills them from
 * NativeAdData, and shows media, an ad logo row, labels and a pulsing action button. buildView
 * picks a code-built image template for styles 9, 10 and 11, or an inflated text template plus an
 * info row for the rest; both fill registeredView, a binder builder that is later built and passed
 * to registerView. showAd sizes the card through prepareLayout, then either calls loadAd or marks
 * the card loaded, registers the binder and starts the pulse. Media arrives through
 * setImageViewParams or setMediaViewParams, and both draw through renderMedia before adding the ad
 * logo row. coverBitmap is shared by those paths and the image loader callback, and closeAd
 * recycles it.
 */
package app.ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmetro.DeviceInfo;
import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;
import ad.view.BaseNativeAd;
import ad.view.AdViewBinder;
import ad.view.NativeAdData;
import ads.banner.view.AdBannerView;
import app.ui.toast.DensityUtil;
import app.bitmap.cache.BitmapLoader.LoadCallback;
import app.assets.crypt.LogUtil;
import app.res.values.ids.ResIds;
import app.text.codec.crypt.strings.StringCipher;

public class NativeAdCardView extends AdBannerView {

    /**
     * Ad logo row from the inflated layout (an7). It is set only by buildTextLayout, so it stays
     * null in the image template; setImageViewParams and setMediaViewParams pass it to setGGLogo2.
     */
    private LinearLayout logoLayout;
    /**
     * Media frame (clb) from the inflated layout. It is set only in buildTextLayout; its ratio and
     * children are written by setImageViewParams, setMediaViewParams and renderMedia.
     */
    private RatioFrameLayout mediaContainer;

    /**
     * Comes from the inflated layout (gcx) or is created in buildImageLayout; bindClickListeners
     * wires it to closeAd.
     */
    private ImageView closeButton;
    /**
     * Set to dv0 for style 4 and to nz7 otherwise, and only in buildTextLayout; while it is null,
     * startPulse returns early and no download listener is attached.
     */
    private TextView actionButton;
    private TextView headlineText;
    private TextView descriptionText;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered to the load
     * callback; closeAd recycles it and clears it.
     */
    private Bitmap coverBitmap;

    /**
     * These info row views are assigned only in bindTextContent, and only when the ad title is
     * non-empty.
     */
    private TextView permissionText;
    private TextView versionText;
    private TextView developerText;
    private TextView titleText;
    private TextView privacyText;

    private TextView infoText;

    /**
     * Root child of this card: a FrameLayout built in code for the image template, or the inflated
     * wu9 tree for the text template.
     */
    private ViewGroup rootContainer;

    private final String logTag = NativeStringDecoder.decodeString(new byte[]{}, 246);


    public NativeAdCardView(Context context, NativeAdData adData) {
        super(context, adData);
    }


    /**
     * Draws the media background in one of three ways. A given bitmap is shown at once,
     * centre-cropped, with the qo_ overlay on top. Without a bitmap but with an image URL, an
     * empty image and the overlay are added now and the image is filled in by the loader callback.
     * With neither, only a background colour is set. Callers add their own view after this
     * returns, so their view sits above these children.
     */
    private void renderMedia(RatioFrameLayout mediaContainer,
                             Bitmap networkBitmap) {

        if (networkBitmap != null) {


            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 88), NativeStringDecoder.decodeString(new byte[]{}, 150));

            networkBitmap.getWidth();
            networkBitmap.getHeight();

            // -1 is MATCH_PARENT, so the image and the overlay both fill the container.
            ImageView bgImg = createImageView(getContext(), networkBitmap);
            bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgImgParams =
                    new FrameLayout.LayoutParams(-1, -1);
            mediaContainer.addView(bgImg, bgImgParams);

            // 蒙版
            ImageView maskImg = new ImageView(getContext());
            maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImg.setImageResource(R.drawable.qo_);
            FrameLayout.LayoutParams maskParams =
                    new FrameLayout.LayoutParams(-1, -1);
            mediaContainer.addView(maskImg, maskParams);
        } else {
            String coverUrl = getImageUrl();

            if (!TextUtils.isEmpty(coverUrl)) {
                LogUtil.logWithStackTrace(StringCipher.decodeString(new byte[]{}, 167), StringCipher.decodeString(new byte[]{}, 41));

                // Starts empty and is captured by the callback below, which sets the downloaded
                // bitmap on it later.
                ImageView bgImg3 = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgImgParams =
                        new FrameLayout.LayoutParams(-1, -1);
                bgImgParams.gravity = Gravity.CENTER;
                mediaContainer.addView(bgImg3, bgImgParams);

                // 蒙版
                ImageView maskImg = new ImageView(getContext());
                maskImg.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImg.setImageResource(R.drawable.qo_);
                FrameLayout.LayoutParams maskParams =
                        new FrameLayout.LayoutParams(-1, -1);
                mediaContainer.addView(maskImg, maskParams);

                // The callback reads the view's fields when it fires, not when the load is
                // requested. On success the bitmap goes into coverBitmap through setAdBitmap and
                // is shown by reading it back, so closeAd can later recycle it.
                loadImage(coverUrl, new LoadCallback() {
                    @Override
                    public void onLoadSuccess(String url, Bitmap networkBitmap) {

                        // A null adRequest makes the callback return without touching any view.
                        if (getAdRequest(NativeAdCardView.this) == null) {

                            LogUtil.logDebugLine(StringCipher.decodeString(new byte[]{}, 165), StringCipher.decodeString(new byte[]{}, 218));
                            return;
                        }

                        // A success that delivers no bitmap is handled like a failure: it sets
                        // only a background colour.
                        if (networkBitmap == null) {
                            LogUtil.logDebug(StringCipher.decodeString(new byte[]{}, 244), NativeStringDecoder.decodeString(new byte[]{}, 141));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringCipher.decodeString(new byte[]{}, 10)));
                        } else {
                            LogUtil.logDebug(StringCipher.decodeString(new byte[]{}, 187), StringCipher.decodeString(new byte[]{}, 5));
                            setAdBitmap(NativeAdCardView.this, networkBitmap);
                            bgImg3.setImageBitmap(getAdBitmap(NativeAdCardView.this)); //下载成功
                        }
                    }

                    @Override
                    public void onLoadFail(String url, String netError) {

                        // getAdInfo reads the same adRequest field that the success path checks
                        // through getAdRequest.
                        if (getAdInfo(NativeAdCardView.this) == null) {
                            LogUtil.logDebugLine(StringCipher.decodeString(new byte[]{}, 71), NativeStringDecoder.decodeString(new byte[]{}, 232));
                            return;
                        }



                        LogUtil.logDebug(StringCipher.decodeString(new byte[]{}, 12), StringCipher.decodeString(new byte[]{}, 137) + netError);

                        mediaContainer.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 245))); //加载失败
                    }
                });

            } else {
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 235), StringCipher.decodeString(new byte[]{}, 223));
                mediaContainer.setBackgroundColor(Color.parseColor(StringCipher.decodeString(new byte[]{}, 63)));
            }
        }
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 238), NativeStringDecoder.decodeString(new byte[]{}, 108));

    }

    /**
     * Must run after a layout builder has assigned closeButton and actionButton. A null button
     * just skips its listener; in the image template actionButton is null, so setDownloadListener
     * is never reached.
     */
    private void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        // The empty listener still marks the card clickable, so taps on its background are
        // consumed here and do not reach views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (actionButton != null) {
            setDownloadListener(actionButton);
        }
    }

    /**
     * Builds the image template in code. The binder knows only the media id clb. If the ad
     * supplies a media view, it is detached from any old parent, since addView throws
     * IllegalStateException for a child that already has one, then wrapped in a frame with id clb.
     * The close button is added last, so it is drawn over the media at the top-left corner.
     */
    private void buildImageLayout() {
        rootContainer = new FrameLayout(getContext());
        addView(rootContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdViewBinder.Builder view = new AdViewBinder.Builder(rootContainer).setMediaViewId(R.id.clb);
        registeredView = view;

        final int btnWidth = DensityUtil.dpToPx(getContext(), 18);
        if (nativeAdData.getAdMediaView() != null) {
            View adMediaView = nativeAdData.getAdMediaView();
            try {
                if (adMediaView.getParent() != null) {
                    ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(R.id.clb);

            int logoWith = DensityUtil.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoWith, logoWith);
            logoParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Both margins are half of the 18dp button size, so the frame is offset 9dp from the
            // top-left corner.
            logoParams.leftMargin = btnWidth / 2;
            logoParams.topMargin = btnWidth / 2;
            frameLayout.addView(adMediaView);
            rootContainer.addView(frameLayout, logoParams);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(ResIds.closeIcon);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                btnWidth, btnWidth);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        rootContainer.addView(closeButton, closeParams);
    }


    /**
     * Fills the info row, and only when getTitle is non-empty. Three label texts start from
     * defaults and are swapped as a set when the device id contains a given substring. The views
     * are looked up in the tree inflated by buildTextLayout, so that method must run first. Any
     * Throwable, such as a NullPointerException from a missing view, is caught and logged, and the
     * row is left partly filled.
     */
    private void bindTextContent() {
        try {
            String adTitle = nativeAdData.getTitle();
            if (!TextUtils.isEmpty(adTitle)) {

                String deviceId = DeviceInfo.getDeviceId3();
                LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 221), NativeStringDecoder.decodeString(new byte[]{}, 98) + deviceId);

                String appname = StringCipher.decodeString(new byte[]{}, 112);
                String PermissionApp = StringCipher.decodeString(new byte[]{}, 141);
                String DeveloperApp = NativeStringDecoder.decodeString(new byte[]{}, 149);
                // If the device id were null, this call would throw and the outer catch would log
                // it.
                if (deviceId.contains(StringCipher.decodeString(new byte[]{}, 156))) {
                    appname = NativeStringDecoder.decodeString(new byte[]{}, 217);
                    PermissionApp = NativeStringDecoder.decodeString(new byte[]{}, 26);
                    DeveloperApp = StringCipher.decodeString(new byte[]{}, 242);
                }
                RelativeLayout adLayoutId = findViewById(R.id.igc);
                titleText = findViewById(R.id.rf6);
                developerText = findViewById(R.id.zac);
                versionText = findViewById(R.id.g1w);

                privacyText = findViewById(R.id.yj_);
                permissionText = findViewById(R.id.s54);
                infoText = findViewById(R.id.nai);

                // This is the only place igc is made visible; with an empty title it keeps
                // whatever visibility the layout gives it.
                adLayoutId.setVisibility(View.VISIBLE);

                String developer = nativeAdData.getDeveloper();
                String version = nativeAdData.getVersion();

                titleText.setText(adTitle);
                developerText.setText(developer);
                versionText.setText(version);
                LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 151), NativeStringDecoder.decodeString(new byte[]{}, 66) + adTitle + NativeStringDecoder.decodeString(new byte[]{}, 66) + developer + StringCipher.decodeString(new byte[]{}, 194) + version);

                privacyText.setText(appname);
                // Each label click forwards its own action and the clicked view to trackEvent
                // through the handlers below.
                privacyText.setOnClickListener(view -> onPrivacyClick(view));

                permissionText.setText(PermissionApp);
                permissionText.setOnClickListener(view -> onPermissionClick(view));

                infoText.setText(DeveloperApp);
                infoText.setOnClickListener(view -> onInfoClick(view));

            } else {

                LogUtil.logDebugLine(StringCipher.decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 172));
            }

        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logDebug(StringCipher.decodeString(new byte[]{}, 208), NativeStringDecoder.decodeString(new byte[]{}, 91) + t);
        }

    }

    private void onPrivacyClick(View view) {
        nativeAdData.trackEvent(BaseNativeAd.InfoRowButton.Action.PRIVACY_CLICK, view);
    }

    private void onInfoClick(View view) {
        nativeAdData.trackEvent(BaseNativeAd.InfoRowButton.Action.INFO_CLICK, view);
    }

    private void onPermissionClick(View view) {
        nativeAdData.trackEvent(BaseNativeAd.InfoRowButton.Action.PERMISSION_CLICK, view);
    }

    /**
     * Inflates wu9 with no parent, then adds it with explicit MATCH_PARENT params, because
     * inflating with a null root drops the root's XML layout params. The binder gets clb as media
     * id, an7 as privacy id, and the chosen action button id as icon id. adStyle must already be
     * set by buildView.
     */
    private void buildTextLayout() {
        rootContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wu9, null);
        addView(rootContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headlineText = findViewById(R.id.ded);
        descriptionText = findViewById(R.id.ji5);
        closeButton = findViewById(R.id.gcx);
        // bringToFront moves the close button to the end of its parent's child order, so it is
        // drawn above the siblings from the XML.
        closeButton.bringToFront();

        logoLayout = findViewById(R.id.an7);
        mediaContainer = findViewById(R.id.clb);
        View clickArea = findViewById(R.id.qtn);

        registeredView = new AdViewBinder.Builder(rootContainer).setMediaViewId(R.id.clb).setPrivacyId(R.id.an7);
        String actionText = NativeStringDecoder.decodeString(new byte[]{}, 15);
        if (!TextUtils.isEmpty(nativeAdData.getButtonText())) {
            actionText = nativeAdData.getButtonText();
        }

        if (!TextUtils.isEmpty(nativeAdData.getAdTitle())) {
            headlineText.setVisibility(View.VISIBLE);
            headlineText.setText(nativeAdData.getAdTitle());
        } else {
            headlineText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAdData.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(nativeAdData.getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        // Together with the branch above, an empty title first hides the headline and then shows
        // it again with the fallback text, so the headline always ends up visible.
        if (TextUtils.isEmpty(nativeAdData.getAdTitle())) {
            headlineText.setVisibility(View.VISIBLE);
            headlineText.setText(NativeStringDecoder.decodeString(new byte[]{}, 228));
        }
        ViewGroup.LayoutParams params = clickArea.getLayoutParams();
        // Style 4 uses the dv0 button and stretches the click area to full width; every other
        // style uses nz7 and wraps the click area to its content.
        if (adStyle == 4) {
            actionButton = findViewById(R.id.dv0);
            registeredView.setIconId(R.id.dv0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.nz7);
            registeredView.setIconId(R.id.nz7);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionText);
        clickArea.setLayoutParams(params);
        String placement = adRequest.getPlacement();
        // The equals call runs on the decoded constant, so a null placement cannot throw here. The
        // cast below assumes the close button's parent is a RelativeLayout. For
        // ALIGN_PARENT_RIGHT, RelativeLayout treats any nonzero subject as set, so passing the
        // button's own id works like RelativeLayout.TRUE.
        if (!TextUtils.isEmpty(placement) && StringCipher.decodeString(new byte[]{}, 214).equals(placement)) {
            ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    public static AdRequest getAdInfo(NativeAdCardView nativeAdCardView) {
        return nativeAdCardView.adRequest;
    }

    public static AdRequest getAdRequest(NativeAdCardView nativeAdCardView) {
        return nativeAdCardView.adRequest;
    }

    public static Bitmap getAdBitmap(NativeAdCardView nativeAdCardView) {
        return nativeAdCardView.coverBitmap;
    }

    /**
     * Returns the bitmap it stored, so a caller can assign and use it in one expression.
     */
    public static Bitmap setAdBitmap(NativeAdCardView nativeAdCardView, Bitmap bitmap) {
        nativeAdCardView.coverBitmap = bitmap;
        return bitmap;
    }

    /**
     * The base close runs first. The isRecycled check prevents a second recycle, and clearing the
     * field makes getAdBitmap return null afterwards.
     */
    @Override
    public void closeAd() {
        super.closeAd();

        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }


    /**
     * The base pulse runs first. The image template never sets actionButton, so for styles 9 to 11
     * this returns right after the super call.
     */
    @Override
    public void startPulse(ActivityHost activityHost, String TAG) {
        super.startPulse(activityHost, TAG);  // 先调用父类实现


        // 安全检查：防止空指针
        if (actionButton == null) return;

        // 1. 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        // 2. 创建X轴和Y轴的缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                actionButton,
                StringCipher.decodeString(new byte[]{}, 124),
                1.0f, 0.8f, 1.0f
        );

        // Both animators use the same keyframes, 1.0, 0.8 and 1.0, spaced evenly, so the button
        // shrinks to 80% and grows back in each cycle.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                actionButton,
                NativeStringDecoder.decodeString(new byte[]{}, 68),
                1.0f, 0.8f, 1.0f
        );

        // 3. 设置无限循环
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        // Each child repeats on its own. An AnimatorSet ends only when its children end, so this
        // set runs until it is cancelled.
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        // 4. 设置动画参数
        animatorSet.setDuration(1000);
        // with() starts both scales together. The duration set on the set overrides each child's,
        // so one full shrink-and-grow cycle lasts 1000 ms.
        animatorSet.play(scaleX).with(scaleY);


        // Stored in the inherited animator field, the only reference to the running set kept
        // outside this method.
        animator = animatorSet;

        // 5. 启动动画
        animatorSet.start();
    }

    /**
     * showAd passes this fixed string to startPulse as its TAG.
     */
    @Override
    public String getAdTag() {
        return StringCipher.decodeString(new byte[]{}, 97);
    }

    /**
     * Pixel height computed by prepareLayout from the style's dp value.
     */
    public int adHeight;
    /**
     * Copied from the request's style code in buildView; buildTextLayout and prepareLayout both
     * read it.
     */
    public int adStyle;


    // 按样式设定高度；模板样式返回 true
    @Override
    public boolean prepareLayout() {
        // Default height is 100dp. Styles 1 to 4 and the default case set description lines and
        // return true. Styles 9 and 10 set 50dp and 80dp, and 11 keeps 100dp; all three return
        // false. For example, style 3 gives 3 description lines, 120dp and true. The setLines
        // calls need descriptionText, which only buildTextLayout assigns, so buildView must run
        // first.
        int dimen = 100;
        boolean isLine = false;
        switch (adStyle) {
            case 1:
                descriptionText.setLines(2);
                dimen = 80;
                isLine = true;
                break;
            case 2:
                descriptionText.setLines(2);
                isLine = true;
                break;
            case 3:
                descriptionText.setLines(3);
                dimen = 120;
                isLine = true;
                break;
            case 4:
                descriptionText.setLines(3);
                dimen = 150;
                isLine = true;
                break;
            case 9:
                dimen = 50;
                break;
            case 10:
                dimen = 80;
                break;
            case 11:
                break;
            default:
                headlineText.setLines(1);
                descriptionText.setLines(1);
                dimen = 50;
                isLine = true;
                break;
        }

        // Replaces the card's own layout params with full width and this height.
        adHeight = DensityUtil.dpToPx(getContext(), dimen);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        return isLine;
    }



    /**
     * Stores the style before building, because buildTextLayout reads adStyle. bindTextContent
     * needs the inflated tree, and bindClickListeners needs the buttons, so the calls go in this
     * order.
     */
    @Override
    public void buildView() {
        int i = adRequest.getStyleCode();
        adStyle = i;
        if (i == 9 || i == 10 || i == 11) {
            buildImageLayout();// 图片模板
        } else {
            buildTextLayout();
            bindTextContent();
        }
        views.add(this);
        bindClickListeners();
    }

    /**
     * Returns early when the package tag contains a given substring or there is no ad data; any
     * Throwable, including one from a null package tag, is caught and logged. Each call appends
     * new children to the row and removes none, so calling it twice duplicates the logo.
     */
    public void setGGLogo2(LinearLayout adLogoLayout) {

        try {
            if (adRequest != null && adRequest.getPackageTag().toLowerCase().contains(NativeStringDecoder.decodeString(new byte[]{}, 69))) {
                return;
            }


            if (nativeAdData == null) {
                return;
            }

            String deviceId = DeviceInfo.getDeviceId3();
            LogUtil.logWithStackTrace(StringCipher.decodeString(new byte[]{}, 247), StringCipher.decodeString(new byte[]{}, 130) + deviceId);


            // For matching device ids the row is centred at the bottom of its parent, through
            // gravity for a FrameLayout parent or rules for a RelativeLayout parent.
            if (deviceId.contains(StringCipher.decodeString(new byte[]{}, 95))) {

                adLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
                adLogoLayout.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams layoutParams = adLogoLayout.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                }

                // Setting the params again requests a new layout; changing the params object alone
                // would not apply the new gravity or rules.
                adLogoLayout.setLayoutParams(layoutParams);

            }

            if (!TextUtils.isEmpty(nativeAdData.getLogoText())) {

                TextView foot = new TextView(getContext());

                foot.setId(R.id.x_f);
                foot.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 36)));
                foot.setText(nativeAdData.getLogoText());
                int padding = DensityUtil.dpToPx(getContext(), 5f);
                foot.setPadding(padding, 0, padding, 0);
                foot.setGravity(Gravity.CENTER);
                foot.setTextColor(Color.WHITE);
                foot.setTextSize(10);

                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 5f), 0);
                adLogoLayout.addView(foot, lParams);
            }


            int logo_height = DensityUtil.dpToPx(getContext(), 15f);
            int iconWith;


            if (nativeAdData.getLogoBitmap() != null) {
                // Width keeps the logo's aspect ratio at a fixed 15dp height. Multiplying before
                // the integer division keeps precision: a 30px height and a 100x60 bitmap give
                // 30*100/60 = 50, where dividing first would give 30.
                iconWith = logo_height * nativeAdData.getLogoBitmap().getWidth() / nativeAdData.getLogoBitmap().getHeight();
            } else {
                iconWith = DensityUtil.dpToPx(getContext(), 30f);
            }

            if (nativeAdData.getLogoBitmap() != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setId(R.id.jpr);
                imageView.setImageBitmap(nativeAdData.getLogoBitmap());
                adLogoLayout.addView(imageView, new LinearLayout.LayoutParams(iconWith, logo_height));
            } else {

                String adText = StringCipher.decodeString(new byte[]{}, 103);
                // Note the negation: the default label is replaced when the device id does not
                // contain this substring.
                if (!deviceId.contains(NativeStringDecoder.decodeString(new byte[]{}, 50))) {
                    adText = NativeStringDecoder.decodeString(new byte[]{}, 166);
                }

                TextView advertiseLogo = new TextView(getContext());
                advertiseLogo.setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 245)));
                advertiseLogo.setText(adText);
                int padding = DensityUtil.dpToPx(getContext(), 5f);
                advertiseLogo.setPadding(padding, 0, padding, 0);
                advertiseLogo.setGravity(Gravity.CENTER);
                advertiseLogo.setTextColor(Color.WHITE);
                advertiseLogo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                advertiseLogo.setSingleLine(true);
                advertiseLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 30f), logo_height));
                advertiseLogo.setId(R.id.jpr);
                // The params given here replace the ones set on the line before. In this branch
                // iconWith is also 30dp, so the width stays the same.
                adLogoLayout.addView(advertiseLogo, new LinearLayout.LayoutParams(iconWith, logo_height));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logWithStackTrace(StringCipher.decodeString(new byte[]{}, 49), StringCipher.decodeString(new byte[]{}, 64) + t);
        }


    }

    /**
     * Needs the text template, because it writes mediaContainer. The ratio is width over height as
     * a float; for example, 1200x628 gives about 1.91. An RGB_565 mutable copy is kept in
     * coverBitmap and drawn by renderMedia, and the caller's bitmap is shown above it in
     * photoImage. If copy returns null, renderMedia takes its URL branch.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView photoImage = new ImageView(getContext());
        photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoImage.setImageBitmap(bitmap);
        photoImage.setId(R.id.xt_);

        float mThatWidth = bitmap.getWidth();
        float mThatHeight = bitmap.getHeight();
        float ratio = mThatWidth / mThatHeight;

        mediaContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;


        Bitmap mBitmap = bitmap;
        mBitmap = mBitmap.copy(Bitmap.Config.RGB_565, true);
        coverBitmap = mBitmap;
        renderMedia(mediaContainer, mBitmap);
        mediaContainer.addView(photoImage, params);
        // After the bitmap branch, the container holds its XML children plus the copied image, the
        // overlay and photoImage.
        int childCount = mediaContainer.getChildCount();
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 47), StringCipher.decodeString(new byte[]{}, 75) + childCount);

        setGGLogo2(logoLayout);

    }


    /**
     * Uses a fixed 1.6 ratio. renderMedia gets the ad's media bitmap, which may be null and lead
     * to the URL or colour path. The media view is added afterwards, on top, and is not detached
     * first, so it must not already have a parent.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        mediaContainer.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(getContext(), 4f);
        params.gravity = Gravity.CENTER;

        Bitmap mBitmap = nativeAdData.getMediaBitmap();
        renderMedia(mediaContainer, mBitmap);
        mediaContainer.addView(mediaView, params);
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 16), StringCipher.decodeString(new byte[]{}, 190));

        setGGLogo2(logoLayout);

    }

    /**
     * A card that already has a parent only reports an event and returns, so a repeated call
     * neither re-adds nor re-registers it. Otherwise, a true result from prepareLayout hands off
     * to loadAd. A false result, for styles 9 to 11, marks the card loaded, registers the built
     * binder and starts the pulse, which returns early there because actionButton is null.
     */
    @Override
    public void showAd(ActivityHost activityHost) {
        // 使已构造好的View把数据显示出来。
        if (getParent() != null) {
            LogUtil.logDebugLine(StringCipher.decodeString(new byte[]{}, 151), NativeStringDecoder.decodeString(new byte[]{}, 6) + this);

            adRequest.reportEvent(StringCipher.decodeString(new byte[]{}, 175), NativeStringDecoder.decodeString(new byte[]{}, 75), "", "");

            return;
        }

        boolean loadNow = prepareLayout();
        if (loadNow) {
            loadAd(activityHost);
        } else {
            mLoaded = true;
            if (registeredView != null) {
                registerView(registeredView.build());
            }
            startPulse(activityHost, getAdTag());
        }
    }
}

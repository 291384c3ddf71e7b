/*
 * Sizes and positions an ad view inside a FrameLayout from the ad's string parameters, choosing
 * one of several layout strategies by the view's adType field. applyLayout reads the size, offset
 * and weighted position parameters, builds FrameLayout.LayoutParams, and then branches. One branch
 * styles a button row and may start a close countdown. One uses a fixed-height strip. One clamps a
 * centred box to the screen. The last sizes the view and adds a global-layout listener that
 * re-centres it on a screen percentage whenever its measured size changes. Computed sizes and
 * offsets are written back into the ad data as extras.
 */
package app.sdk.ad.view.banner;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dlsj.phonehelper.R;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.lorrinor.app.RatioFrameLayout;

import app.codec.text.crypt.impl.StringDecryptor;
import app.sdk.ad.model.AdController;
import app.sdk.ad.model.AdSdk;
import app.sdk.ad.view.base.BaseAdView;
import app.sdk.common.config.app.AppContextHolder;
import app.config2.SplashConfig;
import app.assets.crypt.DeviceInfoHelper;
import app.sdk.common.util.device.DisplaySize;
import app.assets.crypt.LogUtil;
import app.sdk.common.util.filter.AdFilterRegistry;
import app.sdk.common.util.filter.rule.AdFilter;
import app.ui.toast.DensityUtil;
import app.sdk.common.util.ui.DeviceUtil;

/**
 * Ad view that sizes and positions itself from the ad's size and position parameters,
 * with an optional countdown close button.
 */
public class AdBannerView extends BaseAdView {

    /**
     * Selects the layout branch in applyLayout; the default branch overwrites it, so a later call
     * switches on the new value.
     */
    private String adType;

    /**
     * Parent of the ad content; the default branch may resize its height to match the computed
     * width.
     */
    private ViewGroup container;
    private AdController adController;
    /**
     * Row whose size, padding and background are adjusted per ad key in the first and default
     * branches.
     */
    private RelativeLayout buttonRow;

    private ImageView coverView;
    private ImageView bottomIcon;
    /**
     * Content holder whose width and aspect ratio are set at the end of the default branch.
     */
    private RatioFrameLayout adHandle;

    private ImageView dismissIcon;
    private ImageView closeIcon;
    private ImageView adIcon;

    /**
     * Set only when a positive close delay is configured for the matching key in the first branch.
     */
    private boolean closeEnabled = false;

    /**
     * Apply the layout (size / position) to the ad view based on the ad type
     * and layout key, and start the close countdown when configured.
     */
    @Override
    public boolean applyLayout() {
        // The view's own enabled and clickable state is switched off before any layout is applied.
        // Most failures after the try below return false and leave the parameters unset. Parses
        // that run before the try throw straight out of the method.
        setEnabled(false);
        setClickable(false);
        // Screen size is read once here, and every percentage and clamp below uses it.
        DisplaySize sizeInfo = DeviceInfoHelper.getScreenSize(AdSdk.getInstance().getContext());
        // These parses run outside the try below, so a missing or non-numeric value throws out of
        // applyLayout instead of returning false.
        int width = Integer.parseInt(adData.getStringParam(NativeStringDecoder.decodeString(new byte[]{}, 46)));
        int height = Integer.parseInt(adData.getStringParam(NativeStringDecoder.decodeString(new byte[]{}, 171)));
        Pair<Integer, Integer> config;
        int screenWidth = sizeInfo.getWidth();
        int screenHeight = sizeInfo.getHeight();
        // A zero width or height replaces both values. On a tablet the width becomes the screen
        // width and the height becomes WRAP_CONTENT (-2). Otherwise both become the screen height.
        if (width == 0 || height == 0) {
            if (DeviceUtil.isTablet(AppContextHolder.getLoaded().getContext())) {
                width = screenWidth;
                height = -2;
            } else {
                width = screenHeight;
                height = width;
            }
        }
        // pickWeighted returns a pair whose first value becomes percentY and whose second becomes
        // ratioX. The layout listener treats -1 in either value as unset.
        config = this.pickWeighted(adData.getStringParam(StringDecryptor.decodeString(new byte[]{}, 137)));
        int percentY = config.first;
        int ratioX = config.second;
        // One percent of the screen in pixels. For example, a 1080-wide screen gives a widthScale
        // of 10.8, so a position of 25 maps to 270 px.
        float widthScale = screenWidth / 100.0f;
        float heightScale = screenHeight / 100.0f;
        // The offsets are percentages of the screen in the centred-box branch. The default branch
        // applies them directly as pixel margins.
        int offsetX = Integer.parseInt(adData.getStringParam(NativeStringDecoder.decodeString(new byte[]{}, 73)));
        int offsetY = Integer.parseInt(adData.getStringParam(NativeStringDecoder.decodeString(new byte[]{}, 87)));
        // Two ad types wrap content in both directions. Any other type fills the parent's width
        // and wraps its height.
        FrameLayout.LayoutParams params = adData.getAdType().equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 156))
                || adData.getAdType().equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 241))
                ? (new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                : (new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LogUtil.d(NativeStringDecoder.decodeString(new byte[]{}, 160), StringDecryptor.decodeString(new byte[]{}, 40) + adData.getAdId());
        LogUtil.d(StringDecryptor.decodeString(new byte[]{}, 46), StringDecryptor.decodeString(new byte[]{}, 99) + screenWidth);
        LogUtil.d(StringDecryptor.decodeString(new byte[]{}, 168), NativeStringDecoder.decodeString(new byte[]{}, 172) + screenHeight);
        LogUtil.d(NativeStringDecoder.decodeString(new byte[]{}, 255), NativeStringDecoder.decodeString(new byte[]{}, 121) + width);
        LogUtil.d(NativeStringDecoder.decodeString(new byte[]{}, 148), StringDecryptor.decodeString(new byte[]{}, 203) + height);
        LogUtil.d(StringDecryptor.decodeString(new byte[]{}, 73), NativeStringDecoder.decodeString(new byte[]{}, 131) + percentY);
        LogUtil.d(StringDecryptor.decodeString(new byte[]{}, 141), NativeStringDecoder.decodeString(new byte[]{}, 147) + ratioX);

        String strKey;
        try {
            // strKey stays empty when the ad has no key. Otherwise it is lower-cased, so each
            // TextUtils.equals check below compares against the lower-cased key.
            strKey = "";
            if (!TextUtils.isEmpty(adData.getAdKey())) {
                strKey = adData.getAdKey().toLowerCase();
            }

            LogUtil.d(StringDecryptor.decodeString(new byte[]{72, 110, 56, 74, 98, 82, 78, 73, 65, 57, 50, 99,
                    110, 116, 56, 81, 77, 82, 52, 76, 10}, 250), NativeStringDecoder.decodeString(new byte[]{113, 21, 71, 43, 81, 14, 113, -12, -77, -70, -4, 53, 18, 43, 32, -61, 42, -35, 17, 58, -109, -24, 127, -108, -99, 35, 81}, 226) + adData.getAdType() + StringDecryptor.decodeString(new byte[]{52, 115, 54, 104, 51, 55, 68, 97, 115, 87, 111, 118, 101, 87, 115, 61, 10}, 161) + adType);

            // A string switch: the hash selects a candidate and equals confirms it, which guards
            // against hash collisions. An unmatched value leaves layoutCase at -1 and reaches the
            // default branch.
            String adType2 = this.adType;
            int layoutCase = -1;
            switch (adType2.hashCode()) {
                case -1396342996:
                    if (adType2.equals(StringDecryptor.decodeString(new byte[]{85, 106, 78, 102, 80, 70, 69, 100, 10}, 54))) {
                        layoutCase = 1;
                    }
                    break;
                case -985760068:
                    if (adType2.equals(StringDecryptor.decodeString(new byte[]{}, 101))) {
                        layoutCase = 0;
                    }
                    break;
                case 3226745:
                    if (adType2.equals(NativeStringDecoder.decodeString(new byte[]{}, 141))) {
                        layoutCase = 2;
                    }
                    break;
                default:
                    break;
            }
            switch (layoutCase) {
                case 0:
                    // A 10 dp padding used for the button-row styling below, converted to pixels
                    // for this display.
                    int dpMargin = DensityUtil.dpToPx(this.getContext(), 10.0f);

                    // Two ad types are centred and wrap their height. Every other type gets a
                    // solid background colour and fills the parent's height.
                    if (adData.getAdType().equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 190))
                        || adData.getAdType().equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 60))) {
                        params.gravity = Gravity.CENTER;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    else {
                        setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 109)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    if (TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{}, 204))) {
                        // For this key the button row becomes a square with sides equal to the
                        // screen width.
                        ViewGroup.LayoutParams rowLp = buttonRow.getLayoutParams();
                        int w = sizeInfo.getWidth();
                        rowLp.width = w;
                        rowLp.height = w;
                        buttonRow.setLayoutParams(rowLp);
                    }

                    String placement = adData.getPlacement();
                    // Orientation is read from the loaded activity's current configuration, so the
                    // landscape sizing below follows the device at call time.
                    int orientation = AppContextHolder.getLoaded().getActivity().getResources().getConfiguration().orientation;

                    // In landscape, for this key and placement, the row takes three quarters of
                    // the screen width and has a 4:3 shape. For example, a width of 1920 gives a
                    // 1440 × 1080 row.
                    if (TextUtils.equals(strKey, NativeStringDecoder.decodeString(new byte[]{}, 249)) && placement.contains(NativeStringDecoder.decodeString(new byte[]{}, 120))) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ViewGroup.LayoutParams rowLp = buttonRow.getLayoutParams();
                            rowLp.width = sizeInfo.getWidth() * 3 / 4;
                            rowLp.height = rowLp.width * 3 / 4;
                            buttonRow.setLayoutParams(rowLp);
                        }
                    }

                    // These three keys pad and frame the button row. A colour level of 0 shows the
                    // cover image; any other level shows the bxm view and the bottom icon instead.
                    if (TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{}, 34))
                        || TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{}, 226))
                        || TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{}, 33))) {
                        buttonRow.setPadding(dpMargin, dpMargin, dpMargin, dpMargin);
                        buttonRow.setBackgroundResource(R.drawable.mw0);
                        if (SplashConfig.getInstance().getColorLevel() == 0) coverView.setVisibility(View.VISIBLE);
                        else {
                            container.findViewById(R.id.bxm).setVisibility(View.VISIBLE);
                            bottomIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // This key always pads and frames the row, and shows both the bxm view and the
                    // cover, with no colour-level check.
                    if (TextUtils.equals(strKey, NativeStringDecoder.decodeString(new byte[]{}, 70))) {
                        buttonRow.setPadding(dpMargin, dpMargin, dpMargin, dpMargin);
                        buttonRow.setBackgroundResource(R.drawable.mw0);
                        container.findViewById(R.id.bxm).setVisibility(View.VISIBLE);
                        coverView.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{}, 13))) {
                        // A close delay of zero or less leaves the close icons hidden and
                        // closeEnabled false.
                        int closeDelay = adData.getIntParam(StringDecryptor.decodeString(new byte[]{}, 69));
                        LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 222), NativeStringDecoder.decodeString(new byte[]{}, 182) + closeDelay);
                        if (closeDelay > 0) {
                            closeEnabled = true;
                            dismissIcon.setVisibility(View.VISIBLE);
                            adIcon.setVisibility(View.VISIBLE);
                            closeIcon.setVisibility(View.VISIBLE);
                            // clamp the delay to 10..20
                            final int fTimeout;
                            // Worked cases for the clamp: 5 becomes 10, 25 becomes 20, and 15 is
                            // kept as 15.
                            if (closeDelay >= 20) fTimeout = 20;
                            else if (closeDelay < 10) fTimeout = 10;
                            else fTimeout = closeDelay;

                            // The clamped delay is handed to setMiColseClick only after the three
                            // close-related icons are made visible.
                            setMiColseClick(fTimeout);

                        }
                    }
                    break;
                case 1:
                    // A full-width strip 200 pixels tall (raw pixels, not dp) centred in the
                    // parent. This replaces the params built earlier.
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                    params.gravity = Gravity.CENTER;
                    break;
                case 2:
                    LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 92), StringDecryptor.decodeString(new byte[]{}, 77) + offsetX + StringDecryptor.decodeString(new byte[]{}, 158) + offsetY + StringDecryptor.decodeString(new byte[]{}, 188) + width + NativeStringDecoder.decodeString(new byte[]{}, 66) + height);

                    //Adjust position boundaries
                    if (this.adData != null && !TextUtils.equals(this.adData.getAdType(), StringDecryptor.decodeString(new byte[]{}, 182))
                        && !TextUtils.equals(this.adData.getAdType(), StringDecryptor.decodeString(new byte[]{}, 181))) {

                        // The width parameter is in dp. It is converted to pixels and reduced by a
                        // 2 dp margin on each side. The height is derived at a 6:5 ratio and also
                        // reduced. For example, 300 dp at a density of 3 gives width 900 − 12 =
                        // 888 and height (int) 1065.6 − 12 = 1053.
                        int margin = DensityUtil.dpToPx(this.getContext(), 2);
                        width = DensityUtil.dpToPx(this.getContext(), width);
                        width = width - margin * 2;
                        height = (int) (width * 6f / 5f) - margin * 2;

                        int screenW = sizeInfo.getWidth();
                        int screenH = sizeInfo.getHeight();
                        LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 251), NativeStringDecoder.decodeString(new byte[]{}, 109) + screenW + NativeStringDecoder.decodeString(new byte[]{}, 209) + screenH);

                        // The offsets are treated as percentages locating the box's centre. For
                        // example, a 1080 px screen with offsetX 50 and width 600 gives x = 540 −
                        // 300 = 240.
                        int x = (int) (screenW / 100.0f * offsetX - width / 2.0f);
                        int y = (int) (screenH / 100.0f * offsetY - height / 2.0f);

                        // The top-left corner is clamped to [0, screen − size] on each axis, so
                        // the whole box stays on screen. The offsets now hold pixel positions
                        // rather than percentages.
                        if (x < 0) offsetX = 0;
                        else if (x > screenW - width) offsetX = screenW - width;
                        else offsetX = x;

                        if (y < 0) offsetY = 0;
                        else if (y > screenH - height) offsetY = screenH - height;
                        else offsetY = y;
                    }

                    LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 201), StringDecryptor.decodeString(new byte[]{}, 79) + offsetX + NativeStringDecoder.decodeString(new byte[]{}, 157) + offsetY + NativeStringDecoder.decodeString(new byte[]{}, 177) + width + NativeStringDecoder.decodeString(new byte[]{}, 43) + height);
                    // A zero offset leaves the margin at its default. The computed values are then
                    // saved into the ad data as string extras.
                    params.width = width;
                    params.height = height;
                    if (offsetX != 0) params.leftMargin = offsetX;
                    if (offsetY != 0) params.topMargin = offsetY;

                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 89), width + "");
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 187), height + "");
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 33), offsetX + "");
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 104), offsetY + "");

                    // The current layout params, when they belong to a FrameLayout, get the
                    // clamped margins immediately. The params built here are applied after the
                    // switch as well.
                    final ViewGroup.LayoutParams tempLp = this.getLayoutParams();
                    if (tempLp instanceof FrameLayout.LayoutParams) {

                        ((FrameLayout.LayoutParams) tempLp).topMargin = offsetY;
                        ((FrameLayout.LayoutParams) tempLp).leftMargin = offsetX;

                        LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 92), NativeStringDecoder.decodeString(new byte[]{}, 97) + width + StringDecryptor.decodeString(new byte[]{}, 226) + height);

                        this.setLayoutParams(tempLp);
                    }
                    break;
                default:
                    // The field is overwritten here, so a later applyLayout call on this view
                    // switches on the new value.
                    adType = StringDecryptor.decodeString(new byte[]{57, 52, 84, 104, 10}, 245);
                    if (!adData.getAdType().contains(NativeStringDecoder.decodeString(new byte[]{104, 29, 107, 18, 117, 37, 104, -82, -3, -10}, 93))) {
                        // When the ad type lacks a particular substring and has this key, the view
                        // is at least 240 dp wide and square. A smaller width is raised to 240 dp,
                        // and the height is set to match it.
                        if (TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{101, 66, 70, 108, 66, 119, 61, 61, 10}, 151))
                                && width < DensityUtil.dpToPx(AppContextHolder.getLoaded().getContext(), 240.0f)) {
                            width = DensityUtil.dpToPx(AppContextHolder.getLoaded().getContext(), 240.0f);
                            height = width;
                        }
                    }
                    if (adData.getAdType().contains(StringDecryptor.decodeString(new byte[]{104, 80, 71, 72, 47, 112, 110, 74, 104, 69, 73, 82, 71, 103, 61, 61, 10}, 75))) {
                        // When the registered filter exists and rejects this ad type and source,
                        // the view shrinks to a square one third of the screen width. For example,
                        // 1080 gives 360 × 360. A null filter skips the check.
                        AdFilter adFilter = AdFilterRegistry.adFilter;
                        if (adFilter != null && !adFilter.isAllowed(adData.getAdType(), adData.getSourceId(), true, true, false)) {
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{102, 104, 57, 112, 68, 88, 77, 111, 89, 55, 51, 56, 47, 114, 57, 119, 85, 88, 53, 114, 10}, 182),
                                    NativeStringDecoder.decodeString(new byte[]{44, 89, 47, 86, 49, 97, 44, -22, -71, -78, -96, -33, 11, -21, 108, 106, 87, 43, 49, -7, -42, 66, 9, 47, -120, -73, 3, -44, -34, -101, -41, 127}, 119));
                            width = sizeInfo.getWidth() / 3;
                            height = width;
                        }
                    }
                    // Zero sizes become WRAP_CONTENT here. The offsets are applied as raw pixel
                    // margins, not percentages, in this branch.
                    if (height == 0) height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (width == 0) width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = width;
                    params.height = height;
                    if (offsetX != 0) params.leftMargin = offsetX;
                    if (offsetY != 0) params.topMargin = offsetY;

                    if (TextUtils.equals(strKey, NativeStringDecoder.decodeString(new byte[]{-15, -124, -25, -125, -8, -82, -45, 13}, 245))) {
                        // For this key the container's height and the view's height both become
                        // 90% of the width. For example, a width of 1000 gives 900. This assumes
                        // the container sits in a FrameLayout.
                        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container.getLayoutParams();
                        params.height = containerLp.height = (int) (width * 0.9);
                        container.setLayoutParams(containerLp);
                    }

                    // The final size and offsets are recorded as string extras on the ad data.
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{-55, -96, -58, -65, -33}, 31), width + "");
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{88, 61, 86, 60, 92, 22}, 246), height + "");
                    adData.setExtra(StringDecryptor.decodeString(new byte[]{113, 65, 61, 61, 10}, 106), offsetX + "");
                    adData.setExtra(NativeStringDecoder.decodeString(new byte[]{}, 217), offsetY + "");

                    // These keys give the button row a 5 dp padding, the framed background and a
                    // visible cover.
                    if (TextUtils.equals(strKey, NativeStringDecoder.decodeString(new byte[]{-54, -81, -52, -91, -63, -106, -22, 36}, 113))
                            || TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{90, 119, 78, 49, 10}, 184))
                            || TextUtils.equals(strKey, StringDecryptor.decodeString(new byte[]{43, 90, 106, 48, 110, 102, 67, 50, 10}, 92)))  {
                        int margin = DensityUtil.dpToPx(this.getContext(), 5);
                        buttonRow.setPadding(margin, margin, margin, margin);
                        buttonRow.setBackgroundResource(R.drawable.mw0);
                        coverView.setVisibility(View.VISIBLE);
                    }

                    // Both device kinds fill the parent's width. Only phones also get a square
                    // (1.0) ratio and orientation 0 on the holder.
                    ViewGroup.LayoutParams handleLp = adHandle.getLayoutParams();
                    if (DeviceUtil.isTablet(AppContextHolder.getLoaded().getActivity())) {
                        handleLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        handleLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        adHandle.setRatio(1.0f);
                        adHandle.setScreenOrientation(0);
                    }
                    adHandle.setLayoutParams(handleLp);

                    // Copies of the offsets for the listener, since the offset variables are
                    // reassigned above and cannot be captured directly.
                    final int finalXMargin = offsetX;
                    final int finalYMargin = offsetY;
                    // The listener is added on each pass through this branch. It runs on every
                    // global layout and positions the view once its measured size is known.
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        public int topMargin;
                        public int leftMargin;
                        // Both start at zero, so the first pass with a non-zero measured size
                        // always runs.
                        public int lastHeight = 0;
                        public int lastWidth = 0;

                        @Override
                        public void onGlobalLayout() {

                            // Skipping passes where the size has not changed stops setLayoutParams
                            // below from re-triggering this listener endlessly.
                            if (lastHeight == getHeight() && lastWidth == getWidth()) return;

                            // Local copies let each pass start from the captured pair values; the
                            // defaults chosen below do not carry over to later passes.
                            int ratioX_copy = ratioX;
                            int percentY_copy = percentY;

                            lastHeight = getHeight();
                            lastWidth = getWidth();
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 253), StringDecryptor.decodeString(new byte[]{}, 53) + getSecondaryAdInfo(AdBannerView.this).getAdType() + this);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 217), NativeStringDecoder.decodeString(new byte[]{}, 74) + screenWidth);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 208), NativeStringDecoder.decodeString(new byte[]{}, 126) + screenHeight);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 88), StringDecryptor.decodeString(new byte[]{}, 249) + percentY_copy);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 140), NativeStringDecoder.decodeString(new byte[]{}, 88) + ratioX_copy);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 227), NativeStringDecoder.decodeString(new byte[]{}, 212) + lastWidth);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 125), NativeStringDecoder.decodeString(new byte[]{}, 229) + lastHeight);

                            // When both values are unset, defaults are chosen by the ad types from
                            // the three info getters, tried in order. The last fallback uses the
                            // earlier pixel offsets.
                            if (ratioX_copy == -1 && percentY_copy == -1) {

                                if (StringDecryptor.decodeString(new byte[]{}, 77)
                                        .equals(getTouchAdInfo(AdBannerView.this).getAdType())) {
                                    // Portrait places the centre at 20% down and 50% across.
                                    // Landscape swaps this to 50% down and 20% across. The margins
                                    // subtract half the measured size so that point is the view's
                                    // centre.
                                    if (screenHeight > screenWidth) {
                                        ratioX_copy = 20;
                                        percentY_copy = 50;
                                    }
                                    else {
                                        percentY_copy = 20;
                                        ratioX_copy = 50;
                                    }

                                    topMargin = (int) (ratioX_copy * heightScale) - lastHeight / 2;
                                    leftMargin = (int) (percentY_copy * widthScale) - lastWidth / 2;

                                }
                                else if (StringDecryptor.decodeString(new byte[]{}, 0)
                                        .equals(getCloseAdInfo(AdBannerView.this).getAdType())) {
                                    // The same as above, but at 80% along the longer screen axis
                                    // and 50% along the other.
                                    if (screenHeight > screenWidth) {
                                        ratioX_copy = 80;
                                        percentY_copy = 50;
                                    }
                                    else {
                                        percentY_copy = 80;
                                        ratioX_copy = 50;
                                    }
                                    topMargin = (int) (ratioX_copy * heightScale) - lastHeight / 2;
                                    leftMargin = (int) (percentY_copy * widthScale) - lastWidth / 2;
                                }
                                else if (getBannerAdInfo(AdBannerView.this).getAdType().equals(StringDecryptor.decodeString(new byte[]{}, 27))) {

                                    // Centres the view: 50% on both axes, minus half its measured
                                    // size.
                                    ratioX_copy = percentY_copy = 50;

                                    topMargin = (int) (ratioX_copy * heightScale) - lastHeight / 2;
                                    leftMargin = (int) (percentY_copy * widthScale) - lastWidth / 2;
                                }
                                else {
                                    topMargin = finalYMargin;
                                    leftMargin = finalXMargin;
                                }

                            }
                            else {
                                // An unset value defaults to 50. ratioX is inverted so it counts
                                // up from the bottom. For example, a 2000 px screen height with
                                // ratioX 30 and a view height of 200 gives topMargin 1400 − 100 =
                                // 1300.
                                if (ratioX_copy == -1) ratioX_copy = 50;
                                ratioX_copy = 100 - ratioX_copy;
                                topMargin = (int) (ratioX_copy * heightScale) - lastHeight / 2;
                                // percentY counts from the left. For example, 25 on a 1080 px
                                // screen with a 400 px wide view gives 270 − 200 = 70.
                                if (percentY_copy == -1) percentY_copy = 50;
                                leftMargin = (int) (percentY_copy * widthScale) - lastWidth / 2;
                            }


                            ViewGroup.LayoutParams tempLp = getLayoutParams();
                            // The margins are applied only when the current params belong to a
                            // FrameLayout. Any other params are passed back unchanged.
                            if (tempLp instanceof FrameLayout.LayoutParams) {
                                ((FrameLayout.LayoutParams) tempLp).topMargin = topMargin;
                                ((FrameLayout.LayoutParams) tempLp).leftMargin = leftMargin;
                            }
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 118), NativeStringDecoder.decodeString(new byte[]{}, 177) + percentY_copy);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 223), NativeStringDecoder.decodeString(new byte[]{}, 42) + ratioX_copy);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 86), NativeStringDecoder.decodeString(new byte[]{}, 169) + leftMargin);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 213), StringDecryptor.decodeString(new byte[]{}, 71) + topMargin);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 80), StringDecryptor.decodeString(new byte[]{}, 109) + tempLp.width);
                            LogUtil.w(StringDecryptor.decodeString(new byte[]{}, 85), NativeStringDecoder.decodeString(new byte[]{}, 181) + tempLp.height);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 15), StringDecryptor.decodeString(new byte[]{}, 198) + lastWidth);
                            LogUtil.w(NativeStringDecoder.decodeString(new byte[]{}, 134), StringDecryptor.decodeString(new byte[]{}, 194) + lastHeight);

                            // Re-applying the params requests a new layout. The next pass sees the
                            // same size and returns early.
                            AdBannerView.this.setLayoutParams(tempLp);
                        }
                    });
                    break;
            }

            // The params from the chosen branch replace the view's layout params, on every path
            // that reaches here without an exception.
            this.setLayoutParams(params);
        } catch (Exception e) {
            // A failure inside the try reports an event on the ad data, logs the ad id with the
            // exception, and returns false without applying the params.
            adData.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 28), NativeStringDecoder.decodeString(new byte[]{}, 8), "", "");
            LogUtil.wt(StringDecryptor.decodeString(new byte[]{}, 205), NativeStringDecoder.decodeString(new byte[]{}, 232) + adData.getAdId() + StringDecryptor.decodeString(new byte[]{}, 82), e);
            return false;
        }
        return true;
    }


}

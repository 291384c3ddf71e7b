/*
 * Computes and applies the on-screen size and position of a native ad banner from values in its ad
 * configuration. updateNatAdCoordinates reads a base size, a percentage position pair and pixel
 * margins. It then picks one of three layout paths from adType: a styled full-area layout, a
 * fixed-height centered strip, or a freely sized and positioned view. The last path writes the
 * resolved size and margins back into the configuration. It also registers a global-layout
 * listener that recomputes margins from the measured size after layout, so those margins replace
 * any set during the call. Failures inside the try block are reported through clickListener and
 * give a false return.
 */
package app.sdk.ads.banner.nativead;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dlsj.phonehelper.R;
import com.lorrinor.app.RatioLayout;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;
import app.sdk.ads.banner.view.BaseBannerView;
import app.sdk.ads.bridge.AdController;
import ads.bridge.AdManager2;
import app.config2.SplashConfig;
import app.sdk.core.base.init.AppInit;
import app.ui.toast.DensityUtil;
import app.messaging.DensityUtils;
import app.assets.crypt.DeviceInfoHelper;
import app.sdk.core.util.misc.DisplaySize;
import app.assets.crypt.LogUtil;
import app.sdk.core.util.permission.AdManager;
import app.sdk.core.util.permission.check.PermissionChecker;

public class AdBannerView extends BaseBannerView {
    /**
     * Picks the layout path in updateNatAdCoordinates; a value matching neither known case takes
     * the default path, which overwrites this field.
     */
    private String adType;
    /**
     * Becomes true only when a positive close delay is configured for the matching style in the
     * first layout path.
     */
    private boolean closeEnabled = false;
    private AdController adController;
    private ViewGroup container;
    /**
     * Resized, padded and given a framed background depending on the configured style.
     */
    private RelativeLayout adContainer;
    private ImageView adIcon;
    private ImageView adTagView;
    private ImageView dismissIcon;
    private ImageView bottomIcon;
    private ImageView closeIcon;
    /**
     * Its width is forced to MATCH_PARENT in the default path; on phones its ratio is also set to
     * 1.0.
     */
    private RatioLayout adHandle;

    /**
     * Returns true once layout params are applied and false if an exception is caught after the
     * try begins; parse failures before the try propagate to the caller instead.
     */
    @Override
    public boolean updateNatAdCoordinates() {
        // The banner itself is made neither enabled nor clickable before any sizing happens.
        setEnabled(false);
        setClickable(false);
        DisplaySize display = DeviceInfoHelper.getScreenSize(AdManager2.getInstance().getContext());
        // Integer.parseInt throws on a missing or non-numeric config value, and this happens
        // outside the try, so the exception leaves the method.
        int baseWidth = Integer.parseInt(clickListener.getConfigValue(NativeStringDecoder.decodeString(new byte[]{}, 228)));
        int baseHeight = Integer.parseInt(clickListener.getConfigValue(NativeStringDecoder.decodeString(new byte[]{}, 41)));
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // If either base dimension is zero, both are replaced: tablets get full screen width with
        // WRAP_CONTENT (-2) height, phones get WRAP_CONTENT width with full screen height.
        if (baseWidth == 0 || baseHeight == 0) {
            if (DensityUtils.isTablet(AppInit.getLoaded().getContext())) {
                baseWidth = screenWidth;
                baseHeight = -2;
            } else {
                baseWidth = -2;
                baseHeight = screenHeight;
            }
        }
        // x and y are percentages of the screen, with -1 meaning unset, as the listener below
        // treats them; they are captured for later use.
        Pair<Integer, Integer> position = parseRatio(clickListener.getConfigValue(NativeStringDecoder.decodeString(new byte[]{}, 110)));
        int x = position.first.intValue();
        int y = position.second.intValue();
        // Pixels per percent, e.g. a 1080 px wide screen gives scaleX = 10.8, so 50% maps to 540
        // px.
        float scaleX = screenWidth / 100.0F;
        float scaleY = screenHeight / 100.0F;
        // Pixel margins used directly in the default path and as the fallback position in the
        // listener.
        int left = Integer.parseInt(clickListener.getConfigValue(NativeStringDecoder.decodeString(new byte[]{}, 146)));
        int top = Integer.parseInt(clickListener.getConfigValue(DecryptStringKt.decodeString(new byte[]{}, 125)));
        // Starts as MATCH_PARENT width and WRAP_CONTENT height, unless the display mode matches
        // either of two configured modes, in which case both dimensions wrap content.
        FrameLayout.LayoutParams layoutParams = !clickListener.getDisplayMode().equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 117)) && !clickListener.getDisplayMode().equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 6)) ? new FrameLayout.LayoutParams(-1, -2) : new FrameLayout.LayoutParams(-2, -2);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 238), NativeStringDecoder.decodeString(new byte[]{}, 7) + clickListener.getAdName());
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 199), DecryptStringKt.decodeString(new byte[]{}, 32) + screenWidth);
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 134), DecryptStringKt.decodeString(new byte[]{}, 26) + screenHeight);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 219), NativeStringDecoder.decodeString(new byte[]{}, 79) + baseWidth);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 109), DecryptStringKt.decodeString(new byte[]{}, 54) + baseHeight);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 239), DecryptStringKt.decodeString(new byte[]{}, 12) + x);
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 130), DecryptStringKt.decodeString(new byte[]{}, 22) + y);
        try {
            // The configured style is lowercased before the exact TextUtils.equals comparisons
            // below.
            String adStyle = !TextUtils.isEmpty(clickListener.getStyle()) ? clickListener.getStyle().toLowerCase() : "";
            String str = this.adType;
            // 65535 acts as the no-match marker, so any adType other than the two checked strings
            // falls to the default branch; a null adType throws here and is caught below.
            char c = 65535;
            switch (str.hashCode()) {
                case -1396342996:
                    // The equals check guards against another string sharing the same hash code.
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{(byte) 105, (byte) 79, (byte) 109, (byte) 70, (byte) 53, (byte) 111, (byte) 118, (byte) 72, (byte) 10}, 173))) {
                        c = 1;
                        break;
                    }
                    break;
                case -985760068:
                    if (str.equals(DecryptStringKt.decodeString(new byte[]{}, 14))) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // 10 dp converted to pixels, used as padding for the framed styles below.
                    int padding = DensityUtil.dp(getContext(), 10.0f);
                    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 21), NativeStringDecoder.decodeString(new byte[]{}, 117) + clickListener.getDisplayMode());
                    // Two display modes keep wrapped height and center the banner (gravity 17 is
                    // CENTER); any other mode fills the parent height over a background color, and
                    // a malformed color string throws into the catch.
                    if (clickListener.getDisplayMode().equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 206)) || clickListener.getDisplayMode().equalsIgnoreCase(DecryptStringKt.decodeString(new byte[]{}, 64))) {
                        layoutParams.height = -2;
                        layoutParams.gravity = 17;
                    } else {
                        setBackgroundColor(Color.parseColor(NativeStringDecoder.decodeString(new byte[]{}, 40)));
                        layoutParams.height = -1;
                    }
                    // Makes the container a square as wide as the screen, e.g. 1080 x 1080 px.
                    if (TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 4))) {
                        ViewGroup.LayoutParams imageParams = this.adContainer.getLayoutParams();
                        int iconSize = display.getWidth();
                        imageParams.height = iconSize;
                        imageParams.width = iconSize;
                        this.adContainer.setLayoutParams(imageParams);
                    }
                    String iconStyleFlag = clickListener.getStyleFlags();
                    int orientation = AppInit.getLoaded().getActivity().getResources().getConfiguration().orientation;
                    // Orientation 2 is landscape; with the matching style and flag, the container
                    // becomes three quarters of the screen width and three quarters of that in
                    // height, e.g. 2400 px gives 1800 x 1350.
                    if (TextUtils.equals(adStyle, DecryptStringKt.decodeString(new byte[]{}, 190)) && iconStyleFlag.contains(NativeStringDecoder.decodeString(new byte[]{}, 231)) && orientation == 2) {
                        ViewGroup.LayoutParams imageParams2 = this.adContainer.getLayoutParams();
                        imageParams2.width = (display.getWidth() * 3) / 4;
                        imageParams2.height = (imageParams2.width * 3) / 4;
                        this.adContainer.setLayoutParams(imageParams2);
                    }
                    // Three styles share the padded, framed look; SplashConfig's layout mode 0
                    // shows the tag view, any other mode shows a different label view and the
                    // bottom icon.
                    if (TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 220)) || TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 175)) || TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 215))) {
                        this.adContainer.setPadding(padding, padding, padding, padding);
                        this.adContainer.setBackgroundResource(R.drawable.mw0);
                        if (SplashConfig.tabLabels().getLayoutMode() == 0) {
                            this.adTagView.setVisibility(0);
                        } else {
                            this.container.findViewById(R.id.bxm).setVisibility(0);
                            this.bottomIcon.setVisibility(0);
                        }
                    }
                    if (TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 12))) {
                        // A delay of zero or less leaves the close controls hidden and
                        // closeEnabled false.
                        int closeDelay = clickListener.getIntValue(DecryptStringKt.decodeString(new byte[]{}, 25));
                        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 119), NativeStringDecoder.decodeString(new byte[]{}, 211) + closeDelay);
                        if (closeDelay > 0) {
                            this.closeEnabled = true;
                            this.dismissIcon.setVisibility(0);
                            this.adIcon.setVisibility(0);
                            this.closeIcon.setVisibility(0);
                            // Clamps the delay to 10..20: 5 becomes 10, 25 becomes 20, 15 stays
                            // 15.
                            if (closeDelay >= 20) {
                                closeDelay = 20;
                            } else if (closeDelay < 10) {
                                closeDelay = 10;
                            }
                            // Clamping happens before this call, so setMiColseClick only receives
                            // a value from 10 to 20.
                            setMiColseClick((float) closeDelay);
                            break;
                        }
                    }
                    break;
                case 1:
                    // A fresh params object replaces the one built earlier, so this path is full
                    // width with a fixed height of 300 or 200 raw pixels (not dp), centered.
                    if (TextUtils.equals(adStyle, DecryptStringKt.decodeString(new byte[]{}, 178))) {
                        layoutParams = new FrameLayout.LayoutParams(-1, 300);
                        layoutParams.gravity = 17;
                        break;
                    }
                    layoutParams = new FrameLayout.LayoutParams(-1, 200);
                    layoutParams.gravity = 17;
                    break;
                default:
                    // Overwrites adType, so later calls switch on this new value instead of the
                    // original one.
                    this.adType = NativeStringDecoder.decodeString(new byte[]{(byte) -19, (byte) -98, (byte) -5}, 180);
                    // When the display mode lacks a configured token and the style matches, a
                    // width under 240 dp is raised to a 240 dp square; WRAP_CONTENT (-2) also
                    // counts as under 240 dp and gets enlarged.
                    if (!clickListener.getDisplayMode().contains(NativeStringDecoder.decodeString(new byte[]{(byte) 20, (byte) 97, (byte) 23, (byte) 110, (byte) 9, (byte) 89, (byte) 20, (byte) -46, (byte) -127, (byte) -118}, 99)) && (TextUtils.equals(adStyle, DecryptStringKt.decodeString(new byte[]{(byte) 102, (byte) 66, (byte) 86, (byte) 104, (byte) 65, (byte) 119, (byte) 61, (byte) 61, (byte) 10}, 221)) && baseWidth < DensityUtil.dp(AppInit.getLoaded().getContext(), 240.0f))) {
                        baseWidth = DensityUtil.dp(AppInit.getLoaded().getContext(), 240.0f);
                        baseHeight = baseWidth;
                    }
                    // Runs only when a checker is installed; if it reports the permission as
                    // missing, the banner shrinks to a square a third of the screen width, e.g.
                    // 1080 px gives 360 x 360.
                    if (clickListener.getDisplayMode().contains(NativeStringDecoder.decodeString(new byte[]{(byte) -46, (byte) -89, (byte) -47, (byte) -88, (byte) -49, (byte) -97, (byte) -46, (byte) 20, (byte) 71, (byte) 76}, 198))) {
                        PermissionChecker checker = AdManager.permissionChecker;
                        if (checker != null && !checker.hasPermission(clickListener.getDisplayMode(), clickListener.getSubType(), true, true, false)) {
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{(byte) 80, (byte) 108, (byte) 56, (byte) 112, (byte) 84, (byte) 84, (byte) 78, (byte) 111, (byte) 73, (byte) 47, (byte) 50, (byte) 56, (byte) 118, (byte) 118, (byte) 56, (byte) 119, (byte) 69, (byte) 84, (byte) 52, (byte) 114, (byte) 10}, 206), DecryptStringKt.decodeString(new byte[]{(byte) 52, (byte) 112, (byte) 102, (byte) 104, (byte) 109, (byte) 80, (byte) 43, (byte) 118, (byte) 52, (byte) 105, (byte) 82, (byte) 51, (byte) 102, (byte) 71, (byte) 52, (byte) 82, (byte) 120, (byte) 83, (byte) 87, (byte) 105, (byte) 112, (byte) 74, (byte) 110, (byte) 108, (byte) 47, (byte) 122, (byte) 99, (byte) 89, (byte) 106, (byte) 77, (byte) 102, (byte) 104, (byte) 82, (byte) 110, (byte) 110, (byte) 78, (byte) 71, (byte) 104, (byte) 66, (byte) 86, (byte) 71, (byte) 98, (byte) 69, (byte) 61, (byte) 10}, 172));
                            baseWidth = display.getWidth() / 3;
                            baseHeight = baseWidth;
                        }
                    }
                    // Zero dimensions become WRAP_CONTENT rather than a zero-pixel size.
                    if (baseHeight == 0) {
                        baseHeight = -2;
                    }
                    if (baseWidth == 0) {
                        baseWidth = -2;
                    }
                    layoutParams.width = baseWidth;
                    layoutParams.height = baseHeight;
                    if (TextUtils.equals(adStyle, DecryptStringKt.decodeString(new byte[]{(byte) 97, (byte) 120, (byte) 53, (byte) 57, (byte) 71, (byte) 87, (byte) 73, (byte) 48, (byte) 83, (byte) 90, (byte) 99, (byte) 61, (byte) 10}, 16))) {
                        // The container's params are cast to FrameLayout.LayoutParams, so a
                        // different parent type throws into the catch; the height becomes 90% of
                        // the width, e.g. 600 px gives 540.
                        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
                        containerParams.height = (int) (((double) baseWidth) * 0.9d);
                        layoutParams.height = containerParams.height;
                        this.container.setLayoutParams(containerParams);
                    }
                    // Margins from the config are applied only when nonzero; the listener later
                    // overwrites both margins once layout runs.
                    if (left != 0) {
                        layoutParams.leftMargin = left;
                    }
                    if (top != 0) {
                        layoutParams.topMargin = top;
                    }
                    // Writes the resolved size and margins back into the configuration so later
                    // readers of these keys see the values actually applied.
                    clickListener.putConfigValue(DecryptStringKt.decodeString(new byte[]{(byte) 57, (byte) 53, (byte) 55, (byte) 52, (byte) 103, (byte) 101, (byte) 69, (byte) 61, (byte) 10}, 124), "" + baseWidth);
                    clickListener.putConfigValue(DecryptStringKt.decodeString(new byte[]{(byte) 119, (byte) 113, (byte) 102, (byte) 77, (byte) 112, (byte) 115, (byte) 97, (byte) 77, (byte) 10}, 77), "" + baseHeight);
                    clickListener.putConfigValue(DecryptStringKt.decodeString(new byte[]{(byte) 83, (byte) 103, (byte) 61, (byte) 61, (byte) 10}, 73), "" + left);
                    clickListener.putConfigValue(NativeStringDecoder.decodeString(new byte[]{}, 13), "" + top);
                    if (TextUtils.equals(adStyle, DecryptStringKt.decodeString(new byte[]{(byte) 115, (byte) 116, (byte) 101, (byte) 48, (byte) 51, (byte) 98, (byte) 110, (byte) 117, (byte) 107, (byte) 108, (byte) 119, (byte) 61, (byte) 10}, 85)) || TextUtils.equals(adStyle, NativeStringDecoder.decodeString(new byte[]{}, 137))) {
                        // These two styles get a smaller 5 dp frame than the 10 dp used in the
                        // first path.
                        int pad = DensityUtil.dp(getContext(), 5.0f);
                        this.adContainer.setPadding(pad, pad, pad, pad);
                        this.adContainer.setBackgroundResource(R.drawable.mw0);
                        this.adTagView.setVisibility(0);
                    }
                    ViewGroup.LayoutParams handleParams = this.adHandle.getLayoutParams();
                    // Both branches set MATCH_PARENT width; only phones also get ratio 1.0 and
                    // orientation 0.
                    if (DensityUtils.isTablet(AppInit.getLoaded().getActivity())) {
                        handleParams.width = -1;
                    } else {
                        handleParams.width = -1;
                        this.adHandle.setRatio(1.0F);
                        this.adHandle.setScreenOrientation(0);
                    }
                    this.adHandle.setLayoutParams(handleParams);
                    // The listener runs after this method returns, once the view has been
                    // measured, so its margins replace those set on layoutParams here.
                    ViewTreeObserver observer = getViewTreeObserver();
                    // Positions the view from percentage coordinates (-1 = unset) whenever its size changes.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Margins computed by the listener and copied onto the view's own params.
                        public int topMargin;
                        public int leftMargin;
                        // Last measured size; starting at 0 means a view still measured as 0 x 0
                        // is skipped until it gets a real size.
                        public int lastHeight = 0;
                        public int lastWidth = 0;

                        @Override
                        public void onGlobalLayout() {
                            // Skipping when the size is unchanged stops the loop that
                            // setLayoutParams would otherwise cause, since it triggers another
                            // layout pass and another callback.
                            if (this.lastHeight == AdBannerView.this.getHeight() && this.lastWidth == AdBannerView.this.getWidth()) {
                                return;
                            }
                            // Copies of x and y are changed here so each callback starts again
                            // from the configured percentages.
                            int percentY = y;
                            int percentX = x;
                            this.lastHeight = AdBannerView.this.getHeight();
                            this.lastWidth = AdBannerView.this.getWidth();
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 178), DecryptStringKt.decodeString(new byte[]{}, 242) + AdBannerView.getFooterAdInfo(AdBannerView.this).getDisplayMode() + this);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 191), DecryptStringKt.decodeString(new byte[]{}, 77) + screenWidth);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 255), DecryptStringKt.decodeString(new byte[]{}, 224) + screenHeight);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 62), DecryptStringKt.decodeString(new byte[]{}, 178) + percentX);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 201), NativeStringDecoder.decodeString(new byte[]{}, 172) + percentY);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 55), NativeStringDecoder.decodeString(new byte[]{}, 232) + this.lastWidth);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 52), DecryptStringKt.decodeString(new byte[]{}, 123) + this.lastHeight);
                            // The preset positions apply only when both coordinates are unset; if
                            // just one is -1, the else branch below gives it 50.
                            if (percentY == -1 && percentX == -1) {
                                if (DecryptStringKt.decodeString(new byte[]{}, 164).equals(AdBannerView.getStartAdInfo(AdBannerView.this).getDisplayMode())) {
                                    // In portrait the banner sits 20% down the screen and centered
                                    // horizontally; in landscape it sits 20% across and centered
                                    // vertically. With a 1920 px tall screen (scaleY 19.2) and a
                                    // 300 px tall view, topMargin = 384 - 150 = 234.
                                    if (screenHeight > screenWidth) {
                                        percentY = 20;
                                        percentX = 50;
                                    } else {
                                        percentX = 20;
                                        percentY = 50;
                                    }
                                    this.topMargin = (int) (percentY * scaleY) - this.lastHeight / 2;
                                    this.leftMargin = (int) (percentX * scaleX) - this.lastWidth / 2;
                                } else if (NativeStringDecoder.decodeString(new byte[]{}, 67).equals(AdBannerView.getEndAdInfo(AdBannerView.this).getDisplayMode())) {
                                    if (screenHeight > screenWidth) {
                                        percentY = 80;
                                        percentX = 50;
                                    } else {
                                        percentX = 80;
                                        percentY = 50;
                                    }
                                    this.topMargin = (int) (percentY * scaleY) - this.lastHeight / 2;
                                    this.leftMargin = (int) (percentX * scaleX) - this.lastWidth / 2;
                                } else if (AdBannerView.getCenterAdInfo(AdBannerView.this).getDisplayMode().equals(NativeStringDecoder.decodeString(new byte[]{}, 236))) {
                                    float center = 50;
                                    this.topMargin = (int) (scaleY * center) - this.lastHeight / 2;
                                    this.leftMargin = (int) (center * scaleX) - this.lastWidth / 2;
                                    percentY = 50;
                                    percentX = 50;
                                } else {
                                    // With no matching preset, the raw configured pixel margins
                                    // are used.
                                    this.topMargin = top;
                                    this.leftMargin = left;
                                }
                            } else {
                                if (percentY == -1) {
                                    percentY = 50;
                                }
                                // An explicit y counts from the bottom: with y = 30, a 1920 px
                                // screen and a 300 px view, percentY becomes 70 and topMargin =
                                // 1344 - 150 = 1194.
                                percentY = 100 - percentY;
                                this.topMargin = (int) (percentY * scaleY) - this.lastHeight / 2;
                                if (percentX == -1) {
                                    percentX = 50;
                                }
                                // Subtracting half the measured size centers the view on the
                                // target point instead of placing its corner there.
                                this.leftMargin = (int) (percentX * scaleX) - this.lastWidth / 2;
                            }
                            ViewGroup.LayoutParams out = AdBannerView.this.getLayoutParams();
                            // Margins are copied only when the parent uses FrameLayout params;
                            // setLayoutParams below still runs in every case and requests a new
                            // layout.
                            if (out instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) out;
                                par.topMargin = this.topMargin;
                                par.leftMargin = this.leftMargin;
                            }
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 192), NativeStringDecoder.decodeString(new byte[]{}, 83) + percentX);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 22), DecryptStringKt.decodeString(new byte[]{}, 179) + percentY);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 98), DecryptStringKt.decodeString(new byte[]{}, 122) + this.leftMargin);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 184), NativeStringDecoder.decodeString(new byte[]{}, 130) + this.topMargin);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 131), DecryptStringKt.decodeString(new byte[]{}, 182) + out.width);
                            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 191), NativeStringDecoder.decodeString(new byte[]{}, 81) + out.height);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 30), NativeStringDecoder.decodeString(new byte[]{}, 109) + this.lastWidth);
                            LogUtil.logWithStackTrace(DecryptStringKt.decodeString(new byte[]{}, 92), NativeStringDecoder.decodeString(new byte[]{}, 12) + this.lastHeight);
                            AdBannerView.this.setLayoutParams(out);
                        }
                    });
                    break;
            }
            // Applied on every path; in the default path the listener adjusts the margins again
            // after layout.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception after the try begins, such as a null adType, a bad color string or a
            // wrong params type, is reported and logged, and the method returns false without
            // applying params.
            clickListener.reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 114), DecryptStringKt.decodeString(new byte[]{}, 136), "", "");
            LogUtil.logDebugThrowable(NativeStringDecoder.decodeString(new byte[]{}, 126), NativeStringDecoder.decodeString(new byte[]{}, 255) + clickListener.getAdName() + NativeStringDecoder.decodeString(new byte[]{}, 89), e);
            return false;
        }
    }
}

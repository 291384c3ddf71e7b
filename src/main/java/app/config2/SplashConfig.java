/*
 * Holds the splash screen's settings in one lazily created shared object and builds the splash
 * view from them. loadRemoteConfig runs once per process: it reads a config text from
 * EncryptedAssetLoader or from an asset, undoes up to two Base64 layers, and parses the result as
 * XML. It copies each top-level element's name and text into mapConfig, then fills typed fields
 * through setters. createSplashView later reads those fields and the screen size to pick a
 * background, build a column of text views, place a selector image and attach a touch listener.
 * applyFullScreen, applyCutoutMode and hideSystemUi change an Activity's window flags.
 * loadRemoteConfig has to run before the view is built, or every field keeps its default.
 */
package app.config2;

import static app.util.codec.DecryptStringKt.DecryptString;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.velmetro.DeviceInfo;
import com.dlsj.phonehelper.R;
import com.norsarel.StringUtil;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.Base64Codec;
import app.assets.crypt.DeviceInfoUtils;
import app.assets.crypt.EncryptedAssetLoader;
import app.assets.crypt.LogUtil;
import app.debug.db.DebugDb;
import app.remote.config.RemoteConfig;
import app.settings.SettingsFacade;
import app.ui.autosize.AutoSizeTextView;
import app.ui.autosize.LayoutUtils;
import app.ui.toast.DensityUtil;
import app.base.common.utils.AppContextHolder;
import ui.util.AppHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * getInstance creates the object on its first call without any locking. The instance methods read
 * settings both through this and through getInstance(), and both name the same object once it
 * exists.
 */
public class SplashConfig {

    /**
     * Stays null until the first getInstance call.
     */
    private static SplashConfig instance;
    /**
     * Maps each top-level XML element name to its text content. A repeated element name keeps the
     * last value, because put overwrites. getRemoteStringValue, getRemoteValue and
     * containsRemoteKey all read this map.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ArrayMap<String, String> mapConfig = new ArrayMap<>();
    /**
     * For most settings these initial values stay in force when a key is missing or empty, because
     * loadRemoteConfig passes the current field as the fallback to parseBoolean.
     */
    private boolean showTip = true;
    private boolean autoPlay = true;
    private boolean vibrate = true;
    private boolean clearCache = false;
    private boolean fullScreen = true;
    private boolean testMode = false;
    private boolean guideEnabled = true;
    private boolean showLogo = false;
    private boolean showButton = true;
    /**
     * Set before parsing starts, so a load that throws part way is not retried later in the same
     * process.
     */
    private boolean isLoadRemoteConfig = false;
    private boolean useSpecial = false;
    private String appLabel = "";
    private String privacyUrl = "";
    private String[] tabLabels;
    private String secondaryText;
    /**
     * screenWidth and screenHeight are filled by createSplashView and read by makeLayoutParams.
     * Until then they are null, and the arithmetic there would fail when it unboxes them.
     */
    private Integer screenWidth;
    private Integer screenHeight;
    private String assetFile;
    private String backgroundImage = "";

    /**
     * Private so that instances come only from getInstance.
     */
    private SplashConfig() {
    }

    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    /**
     * Runs the whole load inside one try whose catch ignores every Exception. A failure at any
     * step, including a bad number in a later setting, leaves all settings after that point at
     * their previous values.
     */
    public void loadRemoteConfig(Context context) {

        // A second call returns at once, even if the first call failed.
        if (isLoadRemoteConfig) {
            return;
        }
        isLoadRemoteConfig = true;
        try {
            // The asset name comes from shared settings text stored under a fixed key. It is only
            // used when the loader below returns no content.
            String assetName = SettingsFacade.getShared().fetchText(DecryptString(new byte[]{}, 234));
            InputStream is;
            String content;
            // Content from the loader takes priority over any asset.
            content = EncryptedAssetLoader.readConfigText(context, assetName);
            if (!TextUtils.isEmpty(content)) {
                // Tries two Base64 decodes in a row. If either one throws, the raw content is used
                // as the stream instead. Loader content may therefore be plain XML or XML wrapped
                // twice in Base64.
                try {
                    String s = new String(Base64Codec.decode(content));
                    String responseContent = new String(Base64Codec.decode(s));
                    is = new ByteArrayInputStream(responseContent.getBytes(NativeStringDecoder.decodeString(new byte[]{}, 113)));

                } catch (Throwable throwable) {
                    is = new ByteArrayInputStream(content.getBytes(DecryptString(new byte[]{}, 183)));

                }
            } else {
                // With no loader content, an empty asset name or one equal to a fixed name opens a
                // fixed asset as a raw stream with no Base64 step. Any other name is read as text
                // and decoded twice.
                if (TextUtils.isEmpty(assetName) || assetName.equals(DecryptString(new byte[]{}, 160))) {

                    is = context.getAssets().open(DecryptString(new byte[]{}, 1));

                } else {

                    InputStreamReader isr = new InputStreamReader(context.getAssets().open(assetName));

                    // readLine drops line terminators, so Base64 text split over several lines is
                    // joined into one string before decoding.
                    BufferedReader bufferedReader = new BufferedReader(isr);
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }

                    bufferedReader.close();
                    // Unlike the loader branch, this branch has no fallback: a decode failure
                    // reaches the outer catch and aborts the load.
                    String s = new String(Base64Codec.decode(sb.toString()));
                    String responseContent = new String(Base64Codec.decode(s));
                    LogUtil.logDebug(DecryptString(new byte[]{}, 121), NativeStringDecoder.decodeString(new byte[]{}, 210) + responseContent);
                    is = new ByteArrayInputStream(responseContent.getBytes(NativeStringDecoder.decodeString(new byte[]{}, 43)));
                }
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // setFeature throws on parsers that do not know a feature. The catch lets parsing go
            // on with the parser's own settings in that case.
            try {
                // the config file never needs external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            // Parse or I/O errors also end in the outer catch, so no settings change.
            Document doc = docBuilder.parse(is);
            Element root = doc.getDocumentElement();


            if (root != null) {

                // Only direct children of the root are read. getTextContent on an element returns
                // the text of all its descendants joined together.
                NodeList nodeList = root.getChildNodes();
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        // Node type 1 is ELEMENT_NODE, so text, comment and whitespace nodes
                        // between elements are skipped.
                        if (nodeList.item(i).getNodeType() == 1) {
                            getMapConfig().put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                        }
                    }
                }


                // When the device id matches a fixed value, case ignored, testMode starts out
                // true. The setTestMode call further down uses that value only as its fallback, so
                // an explicit config value still overrides it.
                String imei = DeviceInfo.getDeviceId3();
                if (imei.equalsIgnoreCase(DecryptString(new byte[]{}, 50))) {
                    testMode = true;
                }

                // colorLevel becomes 0 only when the stored text equals a fixed value, case
                // ignored, and 1 for any other text. A missing key is compared as the empty
                // default.
                setColorLevel(!getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 171), "")
                        .equalsIgnoreCase(NativeStringDecoder.decodeString(new byte[]{}, 216)) ? 1 : 0);
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // non-empty text, such as "1" or "yes", sets false, and empty text keeps the
                // current field.
                setRemoteEnabled(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 67), ""), remoteEnabled));
                setHeaderText(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 180), ""));
                setAssetFile(getRemoteStringValue(DecryptString(new byte[]{}, 57), ""));
                setAppKey(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 89), ""));
                setShowTip(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 243), ""), showTip));
                setAutoPlay(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 139), ""), autoPlay));
                setVibrate(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 52), ""), vibrate));
                setSkipAd(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 219), ""), skipAd));
                setClearCache(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 206), ""), clearCache));
                setFullScreen(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 116), ""), fullScreen));
                setTestMode(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 183), ""), testMode));
                setGuideEnabled(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 110), ""), guideEnabled));

                // Integer.parseInt throws on text that is not a number, which stops the rest of
                // the load through the outer catch. A missing key gives 3000.
                setRotateInterval(parseIntOrDefault(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 203), ""), 3000));
                // Falls back to the current splashDuration, which is 1000 unless it was set
                // earlier.
                setSplashDuration(parseIntOrDefault(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 43), ""), getInstance().getSplashDuration()));

                setImageCount(parseIntOrDefault(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 65), ""), 0));
                setDisplayCount(parseIntOrDefault(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 87), ""), 0));
                // -1 is the fallback when the key is absent.
                setAdPosition(parseIntOrDefault(getRemoteStringValue(DecryptString(new byte[]{}, 199), ""), -1));
                // Unlike the neighbouring flags, a missing key sets false rather than keeping the
                // current value.
                setUseSpecial(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 213), ""), false));
                setShowLogo(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 219), ""), showLogo));
                setShowButton(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 132), ""), showButton));

                setShareText(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 93), ""));
                setContactEmail(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 76), ""));
                setPageText(getRemoteStringValue(DecryptString(new byte[]{}, 131), ""));
                setFooterText(getRemoteStringValue(DecryptString(new byte[]{}, 161), ""));


                setNoticeText(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 118), ""));
                setButtonText(getRemoteStringValue(DecryptString(new byte[]{}, 83), ""));
                setSecondaryText(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 219), ""));
                // Eight hex digits are read as an ARGB colour. For example, "FF336699" becomes the
                // int -13408615, and a missing key gives opaque black. createSplashView applies
                // the value with setTextColor.
                setTextSize(parseHexInt(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 162), ""), 0xFF000000));
                // -1 tells createSplashView to use its 30 dp default bottom margin.
                setBannerMargin(parseIntOrDefault(getRemoteStringValue(DecryptString(new byte[]{}, 140), ""), -1));
                setAdEnabled(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 136), ""), adEnabled));
                setLoopPlay(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 6), ""), loopPlay));
                setAutoRotate(parseBoolean(getRemoteStringValue(DecryptString(new byte[]{}, 62), ""), autoRotate));
                setWideScreen(parseBoolean(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 223), ""), wideScreen));
                setAppLabel(getRemoteStringValue(DecryptString(new byte[]{}, 18), ""));
                setPrivacyUrl(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 50), ""));
                ignoreInt(parseIntOrDefault(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 168), ""), 0));
                ignoreValue(getRemoteStringValue(DecryptString(new byte[]{}, 141), ""));
                setBackgroundImage(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 179), ""));
                setPrivacyUrlText(getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 105), ""));

                if (getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 52), "") != null) {
                    // An absent key gives an empty string. Splitting an empty string yields one
                    // empty element, so the keyword list then holds a single empty entry.
                    String kLabel = getRemoteStringValue(DecryptString(new byte[]{}, 203), "");
                    // String.split treats its argument as a regular expression.
                    String[] labels = kLabel.split(NativeStringDecoder.decodeString(new byte[]{}, 111));
                    if (labels != null && labels.length > 0) {

                        // Copies the array into a new ArrayList for setKeywordList.
                        List<String> lab = new ArrayList<>();
                        for (int i = 0; i < labels.length; i++) {
                            lab.add(labels[i]);
                        }
                        setKeywordList(lab);
                    }
                }


                // A null default is used here so that a missing key can be told apart from an
                // empty one. Absent sets an empty array. Present but empty leaves tabLabels as it
                // was, which is null at first.
                if (getRemoteStringValue(DecryptString(new byte[]{}, 113), null) != null) {
                    String tabLabel = getRemoteStringValue(NativeStringDecoder.decodeString(new byte[]{}, 69), "");

                    if (!TextUtils.isEmpty(tabLabel)) {
                        // Split by regular expression, as in the keyword list.
                        setTabLabels(tabLabel.split(NativeStringDecoder.decodeString(new byte[]{}, 46)));
                    }
                } else {
                    setTabLabels(new String[]{});
                }


            }


        } catch (Exception e) {
        }

    }

    /**
     * Returns the stored value only when the key exists with a non-null value. Below KitKat it
     * always returns the default, since android.util.ArrayMap needs API 19.
     */
    private String getRemoteStringValue(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getMapConfig().containsKey(key) && getMapConfig().get(key) != null) {
                return getMapConfig().get(key);
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Empty or null text returns defaultVal. Otherwise the result is true only for "true", case
     * ignored.
     */
    private boolean parseBoolean(String value, boolean defaultVal) {
        boolean result = false;
        if (!TextUtils.isEmpty(value)) {
            result = Boolean.parseBoolean(value);
        } else {
            result = defaultVal;
        }
        return result;
    }

    /**
     * Does not catch errors: "12" gives 12, empty or null gives def, and "abc" throws
     * NumberFormatException to the caller.
     */
    private int parseIntOrDefault(String n, int def) {
        int value = 0;
        if (!TextUtils.isEmpty(n)) value = Integer.parseInt(n);
        else value = def;
        return value;
    }

    /**
     * Parses as a long so that eight hex digits above Integer.MAX_VALUE do not throw. The int cast
     * then keeps the low 32 bits, so the ARGB bit pattern is unchanged. Text longer than sixteen
     * hex digits still throws.
     */
    private int parseHexInt(String n, int def) {
        int value = 0;
        if (!TextUtils.isEmpty(n)) value = (int) Long.parseLong(n, 16);
        else value = def;
        return value;
    }

    /**
     * Same as createSplashView with the selector image allowed.
     */
    public View createDefaultSplashView(Context context, boolean isCustomSplash) {


        return createSplashView(context, isCustomSplash, true);
    }

    /**
     * Returns null when isCustomSplash is false and skipAd is true, so callers must handle a
     * missing view. The returned view has no parent.
     */
    public View createSplashView(final Context context, boolean isCustomSplash, boolean isShowSelect) {
        // Stores the screen size for makeLayoutParams, which turns percentage positions into
        // pixels.
        Pair result = LayoutUtils.getScreenSize(context);
        screenWidth = (Integer) result.first;
        screenHeight = (Integer) result.second;
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 67), DecryptString(new byte[]{}, 164) + screenWidth + DecryptString(new byte[]{}, 118) + screenHeight);
        View view = null;
        // The custom path returns only a full-size black ImageView with no image set.
        if (isCustomSplash) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView splashView = new ImageView(context);
            view = splashView;
            splashView.setScaleType(ImageView.ScaleType.FIT_XY);
            splashView.setLayoutParams(params);
            splashView.setBackgroundColor(0xFF000000);

        } else {
            if (!getInstance().isSkipAd()) {
                // A manifest meta-data value picks the scale type. Any value that matches none of
                // the three fixed names keeps FIT_XY.
                String mode = DeviceInfoUtils.getMetaDataValue(context, DecryptString(new byte[]{}, 148));
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 165))) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 71))) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else if (mode.equals(NativeStringDecoder.decodeString(new byte[]{}, 40))) {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }


                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                // If the app package has a resource under a fixed name and type, that layout is
                // used unchanged. All background, banner and label setup below is then skipped,
                // and only the touch listener is added.
                int id = resources.getIdentifier(DecryptString(new byte[]{}, 56), DecryptString(new byte[]{}, 123), packageName);
                if (id > 0) {
                    view = View.inflate(context, id, null);
                } else {
                    view = View.inflate(context, R.layout.mse, null);
                    ImageView bgView = view.findViewById(R.id.xwj);
                    bgView.setScaleType(scaleType);

                    int width = 0;
                    int height = 0;
                    // FIT_XY also forces the image to fill its parent so that it stretches over
                    // the whole screen.
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        bgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }


                    // A configured asset image wins over the built-in drawables. If opening the
                    // asset fails, the error is printed and the layout's own image stays.
                    // BitmapFactory returns null for data it cannot decode, which leaves the view
                    // with no image.
                    if (!TextUtils.isEmpty(getInstance().getAssetFile())) {
                        try {
                            InputStream is = context.getAssets().open(getInstance().getAssetFile());
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            bgView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // The ratio is short side over long side, whatever the orientation. A
                        // 1080×2340 phone gives about 0.46, below 0.8, so it gets the first
                        // drawable. A 1600×2000 screen gives 0.8 and gets the second.
                        width = context.getResources().getDisplayMetrics().widthPixels;
                        height = context.getResources().getDisplayMetrics().heightPixels;


                        LogUtil.logDebug(DecryptString(new byte[]{}, 166), DecryptString(new byte[]{}, 195) + width + NativeStringDecoder.decodeString(new byte[]{}, 246) + height);
                        // short side divided by long side
                        double radio = 1.0;
                        if (width < height) {

                            radio = DeviceInfoUtils.divide(width, height, 1);
                        } else {
                            radio = DeviceInfoUtils.divide(height, width, 1);
                        }
                        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 6), DecryptString(new byte[]{}, 221) + radio);


                        int chBack = 0;
                        if (radio < 0.8) {
                            chBack = R.drawable.ibi;
                        } else {
                            chBack = R.drawable.c6n;
                        }

                        if (chBack > 0) {
                            bgView.setImageResource(chBack);
                        }
                    }

                    LinearLayout llBanner = view.findViewById(R.id.y6y);

                    // 6 dp side margins; 30 dp is the fallback bottom margin.
                    int sideMargin = DensityUtil.dpToPx(context, 6.0F);
                    int dp = DensityUtil.dpToPx(context, 30.0F);

                    // 12 sp labels in portrait and 14 sp in landscape.
                    int txtSize = 12;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        txtSize = 14;
                    }

                    // When showLogo is false the banner keeps its layout content and no labels are
                    // built.
                    if (getInstance().isShowLogo()) {

                        // Any value other than -1 is used as a raw pixel margin without dp
                        // conversion. The cast means llBanner's parent in the layout must be a
                        // FrameLayout.
                        if (getInstance().getBannerMargin() != -1) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llBanner.getLayoutParams();
                            params.setMargins(sideMargin, 0, sideMargin, getInstance().getBannerMargin());
                            llBanner.setLayoutParams(params);
                        } else {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llBanner.getLayoutParams();
                            params.setMargins(sideMargin, 0, sideMargin, dp);
                            llBanner.setLayoutParams(params);
                        }


                        // The black colour set here is replaced by the configured colour further
                        // down.
                        final TextView tvName = new TextView(context);
                        tvName.setMaxLines(1);
                        tvName.setGravity(Gravity.CENTER);
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvName.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvName.setText(context.getResources().getString(R.string.swq));
                        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

                        // Each AutoSizeTextView gets a 14 dp maximum and 8 dp minimum text size,
                        // in pixels. Each one posts a runnable that makes it visible 100 ms after
                        // posting.
                        final AutoSizeTextView tvTip = new AutoSizeTextView(context);
                        tvTip.setMaxLines(1);
                        tvTip.setGravity(Gravity.CENTER);
                        tvTip.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvTip.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvTip.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvTip.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvTip.setVisibility(View.GONE);
                        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvTip.setVisibility(View.VISIBLE);
                            }
                        }, 100);


                        final AutoSizeTextView tvHeader = new AutoSizeTextView(context);
                        tvHeader.setMaxLines(1);
                        tvHeader.setGravity(Gravity.CENTER);
                        tvHeader.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvHeader.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvHeader.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvHeader.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvHeader.setVisibility(View.GONE);
                        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvHeader.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvHeader.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView tvPage = new AutoSizeTextView(context);
                        tvPage.setMaxLines(1);
                        tvPage.setGravity(Gravity.CENTER);
                        tvPage.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvPage.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvPage.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvPage.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvPage.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvPage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvPage.setVisibility(View.VISIBLE);
                            }
                        }, 100);


                        final AutoSizeTextView tvFooter = new AutoSizeTextView(context);
                        tvFooter.setMaxLines(1);
                        tvFooter.setGravity(Gravity.CENTER);
                        tvFooter.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvFooter.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvFooter.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvFooter.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvFooter.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvFooter.setVisibility(View.VISIBLE);
                            }
                        }, 100);


                        final AutoSizeTextView tvButton = new AutoSizeTextView(context);
                        tvButton.setMaxLines(1);
                        tvButton.setGravity(Gravity.CENTER);
                        tvButton.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvButton.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvButton.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvButton.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvButton.setVisibility(View.VISIBLE);
                            }
                        }, 100);


                        final AutoSizeTextView tvNotice = new AutoSizeTextView(context);
                        tvNotice.setMaxLines(1);
                        tvNotice.setGravity(Gravity.CENTER);
                        tvNotice.setTextColor(context.getResources().getColor(android.R.color.black));
                        tvNotice.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                        tvNotice.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                        tvNotice.setmMargin(DensityUtil.dpToPx(context, 6.0F));
                        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
                        tvNotice.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvNotice.setVisibility(View.VISIBLE);
                            }
                        }, 100);


                        // The tip string's character count is the reference width that the labels
                        // below are padded to.
                        String strTip = context.getResources().getString(R.string.j1u);
                        tvTip.setText(strTip);
                        // The header shows a string resource, not the configured headerText.
                        tvHeader.setText(R.string.v2f);


                        // Joins shareText and contactEmail with a fixed separator. String
                        // concatenation turns a null part into the text "null".
                        String share = getInstance().getShareText() + DecryptString(new byte[]{}, 232) + getInstance().getContactEmail();
                        if (!TextUtils.isEmpty(share)) {

                            // ASCII letters and digits count as half width
                            float shortLen = 0;
                            int sCount = share.length();
                            // Walks the string from the end. Each ASCII letter or digit counts 0.5
                            // and every other character counts 1.
                            while (--sCount >= 0) {
                                char toCheck = share.charAt(sCount);
                                if (Character.isDigit(toCheck) || (toCheck >= 'A' && toCheck <= 'Z') || toCheck >= 'a' && toCheck <= 'z') {
                                    shortLen += 0.5;
                                } else {
                                    shortLen += 1;
                                }

                            }
                            if (strTip.length() > shortLen) {
                                int spaceCount = (int) ((strTip.length() - shortLen) / 2 + 1);
                                if (spaceCount > 0) {
                                    StringBuffer space = new StringBuffer();
                                    for (int i = 0; i < spaceCount; i++) {
                                        space.append(NativeStringDecoder.decodeString(new byte[]{}, 138));
                                    }
                                    share = space.toString() + share + space.toString();
                                }
                            }
                            tvFooter.setText(share);
                        }

                        // Page and footer text are joined and padded by the same rule as the share
                        // line.
                        String pageText = getInstance().getPageText() + NativeStringDecoder.decodeString(new byte[]{}, 173) + getInstance().getFooterText();
                        if (!TextUtils.isEmpty(pageText)) {

                            float shortLen = 0;
                            int sCount = pageText.length();
                            while (--sCount >= 0) {
                                char toCheck = pageText.charAt(sCount);
                                if (Character.isDigit(toCheck) || (toCheck >= 'A' && toCheck <= 'Z') || toCheck >= 'a' && toCheck <= 'z') {
                                    shortLen += 0.5;
                                } else {
                                    shortLen += 1;
                                }

                            }
                            if (strTip.length() > shortLen) {
                                int spaceCount = (int) ((strTip.length() - shortLen) / 2 + 1);
                                if (spaceCount > 0) {
                                    StringBuffer space = new StringBuffer();
                                    for (int i = 0; i < spaceCount; i++) {
                                        space.append(DecryptString(new byte[]{}, 122));
                                    }
                                    pageText = space.toString() + pageText + space.toString();
                                }
                            }
                            tvPage.setText(pageText);
                        }


                        // The button label is padded the same way, and the padding count is
                        // logged.
                        String btnText = getInstance().getButtonText();
                        if (!TextUtils.isEmpty(btnText)) {

                            float shortLen = 0;
                            int sCount = btnText.length();
                            while (--sCount >= 0) {
                                char toCheck = btnText.charAt(sCount);
                                if (Character.isDigit(toCheck) || (toCheck >= 'A' && toCheck <= 'Z') || toCheck >= 'a' && toCheck <= 'z') {
                                    shortLen += 0.5;
                                } else {
                                    shortLen += 1;
                                }

                            }
                            if (strTip.length() > shortLen) {
                                int spaceCount = (int) ((strTip.length() - shortLen) / 2 + 1);
                                LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 248), NativeStringDecoder.decodeString(new byte[]{}, 145) + spaceCount);
                                if (spaceCount > 0) {
                                    StringBuffer space = new StringBuffer();
                                    for (int i = 0; i < spaceCount; i++) {
                                        space.append(NativeStringDecoder.decodeString(new byte[]{}, 215));
                                    }
                                    btnText = space.toString() + btnText + space.toString();
                                }
                            }
                            tvButton.setText(btnText);
                        }


                        // The notice label is padded the same way.
                        String tvNoticeText = getInstance().getNoticeText();
                        if (!TextUtils.isEmpty(tvNoticeText)) {

                            float shortLen = 0;
                            int sCount = tvNoticeText.length();
                            while (--sCount >= 0) {
                                char toCheck = tvNoticeText.charAt(sCount);
                                if (Character.isDigit(toCheck) || (toCheck >= 'A' && toCheck <= 'Z') || toCheck >= 'a' && toCheck <= 'z') {
                                    shortLen += 0.5;
                                } else {
                                    shortLen += 1;
                                }

                            }
                            if (strTip.length() > shortLen) {
                                int spaceCount = (int) ((strTip.length() - shortLen) / 2 + 1);
                                LogUtil.logDebugLine(DecryptString(new byte[]{}, 66), DecryptString(new byte[]{}, 149) + spaceCount);
                                if (spaceCount > 0) {
                                    StringBuffer space = new StringBuffer();
                                    for (int i = 0; i < spaceCount; i++) {
                                        space.append(NativeStringDecoder.decodeString(new byte[]{}, 0));
                                    }
                                    tvNoticeText = space.toString() + tvNoticeText + space.toString();
                                }
                            }
                            tvNotice.setText(tvNoticeText);
                        }


                        // getTextSize holds the ARGB value parsed in loadRemoteConfig, and here it
                        // is used as the colour for every label.
                        int color = getInstance().getTextSize();
                        Pair<AutoSizeTextView, String> priResult = null;
                        // The secondary line gets a fixed prefix. createTitleView returns padded
                        // text that is not set on the view; applyLinkSpan then sets the unpadded
                        // text with a link span.
                        if (!TextUtils.isEmpty(getInstance().getSecondaryText())) {
                            String text = DecryptString(new byte[]{}, 44) + getInstance().getSecondaryText();
                            priResult = createTitleView(context, text, strTip, txtSize);
                            priResult.first.setTextColor(color);
                            applyLinkSpan(priResult.first, text, DecryptString(new byte[]{}, 115), color);
                        }


                        tvName.setTextColor(color);
                        tvTip.setTextColor(color);
                        tvHeader.setTextColor(color);
                        tvFooter.setTextColor(color);
                        tvPage.setTextColor(color);
                        tvButton.setTextColor(color);
                        tvNotice.setTextColor(color);


                        // Name, tip and header share one visibility: visible only when the tip
                        // text is non-empty and showButton is true.
                        int visibility = View.GONE;
                        if (tvTip.getText().length() > 0 && getInstance().isShowButton()) {
                            visibility = View.VISIBLE;
                        }


                        tvName.setVisibility(visibility);
                        tvTip.setVisibility(visibility);
                        tvHeader.setVisibility(visibility);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Removes whatever children the layout put in the banner before the labels
                        // are added.
                        llBanner.removeAllViews();

                        // Styles 1 to 3 each show their own drawable, and any other value hides
                        // the selector. The value is captured here, so a later change to the
                        // stored style does not change this view.
                        final int selThr = getInstance().getSelectedStyle();


                        final ImageView ivShowChannel = new ImageView(context);
                        switch (selThr) {
                            case 1:
                                ivShowChannel.setVisibility(View.VISIBLE);
                                Drawable drawable = context.getResources().getDrawable(R.drawable.bfy);
                                ivShowChannel.setImageDrawable(drawable);
                                break;
                            case 2:
                                ivShowChannel.setVisibility(View.VISIBLE);
                                drawable = context.getResources().getDrawable(R.drawable.fgx);
                                ivShowChannel.setImageDrawable(drawable);
                                break;
                            case 3:
                                ivShowChannel.setVisibility(View.VISIBLE);
                                drawable = context.getResources().getDrawable(R.drawable.nzn);
                                ivShowChannel.setImageDrawable(drawable);
                                break;
                            default:
                                ivShowChannel.setVisibility(View.GONE);
                                break;

                        }

                        // Turning the selector off from the caller wins over the style.
                        if (!isShowSelect) {
                            ivShowChannel.setVisibility(View.GONE);
                        }


                        ivShowChannel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty channel opens no dialog.
                                String channel = resolveChannel(context, selThr);
                                if (!TextUtils.isEmpty(channel)) {
                                    showDialog(context, channel);
                                }
                            }
                        });


                        int selectWidth = DensityUtil.dpToPx(context, 40.0F);
                        int selectHeight = DensityUtil.dpToPx(context, 50.0F);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectWidth, selectHeight);
                        layoutParams.bottomMargin = DensityUtil.dpToPx(context, 20.0F);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;


                        FrameLayout container = view.findViewById(R.id.p4o);
                        // Called before the labels are added, so when the selector falls back into
                        // the banner it sits at the top of the column.
                        addBannerView(container, llBanner, ivShowChannel, selectWidth, selectHeight);

                        // Name, tip and header are always added. Each later label is added only
                        // when its source text is non-empty, and is otherwise marked GONE.
                        llBanner.addView(tvName, params);
                        llBanner.addView(tvTip, params);
                        llBanner.addView(tvHeader, params);

                        if (!TextUtils.isEmpty(getInstance().getShareText()) || !TextUtils.isEmpty(getInstance().getContactEmail())) {
                            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 98), NativeStringDecoder.decodeString(new byte[]{}, 230));
                            llBanner.addView(tvFooter, params);
                        } else {
                            tvFooter.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getPageText()) || !TextUtils.isEmpty(getInstance().getFooterText())) {
                            llBanner.addView(tvPage, params);
                        } else {
                            tvPage.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getButtonText())) {
                            llBanner.addView(tvButton, params);
                        } else {
                            tvButton.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(getInstance().getSecondaryText())) {
                            if (priResult != null) {
                                llBanner.addView(priResult.first, params);
                            }
                        } else {
                            if (priResult != null) {
                                priResult.first.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(getInstance().getNoticeText())) {
                            llBanner.addView(tvNotice, params);
                        } else {
                            tvNotice.setVisibility(View.GONE);
                        }
                    }

                    // The prefix is non-empty text joined with the device value, so the label is
                    // shown in most cases.
                    String msg = NativeStringDecoder.decodeString(new byte[]{}, 42) + DeviceInfo.getImei();
                    TextView tvImei = view.findViewById(R.id.r47);
                    if (!TextUtils.isEmpty(msg)) {
                        tvImei.setText(msg);
                        tvImei.setVisibility(View.VISIBLE);
                    } else {
                        tvImei.setVisibility(View.GONE);
                    }

                }
            }


        }

        if (view != null) {
            // Returning true consumes every touch that reaches this view, so the view's own touch
            // handling never runs.
            view.setOnTouchListener(new View.OnTouchListener() {
                // The count survives across taps. After it fires, it is reset to -1000, so it
                // takes 1003 more corner taps before the database opens again.
                public int count = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 177), NativeStringDecoder.decodeString(new byte[]{}, 70) + count);
                            // in a debuggable build, three taps in the top left corner open the database
                            if (AppHelper.isDebugModeEnabled() && event.getX() < 200 && event.getY() < 200) {
                                count++;
                                if (count >= 3) {
                                    count = -1000;
                                    try {
                                        DebugDb.openDB(AppContextHolder.getContext());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LogUtil.logDebug(DecryptString(new byte[]{}, 178), NativeStringDecoder.decodeString(new byte[]{}, 71) + DeviceInfo.getIntPref());
                                }
                            }
                            break;
                    }

                    return true;
                }
            });
        }

        return view;
    }

    /**
     * When selThr is not 2, or the stored style still equals selThr, the channel comes from a
     * stored value, then from getDefaultChannel if that is empty. Only for style 2 does an empty
     * result fall back to the string resource. If style 2 was captured but the stored style has
     * since changed, the resource is returned directly.
     */
    public String resolveChannel(Context context, int selThr) {
        String channel = "";
        int localIndex = getInstance().getSelectedStyle();
        LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 119), DecryptString(new byte[]{}, 166) + selThr + NativeStringDecoder.decodeString(new byte[]{}, 109) + localIndex);
        if (selThr != 2 || localIndex == selThr) {


            channel = StringUtil.getValue(NativeStringDecoder.decodeString(new byte[]{}, 90));
            LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 180), NativeStringDecoder.decodeString(new byte[]{}, 147) + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getInstance().getDefaultChannel();
            }


            LogUtil.logDebugLine(DecryptString(new byte[]{}, 192), NativeStringDecoder.decodeString(new byte[]{}, 199) + channel);
            if (selThr == 2 && TextUtils.isEmpty(channel)) {
                channel = context.getResources().getString(R.string.es);
            }

        } else {
            channel = context.getResources().getString(R.string.es);
        }
        LogUtil.logDebugLine(DecryptString(new byte[]{}, 217), NativeStringDecoder.decodeString(new byte[]{}, 216) + channel);
        return channel;
    }

    /**
     * Reads an "x<separator>y" pair of screen percentages from the config. With a valid pair the
     * selector is placed absolutely in container. Otherwise it is appended to llBanner, centred,
     * with a 20 dp bottom margin.
     */
    private void addBannerView(FrameLayout container, LinearLayout llBanner, ImageView ivShowChannel, int selectWidth, int selectHeight) {
        int topLeftX = 0;
        int topLeftY = 0;
        boolean validXY = false;
        String selPostion = getInstance().getRemoteValue(DecryptString(new byte[]{}, 198));
        if (!TextUtils.isEmpty(selPostion)) {
            String[] postions = selPostion.split(DecryptString(new byte[]{}, 218));
            // TextUtils.isDigitsOnly returns true for an empty string, so a half like "" passes
            // this check. It then fails parseInt, which the catch logs before falling back. Digit
            // strings too large for an int fail the same way.
            if (postions.length == 2 && TextUtils.isDigitsOnly(postions[0]) && TextUtils.isDigitsOnly(postions[1])) {
                try {
                    topLeftX = Integer.parseInt(postions[0]);
                    topLeftY = Integer.parseInt(postions[1]);
                    validXY = true;
                } catch (Exception e) {
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 187), NativeStringDecoder.decodeString(new byte[]{}, 0) + e);
                }
            }

        }
        // A null container also falls back to the banner.
        if (validXY && container != null) {
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 76), DecryptString(new byte[]{}, 189));
            container.addView(ivShowChannel, makeLayoutParams(topLeftX, topLeftY, selectWidth, selectHeight));
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectWidth, selectHeight);
            layoutParams.bottomMargin = DensityUtil.dpToPx(AppContextHolder.getContext(), 20.0F);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            llBanner.addView(ivShowChannel, layoutParams);
        }
    }

    // topLeftX and topLeftY are percentages of the screen size
    private FrameLayout.LayoutParams makeLayoutParams(int topLeftX, int topLeftY, int selWidth, int selHeight) {
        // Each axis has three cases. Below the view's own size in percent the edge margin is 0.
        // From 100 minus that size up, the view sits flush with the far edge. In between, the
        // value is treated as the view's centre.
        FrameLayout.LayoutParams selParams = new FrameLayout.LayoutParams(selWidth, selHeight);

        String msg = NativeStringDecoder.decodeString(new byte[]{}, 27) + selWidth + DecryptString(new byte[]{}, 125) + selHeight;
        LogUtil.logWithStackTrace(DecryptString(new byte[]{}, 23), msg);


        // With screenHeight 2000 and selHeight 150, yRatio is 7.5. A value of 5 gives top 0, 95
        // gives 1850, and 50 gives (50 - 3.75) / 100 × 2000 = 925.
        float yRatio = (float) (selHeight * 1.0 / screenHeight * 100);
        if (topLeftY < yRatio) {
            selParams.topMargin = 0;
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 234), NativeStringDecoder.decodeString(new byte[]{}, 235));
        } else if (topLeftY >= (100 - yRatio)) {
            selParams.topMargin = screenHeight - selHeight;
            LogUtil.logWithStackTrace(DecryptString(new byte[]{}, 53), NativeStringDecoder.decodeString(new byte[]{}, 115) + selParams.topMargin);
        } else {
            int topMargin = (int) ((topLeftY - (yRatio / 2)) / 100 * screenHeight);
            selParams.topMargin = (int) topMargin;
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 18), NativeStringDecoder.decodeString(new byte[]{}, 7) + topMargin);
        }


        // With screenWidth 1000 and selWidth 120, xRatio is 12, so a value of 50 gives a left
        // margin of (50 - 6) / 100 × 1000 = 440.
        float xRatio = (float) (selWidth * 1.0 / screenWidth * 100);
        if (topLeftX < xRatio) {
            selParams.leftMargin = 0;
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 184), DecryptString(new byte[]{}, 149));
        } else if (topLeftX >= (100 - xRatio)) {
            selParams.leftMargin = screenWidth - selWidth;
            LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 55), DecryptString(new byte[]{}, 251) + selParams.leftMargin);
        } else {
            int leftMargin = (int) ((topLeftX - (xRatio / 2)) / 100 * screenWidth);
            selParams.leftMargin = (int) leftMargin;
            LogUtil.logWithStackTrace(DecryptString(new byte[]{}, 36), NativeStringDecoder.decodeString(new byte[]{}, 8) + leftMargin);
        }

        return selParams;
    }

    /**
     * The span runs from 8 characters after the first match of a fixed marker to the end of the
     * text. If the marker is absent, indexOf gives -1 and the span starts at index 7. Text shorter
     * than the start index makes setSpan throw. LinkMovementMethod is what lets the span respond
     * to taps.
     */
    private void applyLinkSpan(AutoSizeTextView text, String pText, String pUrl, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(pText);
        LinkSpan linkSpan = new LinkSpan(this, pUrl, textColor);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(linkSpan, pText.indexOf(NativeStringDecoder.decodeString(new byte[]{}, 138)) + 8, pText.length(), 0);
        text.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds a label styled like the others but does not set its text. The caller gets the padded
     * text in the Pair's second element.
     */
    private Pair<AutoSizeTextView, String> createTitleView(Context context, String text, String shareText, int txtSize) {
        final AutoSizeTextView textView = new AutoSizeTextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setmMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
        textView.setmMinTextSize(DensityUtil.dpToPx(context, 8.0F));
        textView.setmMargin(DensityUtil.dpToPx(context, 6.0F));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.VISIBLE);
            }
        }, 100);

        if (!TextUtils.isEmpty(text)) {

            float shortLen = 0;
            int sCount = text.length();
            while (--sCount >= 0) {
                char toCheck = text.charAt(sCount);
                if (Character.isDigit(toCheck) || (toCheck >= 'A' && toCheck <= 'Z') || toCheck >= 'a' && toCheck <= 'z') {
                    shortLen += 0.5;
                } else {
                    shortLen += 1;
                }

            }
            // Padding is measured against shareText, which createSplashView passes as the tip
            // string, using the same half-width rule.
            if (shareText.length() > shortLen) {
                int spaceCount = (int) ((shareText.length() - shortLen) / 2 + 1);
                if (spaceCount > 0) {
                    StringBuffer space = new StringBuffer();
                    for (int i = 0; i < spaceCount; i++) {
                        space.append(NativeStringDecoder.decodeString(new byte[]{}, 61));
                    }
                    text = space.toString() + text + space.toString();
                }
            }
        }

        return new Pair<>(textView, text);
    }


    /**
     * Public entry point to openLink.
     */
    public static void openLinkUrl(Activity context, String url) {
        openLink(context, url);
    }

    private static void openLink(Activity context, String url) {
        Uri uri = Uri.parse(url);
        // Builds an Intent from a fixed action and the parsed URL. A null activity makes this do
        // nothing. startActivity throws ActivityNotFoundException when no app handles the intent.
        Intent action = new Intent(DecryptString(new byte[]{}, 240), uri);
        Uri u = Uri.parse(url);
        action.setData(u);
        if (context != null) {
            context.startActivity(action);
        }
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }


    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Acts only when guideEnabled is true. It sets FLAG_FULLSCREEN, applies the cutout mode only
     * when fullScreen is also true, and then hides the system bars.
     */
    public void applyFullScreen(Activity activity) {
        if (getInstance().isGuideEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isFullScreen()) {
                applyCutoutMode(activity);

            }
            hideSystemUi(activity);
        }

    }

    public void applyCutoutMode(Activity activity) {
        // Display cutout modes exist from Android P on, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            LogUtil.logDebug(DecryptString(new byte[]{}, 130), NativeStringDecoder.decodeString(new byte[]{}, 226) + width + NativeStringDecoder.decodeString(new byte[]{}, 31) + height);
            double radio = 1.0;
            if (width < height) {

                radio = DeviceInfoUtils.divide(width, height, 1);
            } else {
                radio = DeviceInfoUtils.divide(height, width, 1);
            }
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 116), NativeStringDecoder.decodeString(new byte[]{}, 141) + radio);

            // Only tall screens, short side under 0.8 of the long side, draw into the short-edge
            // cutout. For example, 1080×2340 gives about 0.46.
            if (radio < 0.8) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // Passing the changed attributes back through setAttributes is what makes the
                // window apply the new cutout mode.
                activity.getWindow().setAttributes(lp);
            }
        }

    }


    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky mode hides the status and navigation bars; a swipe shows them
            // briefly and they hide again. The layout flags let content sit behind where the bars
            // would be.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getAppKey() {
        return appKey;
    }

    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAssetFile() {
        return assetFile;
    }

    public void setAssetFile(String assetFile) {
        this.assetFile = assetFile;
    }

    public boolean isUseSpecial() {
        return useSpecial;
    }

    public void setUseSpecial(boolean useSpecial) {
        this.useSpecial = useSpecial;
    }

    /**
     * Filled from the config by splitting one value; see loadRemoteConfig for the empty-value
     * case.
     */
    public List<String> keywordList;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        // Stores the list as given without copying, and logs it.
        this.keywordList = keywordList;
        LogUtil.logAll(keywordList);
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    private int imageCount;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    /**
     * 1000 is also the fallback loadRemoteConfig uses for splashDuration when the key is missing.
     */
    private int splashDuration = 1000;

    public boolean isLoopPlay() {
        return loopPlay;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    private boolean remoteEnabled = false;
    private boolean adEnabled = false;
    private boolean loopPlay = false;
    private boolean skipAd = false;
    private boolean autoRotate = false;

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public boolean isSkipAd() {
        return skipAd;
    }

    public void setSkipAd(boolean skipAd) {
        this.skipAd = skipAd;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public boolean isRemoteEnabled() {
        return remoteEnabled;
    }

    public void setRemoteEnabled(boolean remoteEnabled) {
        this.remoteEnabled = remoteEnabled;
    }

    private int adPosition;

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    private int displayCount;


    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    private boolean updateRequired = false;

    public String[] getTabLabels() {
        return tabLabels;
    }

    public void setTabLabels(String[] tabLabels) {
        this.tabLabels = tabLabels;
    }

    public int getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(int colorLevel) {
        this.colorLevel = colorLevel;
    }

    private int colorLevel;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isWideScreen() {
        return wideScreen;
    }

    public void setWideScreen(boolean wideScreen) {
        this.wideScreen = wideScreen;
    }

    private boolean wideScreen = false;

    private String headerText;
    private String shareText;
    private String contactEmail;
    private String pageText;
    private String footerText;
    private String noticeText;
    /**
     * Despite its name, this holds an ARGB colour from parseHexInt that createSplashView applies
     * with setTextColor.
     */
    private int textSize;
    /**
     * -1 means use the 30 dp default. Any other value is a bottom margin in raw pixels.
     */
    private int bannerMargin;

    public int getBannerMargin() {
        return bannerMargin;
    }

    public void setBannerMargin(int bottomMargin) {
        this.bannerMargin = bottomMargin;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getPageText() {
        return pageText;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    /**
     * Returns "" for a missing key and needs no API check, unlike getRemoteStringValue. A null map
     * also gives "".
     */
    public String getRemoteValue(String key) {
        ArrayMap<String, String> config = mapConfig;
        if (config != null && config.containsKey(key)) {
            return mapConfig.get(key);
        } else {
            return "";
        }

    }

    /**
     * Applies the same test getRemoteStringValue uses before it returns a stored value.
     */
    public boolean containsRemoteKey(String key) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getMapConfig().containsKey(key) && getMapConfig().get(key) != null;
    }


    public int getRotateInterval() {
        return rotateInterval;
    }

    public void setRotateInterval(int rotateInterval) {
        this.rotateInterval = rotateInterval;
    }

    /**
     * Set to 3000 by loadRemoteConfig when the key is absent, and 0 before any load.
     */
    private int rotateInterval;

    public String getAppLabel() {

        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public boolean isNoAdMode() {
        return noAdMode;
    }

    public void setNoAdMode(boolean noAdMode) {
        this.noAdMode = noAdMode;
    }

    private boolean enableLog = false;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    private boolean noAdMode = false;

    public void ignoreValue(String value) {
    }

    public void ignoreInt(int value) {
    }


    public ArrayMap<String, String> getMapConfig() {
        return mapConfig;
    }

    /**
     * Replaces the map every lookup reads. A null map makes getRemoteStringValue and
     * containsRemoteKey throw, while getRemoteValue returns "".
     */
    public void setMapConfig(ArrayMap<String, String> mapConfig) {
        this.mapConfig = mapConfig;
    }

    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPrivacyUrlText() {
        return privacyUrlText;
    }

    public void setPrivacyUrlText(String privacyUrlText) {
        this.privacyUrlText = privacyUrlText;
    }

    private String privacyUrlText;


    /**
     * Channel text comes from RemoteConfig's extra data when nothing is stored locally.
     */
    public String getDefaultChannel() {

        return RemoteConfig.sharedInstance().getExtraData();
    }

    /**
     * A stored value wins over RemoteConfig's default. Stored text that is not a number throws
     * NumberFormatException to the caller, which includes createSplashView and resolveChannel.
     */
    public int getSelectedStyle() {
        String selectedStyle = StringUtil.getValue(NativeStringDecoder.decodeString(new byte[]{}, 4));
        if (TextUtils.isEmpty(selectedStyle)) {
            return RemoteConfig.sharedInstance().getDefaultStyle();
        } else {
            return Integer.parseInt(selectedStyle);
        }
    }

    /**
     * Shows the channel text line by line in a dialog that only its confirm view can close, since
     * back presses and outside touches are both disabled.
     */
    public void showDialog(Context context, String channel) {

        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 94), DecryptString(new byte[]{}, 77));
        final Dialog mPBDialog = new Dialog(context, R.style.ob6);
        View v = LayoutInflater.from(context).inflate(R.layout.rq0, null);
        TextView title = (TextView) v.findViewById(R.id.hg2);
        title.setText(context.getResources().getString(R.string.z0k));
        LinearLayout container = v.findViewById(R.id.tsm);
        LayoutUtils.addTextLines(channel, container);
        TextView confirm = (TextView) v.findViewById(R.id.abj);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
                mPBDialog.dismiss();
            }
        });
        mPBDialog.setContentView(v);
        mPBDialog.setCancelable(false);
        mPBDialog.setCanceledOnTouchOutside(false);
        mPBDialog.show();
        // The window size is changed after show, so it applies to the live dialog window. The
        // width is 80% of the screen, for example 864 px on a 1080 px screen.
        Window window = mPBDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }


}

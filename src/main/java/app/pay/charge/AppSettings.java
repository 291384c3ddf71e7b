/*
 * Acts as the process-wide hub for pluggable payment providers and host-app modules. initConfig
 * parses encrypted XML asset entries into provider class names, module class names and per-region
 * market levels, and computeMarketType derives a single market type from those levels.
 * loadPluginClasses and init then create the modules and providers by reflection, and each
 * activity lifecycle method forwards its callback to every provider that reports itself
 * initialized. Payments go through startPay on the main thread, which picks a provider by pay type
 * and ends in finishPay, where analytics, the status listener and the usage quota are updated.
 * initConfig must run before init, because init reads the provider class names that initConfig
 * fills.
 */
package app.pay.charge;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.dlsj.phonehelper.R;
import com.norsarel.StringUtil;
import com.qq.e.base.IInApp;
import com.galsavo.PayBridge;
import com.velmetro.DeviceInfo;
import app.util.codec.DecryptStringKt;
import app.assets.crypt.EncryptedAssetLoader;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.PrefsStore;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MainThreadRunner;
import app.assets.crypt.HandlerUtil;
import app.assets.crypt.DeviceInfoUtils;
import app.ads.AdManager;
import app.init.AppContextHolder;
import app.settings.SettingsFacade;
import app.config2.SplashConfig;
import app.messaging.base.SingletonBase;
import app.messaging.BackgroundExecutor;
import app.messaging.DensityUtils;
import app.model.ConfigEntry;
import model.Profile;
import analytics.events.EventAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AppSettings extends SingletonBase {
    /**
     * Module class names collected from the config XML. The list is static, so loadConfigXml
     * clears it before each parse, and loadPluginClasses reads it once.
     */
    private static final List<String> channelNames = new ArrayList();
    /**
     * Provider class names from the config XML, deduplicated on insert. init creates one instance
     * for each name whose class implements PayProvider.
     */
    private static final List<String> providerClassNames = new ArrayList();
    /**
     * Market type last passed to storeMarketType. While it is 0, getCachedMarketType reads it back
     * from MMKV.
     */
    private int cachedMarketType;
    /**
     * Maps region text to level and is filled by loadConfigXml. A later entry with the same region
     * overwrites the earlier level.
     */
    private final HashMap<String, Integer> marketLevels = new HashMap();
    /**
     * Derived by computeMarketType from marketLevels; 0 means no market type.
     */
    public int marketType = 0;
    /**
     * Instantiated providers, in the order their class names appeared in the config.
     */
    private final List<PayProvider> providers = new ArrayList();
    /**
     * Modules created by loadPluginClasses. ensureProviderInit drops modules flagged as removed
     * while it scans them.
     */
    private final List<AppModule> appModules = new ArrayList();
    /**
     * Orders queued by queuePayOrder while no order listener was registered. addOrderListener
     * replays them and then clears the list.
     */
    private final List<PayConfig> googleFlag = new ArrayList();
    /**
     * Exit action that openExitGame uses only when openExitGameCallback is null.
     */
    private Runnable exitGameFallback = null;
    private Runnable openExitGameCallback = null;
    private Runnable moreGameCallback = null;
    /**
     * While this is set, isCertificationed returns false; openCertification runs it on the main
     * thread.
     */
    private Runnable certificationCallback = null;
    private Runnable confirmCallback = null;
    /**
     * Preferred action for the exit dialog's agree button; confirmCallback runs only when this is
     * null.
     */
    private Runnable primaryCallback = null;
    private Runnable privilegeGameCallback = null;
    private Runnable privilegeReadyCallback = null;
    private OnPayLogListener payLogListener = null;
    private String appChannel = "";
    private int defaultPayType = 0;
    /**
     * Last level given to setMarketLevel, or -1 before any call. It stops repeated resolution of
     * the same level and lets getDefaultPayType resolve lazily.
     */
    private int pendingMarketType = -1;
    /**
     * URL of the last download started by setMarketLevel, so the same URL is not fetched twice in
     * a row.
     */
    private String lastDownloadUrl = "";
    /**
     * The flags for init, initConfig and loadPluginClasses are one-shot guards. Each is set inside
     * a synchronized block before the work starts, so a second caller skips the work.
     */
    private boolean initialized = false;
    private boolean cacheInited = false;
    private boolean pluginsLoaded = false;
    private PayResultHandler payStatusListener = null;
    private List<OnPayOrderListener> orderListeners = new ArrayList();
    /**
     * 0 means unlocked. Once the level is 2 it can no longer change; see setLockLevel.
     */
    private int lockLevel = 0;
    private String logTag = NativeStringDecoder.decodeString(new byte[0], 226);
    public List<PaySubResultCallback> subResultCallbacks = new ArrayList();
    /**
     * Default handler that finishPay calls for locked failures with a non-zero mode and pay
     * attribute 1. It hands the order to the provider with pay type 13, if that provider is
     * initialized. setCallbackHandler can replace it.
     */
    private PayCallbackHandler callbackHandler = new PayCallbackHandler() {
        public void onPayCallback(PayConfig config) {
            PayProvider payProvider = AppSettings.this.findProvider(13);
            if (payProvider != null && payProvider.isInited()) {
                LogUtil.logWithStackTrace(AppSettings.this.logTag, NativeStringDecoder.decodeString(new byte[0], 47));
                payProvider.pay(AppContextHolder.getInstance().getActivity(), config);
            }
        }
    };
    /**
     * Usage counter keyed by order index. startPay consults checkAndWarn before paying, and
     * finishPay records every finished order.
     */
    public UsageQuota usageQuota = new UsageQuota();
    public OnCertificationListener certificationListener = null;
    /**
     * Shared between showProgressDialog and dismissProgress; those methods write it only from
     * main-thread runnables.
     */
    public ProgressDialog progressDialog = null;

    public interface OnCertificationListener {
        void onCertification(boolean success);
    }

    public interface OnPayLogListener {
        void onError(String message);

        void onLog(String message);
    }

    public interface OnPayOrderListener {
        void onPayOrder(PayConfig payConfig);
    }

    public interface PayCallback {
        void onFail();

        void onPaySuccess(PayConfig payConfig);
    }

    public interface PayCallbackHandler {
        void onPayCallback(PayConfig payConfig);
    }

    /**
     * Receives final order results from finishPay, and provider status from setPayStatusListener
     * and notifyPayStatus.
     */
    public interface PayResultHandler {
        void onPayResult(PayConfig payConfig);

        void onProviderStatus(PayProvider payProvider);
    }

    public interface PaySubResultCallback {
        void onSubResult(boolean success, String message);
    }

    /**
     * Returns the shared instance that SingletonBase keeps for this class.
     */
    public static AppSettings getInstance() {
        return (AppSettings) SingletonBase.getInstance(AppSettings.class);
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    /**
     * Parses the config and creates the modules, then hands each module the Application and the
     * base context. Both setup steps are guarded, so a repeated call only re-runs the module init
     * loop.
     */
    public void applicationAttachBaseContext(Application app, Context context) {
        initConfig(app);
        loadPluginClasses();
        for (AppModule appModule : this.appModules) {
            appModule.init(app, context);
        }
    }

    public void applicationOnCreate(Application app) {
        for (AppModule appModule : this.appModules) {
            appModule.onCreate(app);
        }
    }

    /**
     * When init has already run and an IInApp activity is created again, its launch intent is
     * replayed to the providers as a new intent. The init call afterwards does nothing after the
     * first time.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && activity.getIntent() != null && (activity instanceof IInApp)) {
            activityOnNewIntent(activity, activity.getIntent());
        }
        init(activity);
    }

    /**
     * This and each lifecycle forwarder below skip providers that are not initialized, so a
     * provider whose init failed never receives these callbacks.
     */
    public void activityOnStart(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onStart(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onResume(activity);
            }
        }
        // PayManager3 is notified of resume after every provider has been.
        PayManager3.getInstance().onResume();
    }

    public void activityOnPause(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onPause(activity);
            }
        }
        PayManager3.getInstance().onPause();
    }

    public void activityOnStop(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onStop(activity);
            }
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onDestroy(activity);
            }
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onRestart(activity);
            }
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onNewIntent(activity, intent);
            }
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PayProvider payProvider : this.providers) {
            if (payProvider.isInited()) {
                payProvider.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Picks one market type from marketLevels. Any level other than 10, 11 or 13 wins at once,
     * taking whichever such entry HashMap iteration yields first. Otherwise, 10 and 11 together
     * give 13. For example {a=10, b=11} gives 13, {a=11, b=13} gives 11, and a map holding only 13
     * gives 0.
     */
    private void computeMarketType() {
        if (this.marketLevels.isEmpty()) {
            this.marketType = 0;
            return;
        }
        for (String region : this.marketLevels.keySet()) {
            Integer intValue = this.marketLevels.get(region);
            if (intValue.intValue() != 13 && intValue.intValue() != 11 && intValue.intValue() != 10) {
                this.marketType = intValue.intValue();
                return;
            }
        }
        boolean z = this.marketLevels.containsValue(Integer.valueOf(10)) && this.marketLevels.containsValue(Integer.valueOf(11));
        if (z) {
            this.marketType = 13;
        } else if (this.marketLevels.containsValue(Integer.valueOf(11))) {
            this.marketType = 11;
        } else if (this.marketLevels.containsValue(Integer.valueOf(10))) {
            this.marketType = 10;
        } else {
            this.marketType = 0;
        }
    }

    /**
     * Null callbacks are ignored; duplicates are kept.
     */
    public void addPaySubResultCallback(PaySubResultCallback cb) {
        if (cb != null) {
            this.subResultCallbacks.add(cb);
        }
    }

    /**
     * Returns the live list itself, so a caller sees later additions.
     */
    public List<PaySubResultCallback> getSubResultCallbacks() {
        return this.subResultCallbacks;
    }

    public void setCallbackHandler(PayCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * A newly set listener is told at once about each provider that is already initialized, so it
     * also learns of status from before it was registered.
     */
    public void setPayStatusListener(PayResultHandler payStatusListener) {
        this.payStatusListener = payStatusListener;
        if (payStatusListener != null) {
            for (PayProvider payProvider : this.providers) {
                if (payProvider != null && payProvider.isInited()) {
                    payStatusListener.onProviderStatus(payProvider);
                }
            }
        }
    }

    public void notifyPayStatus(PayProvider payProvider) {
        if (this.payStatusListener != null) {
            this.payStatusListener.onProviderStatus(payProvider);
        }
    }

    public void setPayLogListener(OnPayLogListener payLogListener) {
        this.payLogListener = payLogListener;
    }

    /**
     * Both log methods post to the main thread and send the provider's pay type as text. With no
     * log listener set, nothing happens.
     */
    public void logProviderSuccess(final PayProvider payProvider) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.payLogListener != null) {
                    AppSettings.this.payLogListener.onLog("" + payProvider.getPayType());
                }
            }
        });
    }

    public void logProviderFail(final PayProvider payProvider) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.payLogListener != null) {
                    AppSettings.this.payLogListener.onError("" + payProvider.getPayType());
                }
            }
        });
    }

    /**
     * Adding a listener flushes the orders that were queued while no listener existed. Each
     * pending order goes to every listener registered so far, and the queue is then cleared so
     * each order is delivered once.
     */
    public void addOrderListener(OnPayOrderListener listener) {
        if (listener != null) {
            this.orderListeners.add(listener);
            if (this.googleFlag != null && this.googleFlag.size() > 0) {
                for (PayConfig pending : this.googleFlag) {
                    notifyOrderListeners(pending);
                }
                this.googleFlag.clear();
            }
        }
    }

    /**
     * Null entries in the listener list are skipped.
     */
    private void notifyOrderListeners(PayConfig pay) {
        if (!this.orderListeners.isEmpty()) {
            for (OnPayOrderListener onPayOrderListener : this.orderListeners) {
                if (onPayOrderListener != null) {
                    onPayOrderListener.onPayOrder(pay);
                }
            }
        }
    }

    public void setDefaultPayType(int type) {
        this.defaultPayType = type;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public void setMoreGameCallback(Runnable moreGameCallback) {
        this.moreGameCallback = moreGameCallback;
    }

    public void setCertificationCallback(Runnable certificationCallback) {
        this.certificationCallback = certificationCallback;
    }

    public void setConfirmCallback(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setPrimaryCallback(Runnable primaryCallback) {
        this.primaryCallback = primaryCallback;
    }

    public void setOpenExitGameCallback(Runnable openExitGameCallback) {
        this.openExitGameCallback = openExitGameCallback;
    }

    public void setExitGameFallback(Runnable exitGameFallback) {
        this.exitGameFallback = exitGameFallback;
    }

    public void runConfirmCallback() {
        if (this.confirmCallback != null) {
            this.confirmCallback.run();
        }
    }

    /**
     * Reads a manifest meta-data value and drops its first three characters. Null, empty and
     * values of three characters or fewer are returned unchanged; a six-character value returns
     * its last three.
     */
    public String getMetaValue(String key) {
        String meta = DeviceInfoUtils.getMetaDataValue(AppContextHolder.getInstance().getContext(), key);
        return (TextUtils.isEmpty(meta) || meta.length() <= 3) ? meta : meta.substring(3);
    }

    /**
     * Level 2 is sticky: after it is set, later calls are ignored. For example, setting 1, then 2,
     * then 0 leaves 2.
     */
    public void setLockLevel(int level) {
        if (this.lockLevel != 2) {
            this.lockLevel = level;
        }
    }

    /**
     * Any positive level counts as locked.
     */
    public boolean isLocked() {
        return this.lockLevel > 0;
    }

    /**
     * True only while no certification callback is registered.
     */
    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    /**
     * Writes to MMKV only when the stored value is 0 or differs from the new one. The in-memory
     * cache is updated in every case, and types 10 and 11 also notify PayManager3.
     */
    public void storeMarketType(int marketType) {
        int type = MmkvPrefs.getInt3(DecryptStringKt.decodeString(new byte[0], 222), 0);
        if (type == 0 || type != marketType) {
            MmkvPrefs.putInt2(NativeStringDecoder.decodeString(new byte[0], 5), marketType);
        }
        this.cachedMarketType = marketType;
        if (11 == marketType || 10 == marketType) {
            PayManager3.getInstance().onMarketTypeChanged();
        }
    }

    /**
     * A cached 0 counts as not loaded, so a stored value of 0 is read from MMKV again on every
     * call.
     */
    public int getCachedMarketType() {
        if (this.cachedMarketType == 0) {
            this.cachedMarketType = MmkvPrefs.getInt3(NativeStringDecoder.decodeString(new byte[0], 129), 0);
        }
        return this.cachedMarketType;
    }

    /**
     * Creates each configured module class that implements AppModule, using its no-arg
     * constructor. Classes that fail to load or construct are skipped silently. The flag is set
     * before the loop, so a failure is never retried.
     */
    public void loadPluginClasses() {
        synchronized (this) {
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                for (String className : channelNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<?> classz = classLoader.loadClass(className);
                        if (AppModule.class.isAssignableFrom(classz)) {
                            this.appModules.add((AppModule) classz.newInstance());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Runs loadConfigXml and computeMarketType once per instance. Later calls return at once, even
     * if the first parse found nothing.
     */
    public void initConfig(Context context) {
        synchronized (this) {
            if (!this.cacheInited) {
                this.cacheInited = true;
                loadConfigXml(context);
                computeMarketType();
                LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[0], 183) + this.marketType);
            }
        }
    }

    /**
     * Rebuilds the three config collections from each XML string in an encrypted asset list. Each
     * root element adds at most one provider class name, one module class name and one
     * region-level pair, taken from the first matching element. An empty or null list returns
     * early and skips logChannelNames. A caught parse error stops the remaining entries but keeps
     * what earlier entries added.
     */
    private void loadConfigXml(Context context) {
        channelNames.clear();
        providerClassNames.clear();
        this.marketLevels.clear();
        try {
            List<String> configList = EncryptedAssetLoader.loadAssetList(context, SettingsFacade.getShared().fetchText(NativeStringDecoder.decodeString(new byte[0], 100)));
            if (configList == null || configList.size() == 0) {
                LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 214));
                return;
            }
            LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 202) + configList.size());
            for (String xml : configList) {
                // xml.getBytes() uses the platform default charset to turn each string back into
                // bytes for the parser.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (root != null) {
                    Element classNameEl = (Element) root.getElementsByTagName(NativeStringDecoder.decodeString(new byte[0], 93)).item(0);
                    // A class name that appears in several entries is added once.
                    if (!(classNameEl == null || providerClassNames.contains(classNameEl.getTextContent()))) {
                        providerClassNames.add(classNameEl.getTextContent());
                    }
                    Element channelEl = (Element) root.getElementsByTagName(DecryptStringKt.decodeString(new byte[0], 48)).item(0);
                    if (!(channelEl == null || channelNames.contains(channelEl.getTextContent()))) {
                        channelNames.add(channelEl.getTextContent());
                    }
                    String region = "";
                    Element categoryEl = (Element) root.getElementsByTagName(NativeStringDecoder.decodeString(new byte[0], 244)).item(0);
                    if (categoryEl != null) {
                        region = categoryEl.getTextContent();
                    }
                    Element levelEl = (Element) root.getElementsByTagName(DecryptStringKt.decodeString(new byte[0], 48)).item(0);
                    // The level is 1 when its element is absent or empty.
                    int level = 1;
                    if (!(levelEl == null || levelEl.getTextContent() == null || levelEl.getTextContent().length() <= 0)) {
                        // parseInt throws NumberFormatException on non-numeric text, and none of
                        // the catch clauses below handle it, so it leaves this method.
                        level = Integer.parseInt(levelEl.getTextContent());
                    }
                    // Entries without region text add no level, so they never affect
                    // computeMarketType.
                    if (region.length() > 0) {
                        this.marketLevels.put(region, Integer.valueOf(level));
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.logDebugLine(this.logTag, DecryptStringKt.decodeString(new byte[0], 190) + e.getMessage());
        } catch (ParserConfigurationException e) {
            LogUtil.logDebugLine(this.logTag, NativeStringDecoder.decodeString(new byte[0], 214) + e.getMessage());
        } catch (SAXException e) {
            LogUtil.logDebugLine(this.logTag, DecryptStringKt.decodeString(new byte[0], 100) + e.getMessage());
        }
        // Also reached after a caught parse error, so the log shows whatever was collected up to
        // that point.
        logChannelNames();
    }

    /**
     * Logs each provider and module class name found, or one line for each list that is empty.
     */
    private void logChannelNames() {
        if (!providerClassNames.isEmpty()) {
            for (String className : providerClassNames) {
                LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[0], 128) + className);
            }
        } else {
            LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 137));
        }
        if (!channelNames.isEmpty()) {
            for (String channelName : channelNames) {
                LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[0], 24) + channelName);
            }
            return;
        }
        LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 87));
    }

    /**
     * Runs once under the instance lock. It prepares the quota's preferences, creates providers by
     * reflection from the configured class names, and initializes at once each provider whose pay
     * attribute is not 1. Providers with attribute 1 are initialized later, by isPayTypeAvailable
     * or startPay. PayManager3 and PrefsStore are initialized afterwards, and the ad manager's
     * pay-type listener, if set, learns whether a special pay type is present.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                this.usageQuota.initPrefs(DecryptStringKt.decodeString(new byte[]{106, 79, 87, 65, 55, 73, 110, 83, 110, 48, 81, 70, 69, 72, 50, 87, 117, 53, 75, 102, 101, 112, 52, 61, 10}, 133));
                for (String providerClassName : providerClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<?> classz = classLoader.loadClass(providerClassName);
                        if (PayProvider.class.isAssignableFrom(classz)) {
                            this.providers.add((PayProvider) classz.newInstance());
                        }
                    } catch (Exception e) {
                    }
                }
                boolean hasLocalPay = false;
                for (PayProvider payProvider : this.providers) {
                    if (payProvider.getPayAttribute() != 1) {
                        ensureProviderInit(payProvider);
                    } else if (!hasLocalPay) {
                        hasLocalPay = true;
                    }
                }
                PayManager3.getInstance().init(context);
                PrefsStore.init(getContext());
                if (AdManager.payTypeListener != null) {
                    boolean specialPay = hasSpecialPayType(this.providers);
                    AdManager.payTypeListener.onPayTypesChecked(specialPay);
                }
            }
        }
    }

    /**
     * True when any provider has pay type 104, 106, 107 or 113. A null or empty list gives false.
     */
    private boolean hasSpecialPayType(List<PayProvider> providers) {
        if (providers == null || providers.size() == 0) {
            return false;
        }
        for (int i = 0; i < providers.size(); i++) {
            int payType = providers.get(i).getPayType();
            if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads a URL into the directory savePath and creates that directory if needed. The file
     * name is the URL text after the last occurrence of a decoded delimiter, or the first regex
     * group found in a response header when that header is present. Every exception is swallowed,
     * so the caller cannot tell that a download failed.
     */
    public void downloadFile(String savePath, String fileUrl) {
        try {
            long startTime = System.currentTimeMillis();
            URLConnection cn = new URL(fileUrl).openConnection();
            cn.connect();
            cn.setConnectTimeout(15000);
            String fileName = fileUrl.substring(fileUrl.lastIndexOf(DecryptStringKt.decodeString(new byte[0], 100)) + 1);
            String contentDisposition = cn.getHeaderField(DecryptStringKt.decodeString(new byte[0], 9));
            if (contentDisposition != null) {
                Matcher mFind = Pattern.compile(DecryptStringKt.decodeString(new byte[0], 177)).matcher(contentDisposition);
                if (mFind.find()) {
                    fileName = mFind.group(1);
                }
            }
            InputStream in = cn.getInputStream();
            if (((long) cn.getContentLength()) > 0 || in != null) {
                File destFile = new File(savePath);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                File targetFile = new File(savePath + DecryptStringKt.decodeString(new byte[0], 213) + fileName);
                // A header-supplied name containing parent-directory segments could point outside
                // savePath; such a target is abandoned without writing anything.
                if (!isInsideFolder(destFile, targetFile)) {
                    in.close();
                    return;
                }
                FileOutputStream out = new FileOutputStream(targetFile);
                // Copies the body in 1024-byte chunks until read returns -1.
                byte[] data = new byte[1024];
                while (true) {
                    int readLength = in.read(data);
                    if (readLength == -1) {
                        break;
                    }
                    out.write(data, 0, readLength);
                }
                in.close();
                return;
            }
            throw new RuntimeException(NativeStringDecoder.decodeString(new byte[0], 126));
        } catch (Exception e) {
        }
    }

    /**
     * Compares canonical paths and adds a separator to the base first. That way a sibling such as
     * /data/files2 does not count as inside the base /data/files.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Returns the provider's fee info only when a provider with exactly this pay type exists;
     * otherwise null.
     */
    public XmlConfig getFeeInfo(int payType) {
        PayProvider thisItem = findProvider(payType);
        if (thisItem == null || thisItem.getPayType() != payType) {
            return null;
        }
        return thisItem.getFeeInfo();
    }

    /**
     * Finds the first provider with this pay type and reports whether it is initialized or can be
     * initialized now; unknown pay types give false. The check may start the provider's init as a
     * side effect.
     */
    public boolean isPayTypeAvailable(int payType) {
        for (PayProvider thisItem : this.providers) {
            if (thisItem.getPayType() == payType) {
                return ensureProviderInit(thisItem);
            }
        }
        return false;
    }

    /**
     * An initialized provider reports its fee info to PayBridge, sending an empty string until its
     * init finishes, and counts as available. Otherwise, a live module that claims the same pay
     * type blocks init and the result is false; modules flagged as removed are dropped from
     * appModules during this scan. With no such module, the provider's own init result decides.
     */
    private boolean ensureProviderInit(PayProvider thisItem) {
        if (thisItem.isInited()) {
            if (thisItem.isInitFinished()) {
                PayBridge.reportFeeInfo(thisItem.getPayType(), thisItem.getFeeInfoString());
            } else {
                PayBridge.reportFeeInfo(thisItem.getPayType(), "");
            }
            return true;
        }
        Iterator<AppModule> iterator = this.appModules.iterator();
        while (iterator.hasNext()) {
            AppModule module = iterator.next();
            if (module.isRemoved()) {
                iterator.remove();
            } else if (module.getPayType() == thisItem.getPayType()) {
                return false;
            }
        }
        return thisItem.init(AppContextHolder.getInstance().getContext());
    }

    // Maps a market level to the pay type that is available for it, 0 if none is.
    public int resolvePayType(int marketLevel) {
        // Levels 0 and 1 defer to the configured market type. Most other levels map to one fixed
        // pay type: for example, level 4 returns 5 only if pay type 5 is available, and 0
        // otherwise.
        if (marketLevel == 0 || 1 == marketLevel) {
            return getFallbackPayType();
        }
        if (2 == marketLevel) {
            if (isPayTypeAvailable(1)) {
                return 1;
            }
            return 0;
        } else if (3 == marketLevel) {
            if (isPayTypeAvailable(3)) {
                return 3;
            }
            return 0;
        } else if (4 == marketLevel) {
            if (isPayTypeAvailable(5)) {
                return 5;
            }
            return 0;
        } else if (5 == marketLevel) {
            if (isPayTypeAvailable(6)) {
                return 6;
            }
            return 0;
        } else if (6 == marketLevel) {
            if (isPayTypeAvailable(7)) {
                return 7;
            }
            return 0;
        } else if (8 == marketLevel) {
            if (isPayTypeAvailable(2)) {
                return 2;
            }
            return 0;
        } else if (10 == marketLevel) {
            if (isPayTypeAvailable(10)) {
                return 10;
            }
            return 0;
        } else if (11 == marketLevel) {
            if (isPayTypeAvailable(11)) {
                return 11;
            }
            return 0;
        } else if (12 == marketLevel) {
            // Level 12 returns marketType when it is available. Otherwise getFallbackPayType
            // checks the same type again, so the result is either marketType or 0.
            if (isPayTypeAvailable(this.marketType)) {
                return this.marketType;
            }
            return getFallbackPayType();
        } else if (13 == marketLevel) {
            // Level 13 falls back to the market type when pay type 13 is not available.
            if (isPayTypeAvailable(13)) {
                return 13;
            }
            return getFallbackPayType();
        } else if (14 != marketLevel) {
            return 0;
        } else {
            return 10;
        }
    }

    /**
     * Returns marketType when a provider of that type is available, else 0.
     */
    private int getFallbackPayType() {
        if (isPayTypeAvailable(this.marketType)) {
            return this.marketType;
        }
        return 0;
    }

    /**
     * Schedules analytics for the order 4000 ms later. On the main thread, it either delivers the
     * order to the order listeners or keeps it for the first listener to register. PayBridge
     * receives the order as a map in both cases.
     */
    public void queuePayOrder(final PayConfig pay) {
        LogUtil.logVerbose(this.logTag, NativeStringDecoder.decodeString(new byte[0], 40));
        HandlerUtil.postDelayed(new Runnable() {
            public void run() {
                AppSettings.this.processPayResult(pay);
            }
        }, 4000L);
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.orderListeners == null || AppSettings.this.orderListeners.isEmpty()) {
                    AppSettings.this.googleFlag.add(pay);
                } else {
                    AppSettings.this.notifyOrderListeners(pay);
                }
                PayBridge.reportPayOrder(PayConfig.toMap(pay));
            }
        });
    }

    /**
     * All of this runs on the main thread. The requested pay type is first stored as the market
     * type. The order then fails with status 1 if the quota check warns, if its index is zero or
     * negative, or if no provider with a non-zero pay type matches. An initialized matching
     * provider takes the order; an uninitialized one is told to init, and the order fails with
     * status 1.
     */
    public void startPay(final PayConfig pay) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                int index = pay.getIndex();
                int payType = pay.getPayType();
                AppSettings.this.storeMarketType(payType);
                // The quota check runs before the index check, so a non-positive index also
                // reaches checkAndWarn.
                if (AppSettings.this.usageQuota != null && AppSettings.this.usageQuota.checkAndWarn(index)) {
                    LogUtil.logWithStackTrace(AppSettings.this.logTag, NativeStringDecoder.decodeString(new byte[0], 177) + index);
                    pay.setStatus(1);
                    pay.setMessage(DecryptStringKt.decodeString(new byte[0], 252));
                    AppSettings.this.finishPay(pay);
                } else if (index <= 0) {
                    LogUtil.logWithStackTrace(AppSettings.this.logTag, NativeStringDecoder.decodeString(new byte[0], 145) + index);
                    pay.setStatus(1);
                    pay.setMessage(NativeStringDecoder.decodeString(new byte[0], 237));
                    AppSettings.this.finishPay(pay);
                } else {
                    PayProvider payProvider = AppSettings.this.findProvider(payType);
                    if (payProvider == null || payProvider.getPayType() == 0) {
                        LogUtil.logWithStackTrace(AppSettings.this.logTag, DecryptStringKt.decodeString(new byte[0], 109) + (payProvider != null ? "" + payProvider.getPayType() : ""));
                        pay.setStatus(1);
                        pay.setMessage(DecryptStringKt.decodeString(new byte[0], 156));
                        AppSettings.this.finishPay(pay);
                        return;
                    }
                    // Provider details are copied onto the order before the init check, so the
                    // failure path below also carries them into finishPay.
                    pay.applyPayInfo(payProvider);
                    if (payProvider.isInited()) {
                        LogUtil.logWithStackTrace(AppSettings.this.logTag, DecryptStringKt.decodeString(new byte[0], 144) + pay.getTitle());
                        LogUtil.logWithStackTrace(AppSettings.this.logTag, DecryptStringKt.decodeString(new byte[0], 33) + payProvider.getPayType());
                        payProvider.pay(AppContextHolder.getInstance().getActivity(), pay);
                        return;
                    }
                    LogUtil.logWithStackTrace(AppSettings.this.logTag, NativeStringDecoder.decodeString(new byte[0], 196));
                    payProvider.init(AppContextHolder.getInstance().getContext());
                    pay.setStatus(1);
                    pay.setMessage(DecryptStringKt.decodeString(new byte[0], 242));
                    AppSettings.this.finishPay(pay);
                }
            }
        });
    }

    /**
     * Only orders with mode 0 go to EventAgent. The amount is the index divided by 100, so index
     * 600 reports 6.0. Any throwable from analytics is printed and swallowed.
     */
    public void processPayResult(PayConfig pay) {
        LogUtil.logVerbose(this.logTag, DecryptStringKt.decodeString(new byte[0], 241) + pay.getMode());
        if (pay.getMode() == 0) {
            try {
                EventAgent.getInstance().pay(((float) pay.getIndex()) / 100.0f, pay.getTitle(), 1, pay.getIndex(), pay.getPayType());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Runs analytics on the calling thread, then posts the result to the status listener on the
     * main thread for statuses 1 and 2; other statuses reach no listener. Status 1 also calls the
     * callback handler when locked, mode is non-zero and pay attribute is 1. The quota records
     * every order, whatever its status, on the calling thread.
     */
    public void finishPay(final PayConfig pay) {
        LogUtil.logVerbose(this.logTag, NativeStringDecoder.decodeString(new byte[0], 184));
        processPayResult(pay);
        if (pay.getStatus() == 1) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    if (AppSettings.this.payStatusListener != null) {
                        AppSettings.this.payStatusListener.onPayResult(pay);
                    }
                    if (AppSettings.this.isLocked() && pay.getMode() != 0 && pay.getPayAttribute() == 1) {
                        AppSettings.this.callbackHandler.onPayCallback(pay);
                    }
                }
            });
        } else if (pay.getStatus() == 2) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    if (AppSettings.this.payStatusListener != null) {
                        AppSettings.this.payStatusListener.onPayResult(pay);
                    }
                }
            });
        }
        if (this.usageQuota != null) {
            this.usageQuota.recordUsage(pay);
        }
    }

    /**
     * Does nothing if either argument is null. If PayManager3 already has a record for this
     * profile id, only an event is recorded. Otherwise, an enabled entry turns the profile into an
     * order and queues it through the shared instance.
     */
    public void applyProfileConfig(ConfigEntry entry, Profile deviceInfo) {
        if (entry != null && deviceInfo != null) {
            if (PayManager3.getInstance().hasRecord(DecryptStringKt.decodeString(new byte[0], 17), deviceInfo.getId())) {
                PayManager3.getInstance().recordEvent(NativeStringDecoder.decodeString(new byte[0], 231), deviceInfo.getId());
            } else if (entry.isEnabled()) {
                PayConfig pay = DeviceHelper.toDeviceInfo(deviceInfo);
                getInstance().queuePayOrder(pay);
                LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 91));
            }
        }
    }

    public void setCCertificationListener(OnCertificationListener listener) {
        this.certificationListener = listener;
    }

    /**
     * Posts the flag to the certification listener on the main thread; with no listener, the flag
     * is dropped.
     */
    public void notifyCertification(final boolean forceQuit) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.certificationListener != null) {
                    AppSettings.this.certificationListener.onCertification(forceQuit);
                }
            }
        });
    }

    /**
     * The is-showing check runs on the calling thread, and the dialog is created later on the main
     * thread. No dialog appears when there is no current activity. The title and message pair is
     * chosen by comparing the device area code with one decoded value.
     */
    public void showProgressDialog() {
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 103));
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    if (AppContextHolder.getInstance().getActivity() == null) {
                        return;
                    }
                    if (!DeviceInfo.getAreaCode().equals(DecryptStringKt.decodeString(new byte[0], 215))) {
                        AppSettings appSettings = AppSettings.this;
                        appSettings.progressDialog = ProgressDialog.show(AppContextHolder.getInstance().getActivity(), NativeStringDecoder.decodeString(new byte[0], 145), DecryptStringKt.decodeString(new byte[0], 203));
                        return;
                    }
                    AppSettings appSettings2 = AppSettings.this;
                    appSettings2.progressDialog = ProgressDialog.show(AppContextHolder.getInstance().getActivity(), NativeStringDecoder.decodeString(new byte[0], 198), DecryptStringKt.decodeString(new byte[0], 31));
                }
            });
        }
    }

    /**
     * Posts the dismissal when there is no dialog or the dialog is showing, then clears the
     * reference. A dialog that exists but is not showing is left in place.
     */
    public void dismissProgress() {
        if (this.progressDialog == null || this.progressDialog.isShowing()) {
            LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[0], 130));
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    if (AppSettings.this.progressDialog != null) {
                        AppSettings.this.progressDialog.dismiss();
                    }
                    AppSettings.this.progressDialog = null;
                }
            });
        }
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public void setPrivilegeReadyCallback(Runnable privilegeReadyCallback) {
        this.privilegeReadyCallback = privilegeReadyCallback;
    }

    /**
     * Runs the privilege game callback if one is registered.
     */
    public void runPrivilegeGameCallback() {
        if (this.privilegeGameCallback != null) {
            this.privilegeGameCallback.run();
        }
    }

    /**
     * Stores the privilege game callback, then runs the ready callback if there is one.
     * runPrivilegeGameCallback has something to run from this point on.
     */
    public void setvivoPrivilegeGame(Runnable vivoPrivilegeGameCallback) {
        this.privilegeGameCallback = vivoPrivilegeGameCallback;
        if (this.privilegeReadyCallback != null) {
            this.privilegeReadyCallback.run();
        }
    }

    /**
     * Passes the player's game info unchanged to each initialized provider.
     */
    public void reportGameInfo(String userId, String gameRoleId, int gameLevel, String gameZoneId, String gameZoneName, String gameBalance, int vipLevel, int gender, String ext) {
        for (PayProvider thisItem : this.providers) {
            if (thisItem.isInited()) {
                thisItem.reportUserGameInfo(userId, gameRoleId, gameLevel, gameZoneId, gameZoneName, gameBalance, vipLevel, gender, ext);
            }
        }
    }

    /**
     * Replaces the certification listener, then runs the certification callback on the main
     * thread. notifyCertification reports to the listener set here.
     */
    public void openCertification(OnCertificationListener onCertificationListener) {
        setCCertificationListener(onCertificationListener);
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.certificationCallback != null) {
                    AppSettings.this.certificationCallback.run();
                }
            }
        });
    }

    public boolean hasExitGameFallback() {
        return this.exitGameFallback != null;
    }

    /**
     * Decides on the main thread: the registered exit callback first, then the fallback, then the
     * built-in dialog from showExitDialog.
     */
    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.openExitGameCallback != null) {
                    AppSettings.this.openExitGameCallback.run();
                } else if (AppSettings.this.exitGameFallback != null) {
                    AppSettings.this.exitGameFallback.run();
                } else {
                    AppSettings.this.showExitDialog();
                }
            }
        });
    }

    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                if (AppSettings.this.moreGameCallback != null) {
                    AppSettings.this.moreGameCallback.run();
                }
            }
        });
    }

    /**
     * True if the device id contains a decoded marker, or if either exit callback is registered.
     */
    public boolean isExitGame() {
        if (DeviceInfo.getDeviceId3().contains(NativeStringDecoder.decodeString(new byte[0], 135))) {
            return true;
        }
        return this.openExitGameCallback != null || this.exitGameFallback != null || this.openExitGameCallback != null;
    }

    public boolean openAppraise() {
        return openMarket(DeviceInfo.getPackageName());
    }

    /**
     * Delegates to DeviceInfo.openAppByScheme with the current activity and returns its result.
     */
    public boolean openMarket(String pkg) {
        return DeviceInfo.openAppByScheme(AppContextHolder.getInstance().getActivity(), pkg);
    }

    /**
     * A new level updates pendingMarketType and, on the main thread, is resolved to a pay type
     * that becomes the default. Separately from the level, a download URL read through StringUtil
     * is fetched on a background executor into the app's files directory. The fetch happens only
     * when the URL is non-empty and differs from the last one started.
     */
    public void setMarketLevel(final int level) {
        if (this.pendingMarketType != level) {
            this.pendingMarketType = level;
            MainThreadRunner.runOnMainThread(new Runnable() {
                public void run() {
                    int type = AppSettings.this.resolvePayType(level);
                    // getDefaultPayType may itself resolve pendingMarketType while the default is
                    // still 0, so this comparison can already see the resolved value.
                    if (type != AppSettings.this.getDefaultPayType()) {
                        AppSettings.this.setDefaultPayType(type);
                    }
                }
            });
        }
        final String downloadUrl = StringUtil.getValue(NativeStringDecoder.decodeString(new byte[0], 181));
        if (downloadUrl.length() > 0 && !this.lastDownloadUrl.equals(downloadUrl)) {
            this.lastDownloadUrl = downloadUrl;
            BackgroundExecutor.getInstance().post(new Runnable() {
                public void run() {
                    AppSettings.this.downloadFile(AppSettings.this.getApplication().getFilesDir().getAbsolutePath(), downloadUrl);
                }
            });
        }
    }

    public int getMarketType() {
        return this.marketType;
    }

    /**
     * Resolves the default lazily when none has been set yet but a level is pending. A non-zero
     * market type overrides defaults below 10: with marketType 3 and default 5 the result is 3,
     * while a default of 11 is returned as is. With marketType 0, the default is returned.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0 && this.pendingMarketType > 0) {
            setDefaultPayType(resolvePayType(this.pendingMarketType));
        }
        if (!(getMarketType() == 0 || this.defaultPayType >= 10)) {
            return getMarketType();
        }
        return this.defaultPayType;
    }

    /**
     * Quota, current count and saved count all come straight from usageQuota.
     */
    public int getQuotaCount() {
        return this.usageQuota.getQuota();
    }

    public int getUsageCount() {
        return this.usageQuota.getCount();
    }

    public int getSavedUsageCount() {
        return this.usageQuota.getSavedCount();
    }

    /**
     * Shows the privacy button only when the device id lacks one decoded marker and contains
     * another; otherwise the layout's visibility stays. A click opens the privacy policy through
     * AppContextHolder.
     */
    private static void setupPrivacyView(LinearLayout mainLayout) {
        TextView privacyButton = (TextView) mainLayout.findViewById(R.id.e5t);
        if (privacyButton != null && !DeviceInfo.getDeviceId3().contains(DecryptStringKt.decodeString(new byte[0], 49)) && DeviceInfo.getDeviceId3().contains(NativeStringDecoder.decodeString(new byte[0], 118))) {
            privacyButton.setVisibility(0);
            privacyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppContextHolder.getInstance().openPrivacyPolicy();
                }
            });
        }
    }

    /**
     * Uses the icon's bitmap directly when the icon is a BitmapDrawable. Any other drawable is
     * rendered onto a new bitmap.
     */
    private Bitmap getAppIconBitmap() {
        Drawable icon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 215) + icon.getClass().getName());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        return drawableToBitmap(icon);
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap. Bounds are set to the
     * whole canvas first, because draw paints into the drawable's bounds.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the built-in exit dialog from a custom layout, 300dp wide but capped to 90% of the
     * screen width on narrow displays. It has no title bar and cannot be cancelled. Texts depend
     * on language and area code. The agree button runs primaryCallback, or else confirmCallback,
     * without dismissing the dialog; only cancel dismisses it.
     */
    public void showExitDialog() {
        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(AppContextHolder.getInstance().getContext()).inflate(R.layout.wgq, null);
        ImageView icon = (ImageView) mainLayout.findViewById(R.id.sak);
        TextView mTitleTv = (TextView) mainLayout.findViewById(R.id.kz3);
        TextView mContentTv = (TextView) mainLayout.findViewById(R.id.d9a);
        TextView mAgreeTv = (TextView) mainLayout.findViewById(R.id.tu4);
        TextView mCancelTv = (TextView) mainLayout.findViewById(R.id.vzd);
        final Dialog dialog = new Dialog(AppContextHolder.getInstance().getContext());
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 4098 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and SYSTEM_UI_FLAG_IMMERSIVE (4096).
        params.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(params);
        int dialogWidth = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 300.0f);
        if (dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (dialogWidth > metrics.widthPixels) {
                // For example, on a 1000 px wide screen where 300dp is 1050 px, the width becomes
                // 900 px.
                dialogWidth = (metrics.widthPixels * 9) / 10;
            }
        }
        // -2 is WRAP_CONTENT for the height, and gravity 17 is CENTER.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, -2);
        layoutParams.gravity = 17;
        dialog.setContentView(mainLayout, layoutParams);
        LogUtil.logWithStackTrace(this.logTag, DecryptStringKt.decodeString(new byte[0], 58));
        // When a remote config value matches a decoded flag, the icon is hidden but keeps its
        // space (visibility 4 is INVISIBLE).
        if (SplashConfig.getInstance().getRemoteValue(DecryptStringKt.decodeString(new byte[0], 119)).equalsIgnoreCase(DecryptStringKt.decodeString(new byte[0], 157))) {
            icon.setVisibility(4);
        } else {
            icon.setImageBitmap(getAppIconBitmap());
        }
        setupPrivacyView(mainLayout);
        String area = DeviceInfo.getAreaCode();
        String language = Locale.getDefault().getLanguage();
        boolean isListedArea = area.equals(DecryptStringKt.decodeString(new byte[0], 228)) || area.equals(DecryptStringKt.decodeString(new byte[0], 204)) || area.equals(DecryptStringKt.decodeString(new byte[0], 248));
        LogUtil.logWithStackTrace(this.logTag, NativeStringDecoder.decodeString(new byte[0], 72) + area + DecryptStringKt.decodeString(new byte[0], 100) + language + DecryptStringKt.decodeString(new byte[0], 165) + isListedArea);
        // Three text sets are used. The first needs Chinese language and one specific area. The
        // second needs a non-Chinese language and an area outside the three listed ones.
        // Everything else, such as Chinese in other areas or any language in a listed area, gets
        // the third.
        if (language.equals(Locale.CHINESE.getLanguage()) && DecryptStringKt.decodeString(new byte[0], 126).equals(area)) {
            mTitleTv.setText(NativeStringDecoder.decodeString(new byte[0], 165));
            mContentTv.setText(DecryptStringKt.decodeString(new byte[0], 201));
            mAgreeTv.setText(NativeStringDecoder.decodeString(new byte[0], 143));
            mCancelTv.setText(NativeStringDecoder.decodeString(new byte[0], 207));
        } else if (!language.equals(Locale.CHINESE.getLanguage()) && !language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && !isListedArea) {
            mTitleTv.setText(DecryptStringKt.decodeString(new byte[0], 58));
            mContentTv.setText(NativeStringDecoder.decodeString(new byte[0], 137));
            mAgreeTv.setText(DecryptStringKt.decodeString(new byte[0], 100));
            mCancelTv.setText(NativeStringDecoder.decodeString(new byte[0], 99));
        } else {
            mTitleTv.setText(DecryptStringKt.decodeString(new byte[0], 165));
            mContentTv.setText(NativeStringDecoder.decodeString(new byte[0], 56));
            mAgreeTv.setText(DecryptStringKt.decodeString(new byte[0], 109));
            mCancelTv.setText(DecryptStringKt.decodeString(new byte[0], 61));
        }
        // The agree action leaves the dialog open.
        mAgreeTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppSettings.this.primaryCallback != null) {
                    AppSettings.this.primaryCallback.run();
                } else if (AppSettings.this.confirmCallback != null) {
                    AppSettings.this.confirmCallback.run();
                }
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

/*
 * Provides static read access to SDK configuration. Most methods read one ConfigRegistry item
 * directly and return it raw or turn it into a boolean by comparing it with 1, 2, 3, zero or a bit
 * mask. initialize must run once on a worker thread: it sets up the registry, runs each ad-format
 * config's init, loads stored items through ConfigManager and loads SdkConfigData, then marks the
 * facade loaded. The typed helpers such as getIntConfig go through getConfigValue, which before
 * initialization loads only the requested item and queues full initialization in the background. A
 * separate SdkConfigData object is cached in a volatile field; getConfigData fills it lazily from
 * SpHelper storage, and setConfigData replaces it.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.JsonConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.rule.RuleManager;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.SpHelper;
import com.kwad.sdk.utils.ThreadPool;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.ksad.annotation.invoker.ForInvoker;
import com.kwad.sdk.components.DevelopMangerComponents;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * SDK 配置项的读取入口
 */
public final class SdkConfigFacade {

    /**
     * Set to true only as the last step of initialize, so isLoaded reports true only after the
     * registry, the stored items and the config data have all been loaded.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Volatile so an object stored by setConfigData or by a loader on one thread is seen by
     * readers that take no lock, such as getGoodIdcThresholdMs and the fast path of getConfigData.
     */
    private static volatile SdkConfigData sdkConfigData;
    /**
     * Guards the worker-thread load in getConfigData and the assignment in setConfigData; the
     * main-thread load path does not take it.
     */
    private static final Object mLock = new Object();

    /**
     * Int-backed switches like this one read the item directly rather than through getConfigValue,
     * and only a stored value of exactly 1 counts as on, so 2 or 0 both return false.
     */
    public static boolean isAiEnabled() {
        return ConfigRegistry.intItem31.getInt() == 1;
    }

    public static boolean isAkEnabled() {
        return ConfigRegistry.intItem32.getInt() == 1;
    }

    public static boolean isAlEnabled() {
        return ConfigRegistry.intItem30.getInt() == 1;
    }

    public static String getImei() {
        return ConfigRegistry.deviceIdItem.getImei();
    }

    public static String getOaid() {
        return ConfigRegistry.deviceIdItem.getOaid();
    }

    public static List<String> getStringListAo() {
        return ConfigRegistry.stringListItem1.getList();
    }

    public static boolean isApEnabled() {
        return ConfigRegistry.intItem42.getInt() == 1;
    }

    public static boolean isAqEnabled() {
        return ConfigRegistry.boolItem15.getBoolean();
    }

    public static boolean isArEnabled() {
        return ConfigRegistry.intItem43.getInt() == 1;
    }

    public static boolean isAtEnabled() {
        return ConfigRegistry.boolItem24.getBoolean();
    }

    public static boolean isAuEnabled() {
        return ConfigRegistry.boolItem25.getBoolean();
    }

    public static int getGoodIdcThresholdMs() {
        // Reads the cached field without loading it, so before any load or setConfigData this
        // returns the fixed 200 rather than a stored threshold.
        if (sdkConfigData != null) {
            return sdkConfigData.goodIdcThresholdMs;
        }
        return 200;
    }

    public static int getAwValue() {
        return ConfigRegistry.intItem52.getInt();
    }

    public static double getAxRatio() {
        return ConfigRegistry.floatItem4.getFloat();
    }

    public static boolean isAyEnabled() {
        return ConfigRegistry.boolItem28.getBoolean();
    }

    public static int getAuValue() {
        return ConfigRegistry.intItem1.getInt();
    }

    public static boolean isBcEnabled() {
        return ConfigRegistry.boolItem34.getBoolean();
    }

    public static boolean alwaysFalse() {
        return false;
    }

    @Deprecated
    public static int getBdValue() {
        return ConfigRegistry.intItem21.getInt();
    }

    public static boolean isBeEnabled() {
        return ConfigRegistry.intItem66.isEnabled();
    }

    public static boolean isBkEnabled() {
        return ConfigRegistry.boolItem40.getBoolean();
    }

    /**
     * 是否开启了开发者管理平台
     */
    public static boolean isDevelopManagerEnabled() {
        // The component class is passed to ComponentManager.require on every query, before the
        // switch value is read.
        ComponentManager.require(DevelopMangerComponents.class);
        return ConfigRegistry.intItem6.getInt() == 1;
    }

    public static int getBlValue() {
        return ConfigRegistry.intItem76.getInt();
    }

    public static boolean isBmEnabled() {
        // Two flags share this item: 2 or 3 turns this one on, while isFuEnabled accepts 1 or 3,
        // so 3 enables both and 0 enables neither.
        int itemData = ConfigRegistry.intItem77.getInt();
        return itemData == 2 || itemData == 3;
    }

    public static boolean isBsEnabled() {
        return ConfigRegistry.intItem73.isEnabled();
    }

    public static boolean isDuEnabled() {
        return ConfigRegistry.intItem11.getInt() == 1;
    }

    public static int getDvValue() {
        return ConfigRegistry.intItem12.getInt();
    }

    public static int getDwValue() {
        return ConfigRegistry.intItem13.getInt();
    }

    public static boolean hasDxValue() {
        // Any positive value counts, unlike the switches that accept only 1.
        return ConfigRegistry.intItem15.getInt() > 0;
    }

    public static boolean isDyMode() {
        // Shares intItem13 with getDwValue; this mode holds only when that raw value is exactly 2.
        return ConfigRegistry.intItem13.getInt() == 2;
    }

    public static int getDzValue() {
        return ConfigRegistry.intItem14.getInt();
    }

    public static boolean isEaEnabled() {
        return ConfigRegistry.intItem40.getInt() == 1;
    }

    public static int getEbValue() {
        return ConfigRegistry.intItem41.getInt();
    }

    /**
     * 获取【SDK配置】数据；保证非空
     */
    @NonNull
    public static SdkConfigData getConfigData() {
        // Lock-free fast path that relies on the volatile field once any load or setConfigData has
        // filled it.
        if (sdkConfigData != null) {
            return sdkConfigData;
        }
        // try to get it from storage in main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The main thread loads straight from storage without taking mLock, so it never waits
            // on a worker holding the lock.
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 156), DecryptStringKt.decodeString(new byte[]{}, 232));
            // The loader already stores its object in the field, so this assignment writes the
            // same reference again.
            sdkConfigData = loadConfigFromStorage();
        } else {
            // 在子线程里加锁，获取最新的配置
            synchronized (mLock) {
                // Rechecks under the lock because another worker or setConfigData may have filled
                // the field while this thread waited; the loader stores its result in the field
                // too, so the returned object matches it.
                if (sdkConfigData == null) {
                    return loadConfigFromStorage();
                }
            }
        }
        return sdkConfigData;
    }

    private static SdkConfigData loadConfigFromStorage() {
        // The field is replaced with an empty SdkConfigData before storage is read, so from here
        // on it is never null, even when storage is empty or parsing fails; a parse failure is
        // only logged and the already published object is kept.
        sdkConfigData = new SdkConfigData();
        String readConfig = SpHelper.readString(ServiceProvider.getContext());
        // An empty or missing stored string skips parsing and leaves the fresh object as it was
        // created.
        if (!TextUtils.isEmpty(readConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(readConfig);
                sdkConfigData.parseJson(jsonObject);
            } catch (Exception e) {
                //数据处理失败
                Logger2.printStackTrace(e);
            }
        } else {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 119), NativeStringDecoder.decodeString(new byte[]{}, 165));
        }
        return sdkConfigData;
    }

    public static boolean isEeEnabled() {
        return ConfigRegistry.intItem18.getInt() == 1;
    }

    public static boolean isEfEnabled() {
        return ConfigRegistry.intItem19.getInt() == 1;
    }

    public static boolean isEgEnabled() {
        return ConfigRegistry.boolItem2.getBoolean();
    }

    public static boolean isEhEnabled() {
        return ConfigRegistry.intItem50.getInt() == 1;
    }

    public static int isEiValue() {
        return ConfigRegistry.intItem20.getInt();
    }

    public static int isEjValue() {
        return ConfigRegistry.intItem45.getInt();
    }

    public static int isEkValue() {
        return ConfigRegistry.intItem44.getInt();
    }

    public static boolean isElEnabled() {
        return ConfigRegistry.intItem46.getInt() == 1;
    }

    public static boolean isEmEnabled() {
        return ConfigRegistry.boolItem16.getBoolean();
    }

    /**
     * 仅接受 (0, 1] 内的值，否则取 0.3
     */
    public static float getEnValue() {
        float value = ConfigRegistry.floatItem1.getFloat();
        // Only values in (0, 1] pass: 0.5 gives 0.5 and 1.0 gives 1.0, while 1.5, 0 and negatives
        // give 0.3; NaN fails the first test and also gives 0.3.
        if (value > 0) {
            if (value <= 1) {
                return value;
            } else {
                return 0.3f;
            }
        } else {
            return 0.3f;
        }
    }

    public static float getEoValue() {
        return ConfigRegistry.floatItem3.getFloat();
    }

    public static float getEpValue() {
        return ConfigRegistry.floatItem2.getFloat();
    }

    public static boolean isEqEnabled() {
        return ConfigRegistry.boolItem17.getBoolean();
    }

    public static boolean isErMillis() {
        return ConfigRegistry.boolItem20.getBoolean();
    }

    public static boolean isEsEnabled() {
        return ConfigRegistry.intItem48.getInt() > 0;
    }

    public static boolean isEtEnabled() {
        return ConfigRegistry.intItem49.getInt() == 1;
    }

    public static long isEuValue() {
        return ConfigRegistry.longItem6.getLong();
    }

    public static boolean isEvEnabled() {
        return ConfigRegistry.intItem51.isEnabled();
    }

    public static com.kwad.sdk.core.network.idc.model.IdcConfig isEwValue() {
        return ConfigRegistry.idcConfigItem.getValue();
    }

    public static int isExValue() {
        return ConfigRegistry.intItem53.getInt();
    }

    public static boolean isExEnabled() {
        // Unlike most accessors here, this goes through getBooleanConfig and so through
        // getConfigValue; called before initialize, it loads this item alone and queues background
        // initialization.
        return getBooleanConfig(ConfigRegistry.boolItem11);
    }

    public static long isEyValue() {
        return ConfigRegistry.longItem7.getLong();
    }

    public static boolean isEyDisabled() {
        // Inverted: a stored true makes this return false.
        return !ConfigRegistry.boolItem12.getBoolean();
    }

    public static int isEzValue() {
        return ConfigRegistry.intItem54.getInt();
    }

    public static boolean isEzEnabled() {
        return getBooleanConfig(ConfigRegistry.boolItem10);
    }

    public static boolean isEaValue() {
        // Shares intItem16 with isEcValue: this reports whether the value is positive, and that
        // one returns the raw value.
        return ConfigRegistry.intItem16.getInt() > 0;
    }

    public static boolean isEbEnabled() {
        return ConfigRegistry.intItem17.getInt() == 1;
    }

    public static int isEcValue() {
        return ConfigRegistry.intItem16.getInt();
    }

    /**
     * Calls init on each ad-format config class in turn; initialize runs this after
     * ConfigRegistry.init and before ConfigManager.loadAll, so these classes are set up before
     * stored values are loaded.
     */
    @ForInvoker(methodId = "initConfigList")
    private static void initConfigList() {
        com.kwad.components.ad.general.config.GeneralAdConfig.init();
        com.kwad.components.ad.feed.config.FeedConfig.init();
        com.kwad.components.ad.fullscreen.config.FullscreenConfig.init();
        com.kwad.components.ad.interstitial.config.InterstitialConfig.init();
        com.kwad.components.ad.reward.config.RewardConfig.init();
        com.kwad.components.ad.splashscreen.config.SplashScreenConfig.init();
    }

    public static List<String> getStringListEe() {
        return ConfigRegistry.stringListItem3.getList();
    }

    @NonNull
    public static List<String> getStringListEf() {
        return ConfigRegistry.stringListItem2.getList();
    }

    public static int getEgValue() {
        return ConfigRegistry.intItem56.getInt();
    }

    public static int getEhValue() {
        return ConfigRegistry.intItem57.getInt();
    }

    public static String getEiValue() {
        return ConfigRegistry.stringItem2.getValue();
    }

    public static String getEjValue() {
        return ConfigRegistry.stringItem3.getValue();
    }

    public static boolean isEkEnabled() {
        return ConfigRegistry.intItem7.getInt() == 1;
    }

    public static int getElValue() {
        return ConfigRegistry.intItem8.getInt();
    }

    public static boolean isEmValue() {
        return ConfigRegistry.intItem9.getInt() == 1;
    }

    public static int getEnValueInt() {
        return ConfigRegistry.intItem10.getInt();
    }

    public static int getEoValueInt() {
        return ConfigRegistry.intItem23.getInt();
    }

    public static int getEpValueInt() {
        return ConfigRegistry.intItem24.getInt();
    }

    public static int getEqValue() {
        return ConfigRegistry.intItem25.getInt();
    }

    /**
     * 配置值以分钟为单位，换算为毫秒
     */
    public static long getErMillis() {
        // Converts minutes to milliseconds, so 5 becomes 300000; the long literal makes the
        // product a long, so 50000 minutes gives 3000000000 instead of overflowing int.
        return ConfigRegistry.intItem26.getInt() * 60000L;
    }

    public static boolean isEsValue() {
        return ConfigRegistry.intItem34.getInt() == 1;
    }

    public static boolean isEtValue() {
        return ConfigRegistry.intItem35.getInt() == 1;
    }

    public static int getEuValue() {
        return ConfigRegistry.intItem39.getInt();
    }

    public static boolean isEvValue() {
        return ConfigRegistry.boolItem7.getBoolean();
    }

    public static boolean isLogEnabled() {
        // Delegates to RuleManager.isAllowed instead of reading a config item.
        return RuleManager.isAllowed();
    }

    public static boolean isFafull() {
        // Exact float equality: only a stored 1.0 counts, and 0.999 returns false.
        return ConfigRegistry.floatItem5.getFloat() == 1;
    }

    public static boolean isFbEnabled() {
        return ConfigRegistry.intItem55.isEnabled();
    }

    public static boolean isFcEnabled() {
        return ConfigRegistry.intItem58.isEnabled();
    }

    public static String getFdValue() {
        return ConfigRegistry.stringItem10.getValue();
    }

    public static String getFeValue() {
        return ConfigRegistry.stringItem11.getValue();
    }

    public static String getFfValue() {
        return ConfigRegistry.stringItem12.getValue();
    }

    public static boolean isFgEnabled() {
        return ConfigRegistry.boolItem27.getBoolean();
    }

    public static int getFhValue() {
        return ConfigRegistry.intItem59.getInt();
    }

    public static int getFiValue() {
        return ConfigRegistry.intItem60.getInt();
    }

    public static boolean isFjEnabled() {
        return ConfigRegistry.boolItem29.getBoolean();
    }

    public static int getFkValue() {
        return ConfigRegistry.intItem64.getInt();
    }

    public static boolean isFlEnabled() {
        return ConfigRegistry.intItem70.isEnabled();
    }

    public static boolean isFmEnabled() {
        return ConfigRegistry.intItem72.isEnabled();
    }

    public static boolean isFnEnabled() {
        return ConfigRegistry.boolItem39.getBoolean();
    }

    public static int getFoValue() {
        return ConfigRegistry.intItem75.getInt();
    }

    public static int getFpValue() {
        return ConfigRegistry.intItem74.getInt();
    }

    public static long getFqValue() {
        return ConfigRegistry.longItem2.getLong();
    }

    public static long getFrValue() {
        return ConfigRegistry.longItem3.getLong();
    }

    public static boolean isFsEnabled() {
        return ConfigRegistry.boolItem1.getBoolean();
    }

    public static Long getFtValue() {
        return ConfigRegistry.longItem1.getLong();
    }

    public static boolean isFuEnabled() {
        int itemData = ConfigRegistry.intItem77.getInt();
        // Accepts 1 or 3 from the same item that isBmEnabled checks for 2 or 3.
        return itemData == 1 || itemData == 3;
    }

    public static long getFvValue() {
        return ConfigRegistry.longItem9.getLong();
    }

    public static String getFwValue() {
        return ConfigRegistry.objectItem3.getValue();
    }

    /**
     * 按位检查标记是否在配置的掩码中
     */
    public static boolean isFlagSet(long flag) {
        // Bitwise test against the configured mask: with mask 6 (binary 110), flag 4 gives true
        // and flag 1 gives false; flag 0 is always false, and a flag with several bits is true if
        // any one of them is in the mask.
        return (flag & ConfigRegistry.longItem4.getLong()) != 0;
    }

    public static JSONObject getJsonConfig(JsonConfigItem configItem) {
        // getConfigValue already falls back to the item's default, so the second fallback below is
        // reached only when that default is null too.
        JSONObject configItemValue = getConfigValue(configItem);
        if (configItemValue != null) {
            return configItemValue;
        }
        return configItem.getDefaultValue();
    }

    @WorkerThread
    public static synchronized void initialize(Context context) {
        if (initialized.get()) {
            return;
        }

        Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 75), DecryptStringKt.decodeString(new byte[]{}, 64));
        // The order matters: the registry first, then the ad-format configs, then stored values
        // for all items, then SdkConfigData.
        ConfigRegistry.init();
        initConfigList();
        ConfigManager.loadAll(context);
        getConfigData();
        // Set only after every load step, so until this point getConfigValue keeps queuing
        // initialization tasks; those extra tasks return at the early check.
        initialized.set(true);
    }

    public static <T> T getConfigValue(@NonNull final ConfigItem<T> configItem) {
        // Before initialization, the requested item is loaded synchronously so this call can still
        // return a stored value; full initialization is then queued on ThreadPool, and each call
        // made before it finishes queues another task.
        if (!isLoaded()) {
            final Context context = ServiceProvider.getContext();

            // 尚未初始化：先单独加载该项，再在后台完成全部初始化
            ConfigManager.loadItem(context, configItem);

            ThreadPool.execute(new AsyncTask2() {
                @Override
                public final void doTask() {
                    initialize(context);
                }
            });
        }
        // Falls back to the item's default when no value has been loaded.
        T itemData = configItem.getValue();
        if (itemData != null) {
            return itemData;
        }
        return configItem.getDefaultValue();
    }

    public static boolean isLoaded() {
        return initialized.get();
    }

    public static boolean isYkEnabled() {
        return ConfigRegistry.boolItem26.getBoolean();
    }

    public static boolean isBoolItem19Enabled() {
        return ConfigRegistry.boolItem19.getBoolean();
    }

    public static int getIntByKey(String key) {
        return ConfigRegistry.genericItem.getIntByKey(key);
    }

    public static int getIntValueByKey(String key) {
        Integer result = ConfigRegistry.intMapItem.getValue(key);
        // A key with no entry gives 0.
        return result != null ? result : 0;
    }

    public static int getIntConfig(IntConfigItem configItem) {
        Integer value = getConfigValue(configItem);
        // The null check keeps unboxing from throwing if getConfigValue returns null; the same
        // guard appears in the long, double and boolean helpers.
        return value == null ? configItem.getDefaultValue() : value;
    }

    public static long getLongConfig(LongConfigItem configItem) {
        Long value = getConfigValue(configItem);
        return value == null ? configItem.getDefaultValue() : value;
    }

    public static boolean isPositiveConfig(IntConfigItem configItem) {
        Integer value = getConfigValue(configItem);
        if (value != null) {
            // Tests the value for being positive, so 3 gives true and 0 or -1 gives false; when
            // there is no value, the default is tested the same way.
            return value > 0;
        }
        return configItem.getDefaultValue() > 0;
    }

    public static double getDoubleConfig(DoubleConfigItem configItem) {
        Double value = getConfigValue(configItem);
        return value == null ? configItem.getDefaultValue() : value;
    }

    public static boolean getBooleanConfig(BooleanConfigItem configItem) {
        Boolean value = getConfigValue(configItem);
        return value == null ? configItem.getDefaultValue() : value;
    }

    public static String getStringConfig(StringConfigItem configItem) {
        String configItemValue = getConfigValue(configItem);
        if (configItemValue != null) {
            return configItemValue;
        }
        return configItem.getDefaultValue();
    }

    public static String getUserAgent() {
        return ConfigRegistry.stringItem5.getValue();
    }

    public static String getLogObiwanData() {
        return ConfigRegistry.stringItem6.getValue();
    }

    public static int getTKErrorDetailCount() {
        return ConfigRegistry.intItem71.getInt();
    }

    @NonNull
    public static List<String> getTKPreloadMemCacheTemplates() {
        return ConfigRegistry.stringListItem4.getList();
    }

    public static void setConfigData(@NonNull SdkConfigData sdkConfig) {
        // Takes mLock so a worker rechecking the field inside getConfigData sees either the old
        // value or this object, not an assignment in the middle of its check-then-load.
        synchronized (mLock) {
            sdkConfigData = sdkConfig;
        }
    }

}

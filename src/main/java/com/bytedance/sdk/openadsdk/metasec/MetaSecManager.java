/*
 * Keeps one process-wide token session. The first creation picks a limit from the ad policy,
 * builds a request config with a token observer, starts TokenBridge, binds it and fetches an
 * AdInfo2 session. Callers obtain the manager through getOrCreateInstance or setConfig.
 * recordEvent, updateSetting and request pass work to the session only when setup succeeded. Each
 * token the observer reports goes into a static field and into AdPrefsCache, and getCachedToken
 * falls back to that stored copy.
 */
package com.bytedance.sdk.openadsdk.metasec;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache5.AdPrefsCache;
import com.bytedance.sdk.openadsdk.core.device.ConfigHelper;
import com.bytedance.sdk.openadsdk.crash.ConfigWrapper;
import com.bytedance.sdk.openadsdk.settings.model.policy.AdPolicy;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import app.metasec.token.AdInfo2;
import app.metasec.token.MemoryCache;
import app.metasec.token.TokenBridge;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MetaSecManager {

    private static volatile MetaSecManager instance;
    private static volatile ConfigWrapper config;
    private static volatile String cachedToken = "";

    private volatile String lastSetting;
    /**
     * Starts at 99999; the constructor may lower it to 810 or 290 before setupSession passes it to
     * the request config.
     */
    private volatile int limit = 99999;
    private volatile boolean ready;

    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final String deviceId;

    private AdInfo2 session;

    private MetaSecManager(String setting) {
        this.deviceId = AdSdkManager.settings().deviceId();
        AdPolicy policy = AdSdkManager.settings().adPolicy();
        if (policy != null) {
            // Worked cases: enabled, required, valid and not strict gives 810; all three true but
            // strict keeps 99999; any of the three false gives 290. A null policy leaves 99999.
            if (policy.isEnabled() && policy.isRequired() && policy.isValid()) {
                if (!policy.isStrict()) {
                    this.limit = 810;
                }
            } else {
                this.limit = 290;
            }
            // Runs after the branch above, so with versionCode 4600 or higher and reporting off,
            // 290 replaces even 810 or 99999.
            if (SdkConstants.versionCode >= 4600 && !policy.isReportEnabled()) {
                this.limit = 290;
            }
        }
        // setupSession copies lastSetting into the config, so the first setup always sends null
        // here.
        lastSetting = null;
        // A false result makes recordEvent, updateSetting and request return early for the life of
        // this instance.
        ready = setupSession(setting);
    }

    private boolean setupSession(String setting) {
        try {
            Context context = SdkContext.getContext();
            MemoryCache.ImageCache requestBuilder = new MemoryCache.ImageCache(
                    DecryptStringKt.decodeString(new byte[]{}, 160),
                    deviceId,
                    DecryptStringKt.decodeString(new byte[]{}, 159),
                    limit);
            requestBuilder.setTokenObserver(new PglITokenObserver() {
                @Override
                public void onTokenLoaded(String token) {
                    MetaSecManager.cacheToken(token);
                    if (!TextUtils.isEmpty(token)) {
                        AdPrefsCache.getInstance().setAppName(token);
                    }
                }
            });
            // The setting argument is used only when a device id exists but no setting is stored;
            // without a device id a fixed parameter is added instead.
            if (!AdSdkManager.settings().hasDeviceId()) {
                requestBuilder.putParam(
                        DecryptStringKt.decodeString(new byte[]{}, 57),
                        NativeStringDecoder.decodeString(new byte[]{}, 4));
            } else if (!AdSdkManager.settings().hasSetting()) {
                requestBuilder.setSetting(setting);
            }
            if (!AdSdkManager.settings().hasAppName()) {
                requestBuilder.putParam(
                        DecryptStringKt.decodeString(new byte[]{}, 52),
                        DecryptStringKt.decodeString(new byte[]{}, 97));
            }
            if (!AdSdkManager.settings().hasOrientation()) {
                requestBuilder.putParam(
                        NativeStringDecoder.decodeString(new byte[]{}, 117),
                        DecryptStringKt.decodeString(new byte[]{}, 12));
            }
            requestBuilder.setLastSetting(lastSetting);
            requestBuilder.setMode(1);
            // Start must come before bind and getAdInfo. Any Throwable from these steps makes
            // setup return false after logging.
            TokenBridge.start(context, requestBuilder.build());
            TokenBridge.bind(DecryptStringKt.decodeString(new byte[]{}, 241));
            // The session may still be null here; every public call retries the lookup through
            // ensureSession.
            ensureSession();
            return true;
        } catch (Throwable t) {
            Logger2.logError(NativeStringDecoder.decodeString(new byte[]{}, 155),
                    NativeStringDecoder.decodeString(new byte[]{}, 14), t);
            return false;
        }
    }

    /**
     * Overwrites the static cache with any value, including empty or null, and returns the
     * argument unchanged.
     */
    public static String cacheToken(String token) {
        cachedToken = token;
        return token;
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance; once it exists,
     * the setting argument is ignored.
     */
    private static MetaSecManager newInstance(String setting) {
        if (instance == null) {
            synchronized (MetaSecManager.class) {
                if (instance == null) {
                    instance = new MetaSecManager(setting);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getOrCreateInstance or setConfig has created the instance.
     */
    public static MetaSecManager getInstance() {
        return instance;
    }

    public void recordEvent(String snap) {
        if (!ready) {
            return;
        }
        ensureSession();
        if (session != null) {
            session.record(snap);
        }
    }

    /**
     * Asks TokenBridge only while no session is held, and keeps the first non-null result.
     */
    private void ensureSession() {
        if (session == null) {
            session = TokenBridge.getAdInfo(NativeStringDecoder.decodeString(new byte[]{}, 18));
        }
    }

    public void updateSetting(String setting) {
        if (!ready) {
            return;
        }
        ensureSession();
        // lastSetting changes only after these checks pass, so an empty value, a repeat of the
        // last value, or a missing session sends nothing.
        if (TextUtils.isEmpty(setting) || setting.equals(lastSetting) || session == null) {
            return;
        }
        lastSetting = setting;
        session.setSetting(setting);
    }

    /**
     * When the in-memory token is empty, the value saved by the observer is read back from
     * AdPrefsCache and kept for later calls.
     */
    public static String getCachedToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = AdPrefsCache.getInstance().getAppName();
        }
        return cachedToken;
    }

    /**
     * When not ready or without a session, returns a new empty map instead of calling post.
     */
    public Map<String, String> request(String url, byte[] content) {
        if (!ready) {
            return new HashMap<>();
        }
        ensureSession();
        if (session != null) {
            return session.post(url, content);
        }
        return new HashMap<>();
    }

    /**
     * Stores the wrapper before creating the instance, so a first creation uses the source name
     * from this config.
     */
    public static void setConfig(ConfigWrapper wrapper) {
        config = wrapper;
        getOrCreateInstance(true);
    }

    /**
     * Enabled with a config: returns the existing instance, or creates one from the config's
     * source name. Enabled with no config: creates with a fixed default when createWhenMissing is
     * true, otherwise returns null. Disabled: creates with a null setting. Because newInstance
     * reuses any existing instance, the first successful call decides the setting.
     */
    public static MetaSecManager getOrCreateInstance(boolean createWhenMissing) {
        if (AdSdkManager.settings().isEnabled()) {
            if (config != null) {
                if (instance == null) {
                    return newInstance(ConfigHelper.getSourceName(config));
                }
                return instance;
            }
            if (createWhenMissing) {
                return newInstance(DecryptStringKt.decodeString(new byte[]{}, 102));
            }
            return null;
        } else {
            return newInstance(null);
        }
    }
}

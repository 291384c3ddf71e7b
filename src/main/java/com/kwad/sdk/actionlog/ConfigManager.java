/*
 * Singleton that holds the parsed action-log rules and decides which reported events are kept.
 * report() checks its input, drops events while paused, queues them before init, and after init
 * sends each one to dispatchEvent. dispatchEvent runs rule matching on the SdkUtils worker thread,
 * where findRule picks the first rule whose environment filter, scene filter and sample rate all
 * pass, and the event then goes to ActionCache. init() parses the JSON, stores the SDK and app
 * info, and replays the queued events. The sample draw is made once per process, so one process
 * keeps or drops events for a given rule the same way every time.
 */
package com.kwad.sdk.actionlog;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class ConfigManager {
    /**
     * Static, so it is shared by every instance; it is set once init throws and is never reset in
     * this code.
     */
    private static final AtomicBoolean sInitFailed;
    // One random draw per process, compared against each rule's sample rate
    private static final float sSampleSeed;
    private AppInfo appInfo;
    /**
     * Stays null if the config JSON is empty or malformed, because parseConfig returns null
     * instead of throwing.
     */
    private RuleConfig config;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Created lazily on the first queued event; it is null both before that and again after
     * flushPendingEvents.
     */
    private List<ReportEvent> pendingEvents;
    private SdkInfo sdkInfo;

    static {
        boolean initialValue = false;
        sInitFailed = new AtomicBoolean(initialValue);
        // nextFloat returns a value in [0, 1), so any rate of 1.0 or more always passes the
        // sampling check.
        sSampleSeed = new Random().nextFloat();
    }

    public static ConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Only delegates to the private constructor; Holder uses it to build the single instance.
     */
    public ConfigManager(byte unused) {
        this();
    }

    private ConfigManager() {
    }

    /**
     * Returns early only after a successful run. An invalid config does not count as a failure:
     * parseConfig swallows it, initialized still becomes true, and config stays null.
     */
    public final void init(String configJson, SdkInfo sdkInfo, AppInfo appInfo) {
        if (this.initialized.get()) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder(DecryptStringKt.decodeString(new byte[]{}, 211));
            sb.append(sSampleSeed);
            SdkUtils.logInfo();
            this.sdkInfo = sdkInfo;
            this.appInfo = appInfo;
            this.config = parseConfig(configJson);
            // The flag is set before the replay, so a report() made during the flush is dispatched
            // directly and not queued.
            this.initialized.set(true);
            // Must come after the fields are set, because dispatchEvent needs config, sdkInfo and
            // appInfo.
            flushPendingEvents();
        } catch (Throwable th) {
            sInitFailed.set(true);
            SdkUtils.logException();
        }
    }

    /**
     * Only report() reads the flag; events already queued or dispatched are not affected.
     */
    public final synchronized void pause() {
        this.paused.set(true);
    }

    public final synchronized void resume() {
        this.paused.set(false);
    }

    /**
     * There are three outcomes: after init the event is dispatched, after a failed init it is
     * dropped, and otherwise it is queued. A null or empty argument means the event is ignored
     * silently.
     */
    public final void report(String eventName, String pageName, String extra) {
        try {
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(pageName) || TextUtils.isEmpty(extra)) {
                return;
            }
            if (this.paused.get()) {
                SdkUtils.logInfo();
                return;
            }
            ReportEvent event = ReportEvent.create().withEventName(eventName).withPageName(pageName).withExtra(extra);
            if (this.initialized.get()) {
                dispatchEvent(event);
            } else if (sInitFailed.get()) {
            } else {
                // Not initialized yet: keep the event until init() flushes it
                SdkUtils.logInfo();
                addPendingEvent(event);
            }
        } catch (Throwable th) {
            SdkUtils.logException();
        }
    }

    /**
     * Does nothing before init or when parsing produced no config.
     */
    public final void flushReports() {
        if (this.initialized.get() && this.config != null) {
            SdkUtils.logInfo();
            ActionCache.flushIfReady();
        }
    }

    public final SdkInfo getSdkInfo() {
        return this.sdkInfo;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    /**
     * Needs a non-null config, so call it only after init has parsed a valid config; RuleConfig
     * then supplies the 5000 ms default.
     */
    public final long getIntervalTime() {
        return this.config.getIntervalTime();
    }

    private void addPendingEvent(ReportEvent reportEvent) {
        if (this.pendingEvents == null) {
            this.pendingEvents = new CopyOnWriteArrayList();
        }
        this.pendingEvents.add(reportEvent);
    }

    /**
     * Replays events in insertion order, then drops the list so it can be created again if needed.
     */
    private void flushPendingEvents() {
        List<ReportEvent> list = this.pendingEvents;
        if (list == null) {
            return;
        }
        for (ReportEvent reportEvent : list) {
            dispatchEvent(reportEvent);
        }
        this.pendingEvents.clear();
        this.pendingEvents = null;
    }

    /**
     * Returns silently when there is no config, no rules, or no sdkInfo or appInfo. Matching is
     * deferred to the single worker thread.
     */
    private void dispatchEvent(final ReportEvent reportEvent) {
        if (this.config != null) {
            if (SdkUtils.isNullOrEmpty(this.config.ruleList)) {
                return;
            }
            if (this.sdkInfo != null) {
                if (this.appInfo == null) {
                    return;
                }
                SdkUtils.execute(new SdkTask() {
                    @Override
                    public final void doTask() {
                        // Reads the config again through the static accessor when the task runs,
                        // not when it is queued.
                        RuleItem rule = ConfigManager.matchRule(ConfigManager.this, ConfigManager.getConfig(ConfigManager.this), reportEvent);
                        if (rule == null) {
                            return;
                        }
                        reportEvent.withSampleRate(rule.sampleRate);
                        // The flag passed to ActionCache is true only for actionType 2; the parsed
                        // default is 1.
                        ActionCache.add(reportEvent, rule.actionType == 2);
                    }
                });
                return;
            }
            return;
        }
    }

    public static RuleConfig getConfig(ConfigManager configManager) {
        return configManager.config;
    }

    public static RuleItem matchRule(ConfigManager configManager, RuleConfig ruleConfig, ReportEvent reportEvent) {
        return configManager.findRule(ruleConfig, reportEvent);
    }

    /**
     * The first match in list order wins. With seed 0.3, a rule with rate 0.2 fails and a later
     * rule with rate 0.5 is returned. A rate of 0, or NaN, never matches.
     */
    private RuleItem findRule(RuleConfig ruleConfig, ReportEvent reportEvent) {
        List<RuleItem> list = ruleConfig.ruleList;
        if (SdkUtils.isNullOrEmpty(list)) {
            return null;
        }
        for (RuleItem ruleItem : list) {
            if (checkEnvFilter(ruleItem.envFilter) && matchScene(ruleItem.sceneFilter, reportEvent) && ruleItem.sampleRate > 0.0d && sSampleSeed <= ruleItem.sampleRate) {
                return ruleItem;
            }
        }
        return null;
    }

    // The environment result is computed once and cached in the filter's state
    private boolean checkEnvFilter(RuleItem.EnvFilter envFilter) {
        if (envFilter.state != RuleItem.EnvFilter.STATE_UNKNOWN) {
            return envFilter.isAllowed();
        }
        // The checks short-circuit in this order: app id, SDK version, device id. The verdict is
        // cached as OK or DENIED and reused for every later event.
        envFilter.setAllowed(checkAppId(envFilter) && checkSdkVersion(envFilter) && checkDeviceId(envFilter));
        return envFilter.isAllowed();
    }

    /**
     * An empty or absent list places no restriction; otherwise the app id must equal one entry
     * exactly.
     */
    private boolean checkAppId(RuleItem.EnvFilter envFilter) {
        List<String> list = envFilter.appIds;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str : list) {
            if (TextUtils.equals(this.sdkInfo.getAppId(), str)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkSdkVersion(RuleItem.EnvFilter envFilter) {
        List<String> list = envFilter.sdkVersions;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str : list) {
            if (TextUtils.equals(this.sdkInfo.getSdkVersion(), str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes when any listed entry equals any of the four identifiers.
     */
    private boolean checkDeviceId(RuleItem.EnvFilter envFilter) {
        String androidId = this.sdkInfo.getAndroidId();
        String deviceId = this.sdkInfo.getDeviceId();
        String imei = this.sdkInfo.getImei();
        String oaid = this.sdkInfo.getOaid();
        List<String> list = envFilter.deviceIds;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str : list) {
            if (TextUtils.equals(str, androidId)) {
                return true;
            }
            if (TextUtils.equals(str, deviceId)) {
                return true;
            }
            if (TextUtils.equals(str, imei)) {
                return true;
            }
            if (TextUtils.equals(str, oaid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All three checks must pass, and an empty list in any of them passes.
     */
    private boolean matchScene(RuleItem.SceneFilter sceneFilter, ReportEvent reportEvent) {
        return checkEventName(sceneFilter, reportEvent.eventName) && checkPageName(sceneFilter, reportEvent.pageName) && checkExtraKeywords(sceneFilter, reportEvent.extra);
    }

    private static boolean checkEventName(RuleItem.SceneFilter sceneFilter, String str) {
        List<String> list = sceneFilter.eventNames;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str2 : list) {
            if (TextUtils.equals(str, str2)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkPageName(RuleItem.SceneFilter sceneFilter, String str) {
        List<String> list = sceneFilter.pageNames;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str2 : list) {
            if (TextUtils.equals(str, str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is a substring match: an extra of "a=login&b=1" passes the keyword "login".
     */
    private static boolean checkExtraKeywords(RuleItem.SceneFilter sceneFilter, String str) {
        List<String> list = sceneFilter.extraKeywords;
        if (SdkUtils.isNullOrEmpty(list)) {
            return true;
        }
        for (String str2 : list) {
            if (str.contains(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swallows parse errors and returns null, so init never fails on bad JSON.
     */
    private static RuleConfig parseConfig(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            JSONObject json = new JSONObject(str);
            RuleConfig ruleConfig = new RuleConfig();
            ruleConfig.parseJson(json);
            return ruleConfig;
        } catch (Throwable th) {
            SdkUtils.logException();
            return null;
        }
    }

    /**
     * The holder idiom: INSTANCE is built when Holder is first loaded, which is on the first
     * getInstance call.
     */
    public static final class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager((byte) 0);

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}

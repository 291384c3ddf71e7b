/*
 * Central event-reporting singleton. reportEvent runs each event through a block check, trims the
 * code and fills a shared set of common fields. It then either parks the event in AppDataCache
 * until init has finished, or hands it to EventRecorder and stores it through
 * CacheDatabaseManager, syncing once 30 records are pending. Start, resume and pause callbacks for
 * activities implementing IBase keep the inBackground flag and foregroundStartTime up to date, and
 * a pause turns the foreground span into a duration reported through EventRecorder. init must run
 * once with a Context before events reach the database.
 */
package app.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.velmetro.DeviceInfo;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.qq.e.base.IBase;

import app.device.collector.DeviceInfoCollector;
import app.data.cache.AppDataCache;
import app.database.CacheDatabaseManager;
import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.ServerTimeClock;
import app.analytics.core.messaging.sdkcore.callback.EventCallback;
import app.util.codec.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StatsReporter {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static StatsReporter instance;
    public Context context;

    /**
     * Static, so every reader sees the same value. onActivityPaused sets it to true, and starting
     * or resuming an IBase activity sets it to false. reportEvent and onActivityPaused both read
     * it to decide whether to sync.
     */
    public static boolean inBackground;

    /**
     * Called only from init, just before initialized becomes true, so it must be set before init
     * for onReady to fire.
     */
    private EventCallback listener;

    // Start timestamp for the foreground session.
    private long foregroundStartTime = 0L;
    // Time when the app is resumed.
    public long resumeTime = 0L;

    /**
     * Stays false until every step in init completes. While it is false, reportEvent buffers
     * events in AppDataCache instead of the database.
     */
    private boolean initialized = false;

    public void setUserId(String userId) {
        AppDataCache.getInstance().updateDataMap(userId);
    }


    /**
     * Returns true when RemoteConfigManager allows the code and the record was passed to
     * saveRecord. A false result makes reportEvent write a raw JSON row log instead, so the event
     * is still kept.
     */
    private boolean sendIfReady(String eventCode, Map<String, Object> eventParams) {
        if (RemoteConfigManager.getInstance().isAllowed(eventCode)) {
            CacheDatabaseManager.getInstance().saveRecord(eventCode, eventParams);
            return true;
        }

        return false;
    }

    private StatsReporter() {
    }


    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }

        return instance;

    }

    /**
     * A null or empty input comes back unchanged. Otherwise surrounding whitespace is removed, for
     * example " open " becomes "open".
     */
    private String trimString(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                return input.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Writes straight to the database, skipping the block check, the common fields and the
     * initialized guard that reportEvent applies.
     */
    public void recordEvent(String eventCode, HashMap<String, Object> eventParams) {
        CacheDatabaseManager.getInstance().saveRecord(eventCode, eventParams);
    }


    /**
     * Synchronized, so the counters incremented in addCommonParams and the record-count check run
     * for one event at a time; onActivityPaused locks on the same object.
     */
    public synchronized void reportEvent(String eventCode, Map<String, Object> eventParams) {
        try {
            // Checked first, so blocked events never advance the sequence counters added later.
            if (shouldBlockReport(eventCode, eventParams)) {
                return;
            }

            eventCode = trimString(eventCode);

            // A null map is replaced so addCommonParams always has a map to write into. A caller's
            // non-null map is changed in place.
            if (eventParams == null) {
                eventParams = new HashMap<>();
            }

            // The debug logging below has its own try block, so a failure while reading parameters
            // only skips the log line and does not drop the event.
            try {
                if (!TextUtils.isEmpty(eventCode) && eventCode.startsWith(ByteStringDecoder.decodeString(new byte[]{}, 131)) && eventCode.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 237)) || eventCode.endsWith(ByteStringDecoder.decodeString(new byte[]{}, 237)) || eventCode.endsWith(NativeStringDecoder.decodeString(new byte[]{}, 190)) || eventCode.contains(ByteStringDecoder.decodeString(new byte[]{}, 28))) {
                    String imgUrl = eventParams.get(NativeStringDecoder.decodeString(new byte[]{}, 247)) != null ? eventParams.get(ByteStringDecoder.decodeString(new byte[]{}, 26)).toString() : "";
                    String linkUrl = eventParams.get(NativeStringDecoder.decodeString(new byte[]{}, 166)) != null ? eventParams.get(NativeStringDecoder.decodeString(new byte[]{}, 34)).toString() : "";
                    String adIdentifier = eventParams.get(ByteStringDecoder.decodeString(new byte[]{}, 155)) != null ? eventParams.get(NativeStringDecoder.decodeString(new byte[]{}, 75)).toString() : "";
                    LogUtil.logDebugLine(NativeStringDecoder.decodeString(new byte[]{}, 253), ByteStringDecoder.decodeString(new byte[]{}, 51) + eventCode + NativeStringDecoder.decodeString(new byte[]{}, 184) + adIdentifier + ByteStringDecoder.decodeString(new byte[]{}, 199) + imgUrl + ByteStringDecoder.decodeString(new byte[]{}, 167) + linkUrl);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Common fields are added before the initialized check, so events buffered in
            // AppDataCache already carry their timestamp, id and counters.
            addCommonParams(eventCode, eventParams);

            if (!initialized) {
                AppDataCache.getInstance().recordEvent(eventCode, eventParams);
                return;
            }

            EventRecorder.getInstance().handleEvent(eventCode, eventParams);

            if (!sendIfReady(eventCode, eventParams)) {
                CacheDatabaseManager.getInstance().insertRowLog(eventCode, new JSONObject(eventParams).toString());
            }

            // Records below 30 just accumulate. At 30 or more, a sync runs when (the
            // DeviceInfo.nfPvxnSHY() value is non-empty and does not contain the decoded
            // substring) or inBackground is true, because && binds tighter than ||.
            final int recordCount = CacheDatabaseManager.getInstance().countRecords();
            if (recordCount >= 30) {
                final String ssid = DeviceInfo.nfPvxnSHY();
                LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 52), NativeStringDecoder.decodeString(new byte[]{}, 80) + ssid + ByteStringDecoder.decodeString(new byte[]{}, 74) + inBackground);

                if (!TextUtils.isEmpty(ssid) && !ssid.contains(NativeStringDecoder.decodeString(new byte[]{}, 217)) || inBackground) {
                    CacheDatabaseManager.getInstance().syncCachedRecords();
                }

            }


        } catch (Throwable e) {
            // Every failure is caught and logged here, so callers of reportEvent never receive an
            // exception.
            e.printStackTrace();
            LogUtil.logWithStackTrace(ByteStringDecoder.decodeString(new byte[]{}, 38), NativeStringDecoder.decodeString(new byte[]{}, 39) + e);

        }
    }

    public void setExtra(String key, HashMap<String, String> value) {
        AppDataCache.getInstance().reportEvent(key, value);
    }

    /**
     * resumeTime is updated for every activity, while foreground state changes only for IBase
     * activities.
     */
    public void onActivityResumed(Activity activity) {
        resumeTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
        if (activity instanceof IBase) {
            // An existing start time is kept, so a resume that follows a start in the same session
            // does not shorten the measured span.
            if (foregroundStartTime == 0L) {
                foregroundStartTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
            }
            inBackground = false;

        }
    }

    public void setSuperProperties(Map<String, Object> data) {
        AppDataCache.getInstance().saveSuperProperties(data);
    }

    public void init(Context context) {
        // Repeat calls after a successful init return at once. After a failure initialized stays
        // false, so a later call runs every step again.
        if (initialized) {
            return;
        }
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 121), ByteStringDecoder.decodeString(new byte[]{}, 139));
        this.context = context;
        try {
            sendStoredEvents();
            PausableEventTimer.getInstance().start();

            AppDataCache.getInstance().saveInt(ByteStringDecoder.decodeString(new byte[]{}, 26), 0);
            RemoteConfigManager.getInstance().requestConfig();
            ServerTimeClock.getInstance().syncTime();
            CacheDatabaseManager.getInstance().init(context);
            DeviceInfoCollector.INSTANCE.collectDeviceInfo();
            EventRecorder.getInstance().initialize();

            ReportScheduler.getInstance().start();
            AppDataCache.getInstance().loadDataMap();

            AppDataCache.getInstance().loadSessionData();
            // Runs after CacheDatabaseManager.init above, so the batch upload uses the database
            // prepared by that call.
            CacheDatabaseManager.getInstance().uploadBatch();

            if (listener != null) {
                listener.onReady();
            }

            // Set last, so an exception in any earlier step leaves reportEvent buffering in
            // AppDataCache.
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 15), ByteStringDecoder.decodeString(new byte[]{}, 192) + e);
        }
    }

    /**
     * Three checks run in order, and the first match returns true, which ends reportEvent:
     * AppDataCache's int value is 0; the stored MmkvPrefs string equals a fixed value while the
     * event key is not enabled remotely; or the event has a list type.
     */
    public boolean shouldBlockReport(String eventCode, Map<String, Object> eventParams) {
        if (AppDataCache.getInstance().getIntValue() == 0) {
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 78), NativeStringDecoder.decodeString(new byte[]{}, 121));
            return true;

        }

        final String authToken = MmkvPrefs.getString3(NativeStringDecoder.decodeString(new byte[]{}, 171), "");
        if (ByteStringDecoder.decodeString(new byte[]{}, 6).equals(authToken) && !RemoteConfigManager.getInstance().isKeyEnabled(eventCode)) {

            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 96), eventCode + NativeStringDecoder.decodeString(new byte[]{}, 105) + authToken + NativeStringDecoder.decodeString(new byte[]{}, 119));
            return true;
        }

        // -1 means no list applies. Any other value sends the event to updateCounter, and it is
        // not reported.
        int reportType = RemoteConfigManager.getInstance().getListType(eventCode);
        if (reportType != -1) {
            LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 13), NativeStringDecoder.decodeString(new byte[]{}, 139) + eventCode + ByteStringDecoder.decodeString(new byte[]{}, 228) + eventParams);
            RemoteConfigManager.getInstance().updateCounter(reportType, eventCode, eventParams);
            return true;
        }

        return false;
    }

    /**
     * Builds the parameters through EventRecorder, then sends them along the full reportEvent path
     * under a fixed event code.
     */
    public void reportErrorInfo(int errorCode, String errorMessage, String webViewErrorCode) {
        HashMap<String, Object> eventParams = EventRecorder.getInstance().buildRecord(errorCode, errorMessage, webViewErrorCode);
        reportEvent(NativeStringDecoder.decodeString(new byte[]{}, 12), eventParams);
    }

    public void flushData() {
        ReportScheduler.getInstance().flush();
    }

    /**
     * Unlike onActivityResumed, this also resumes PausableEventTimer. It touches foreground state
     * only for IBase activities.
     */
    public void onActivityStarted(Activity activity) {
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 103), NativeStringDecoder.decodeString(new byte[]{}, 194) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (foregroundStartTime == 0L) {
                foregroundStartTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
            }
            PausableEventTimer.getInstance().resume();
            inBackground = false;
        }

    }

    /**
     * The gap is the server-clock time minus a stored timestamp, which defaults to 0. A gap of
     * 86,400,000 ms or more returns the first string, and a shorter gap returns the second. With
     * nothing stored, the gap equals the whole current epoch time, so the first branch is taken.
     */
    public String getDailyFlag() {
        long lastDay = ServerTimeClock.getInstance().getCurrentDate().getTime() - MmkvPrefs.getLong3(NativeStringDecoder.decodeString(new byte[]{}, 242), 0L);
        if (lastDay >= 24 * 60 * 60 * 1000) {
            return NativeStringDecoder.decodeString(new byte[]{}, 229);
        } else {
            return NativeStringDecoder.decodeString(new byte[]{}, 66);
        }
    }

    public void saveStringValue(String value) {
        MmkvPrefs.putString2(NativeStringDecoder.decodeString(new byte[]{}, 244), value);
    }

    /**
     * Only calls AppDataCache.recordLaunchTime. init calls it as its first step.
     */
    public void sendStoredEvents() {
        AppDataCache.getInstance().recordLaunchTime();
    }

    public void onActivityPaused(Activity activity) {
        LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 186), NativeStringDecoder.decodeString(new byte[]{}, 71) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 126), ByteStringDecoder.decodeString(new byte[]{}, 99) + foregroundStartTime);
            // Uses the same lock as reportEvent, so the duration is computed and
            // foregroundStartTime is cleared without interleaving with an event being reported.
            synchronized (this) {
                inBackground = true;
                if (foregroundStartTime > 0L) {
                    // Milliseconds are narrowed to int. For example, a start at 1,000 and a pause
                    // at 61,000 give 60,000. A start of 0 means no open span, so nothing is
                    // reported, and a delta of zero or less is dropped.
                    int delta = (int) (ServerTimeClock.getInstance().getCurrentDate().getTime() - foregroundStartTime);
                    foregroundStartTime = 0L; // Reset foreground start time.
                    if (delta > 0) {
                        EventRecorder.getInstance().report(delta);
                    }
                }
            }

            // Pauses the timer that onActivityStarted resumes, keeping the two calls paired across
            // foreground and background.
            PausableEventTimer.getInstance().pause();

            final String ssid = DeviceInfo.nfPvxnSHY();
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 51), ByteStringDecoder.decodeString(new byte[]{}, 224) + ssid + NativeStringDecoder.decodeString(new byte[]{}, 187) + inBackground);

            // Evaluated as (non-empty value and decoded substring absent) or inBackground false,
            // again because && binds tighter than ||.
            if (!TextUtils.isEmpty(ssid) && !ssid.contains(NativeStringDecoder.decodeString(new byte[]{}, 74)) || !inBackground) {
                CacheDatabaseManager.getInstance().syncCachedRecords();
            }
        }
    }

    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    /**
     * Puts the single value into a new map under a fixed key and sends it through reportEvent, so
     * the block check and the common fields still apply.
     */
    public void reportWithValue(String eventCode, String value) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put(ByteStringDecoder.decodeString(new byte[]{}, 102), value);
        reportEvent(eventCode, eventParams);
    }

    /**
     * Skips the block check, the common fields and the initialized guard. The JSON row is inserted
     * and a batch upload is triggered right away.
     */
    public void reportImmediately(String eventCode, HashMap<String, Object> eventParams) {
        CacheDatabaseManager.getInstance().insertImmediateLog(eventCode, new JSONObject(eventParams).toString());
        CacheDatabaseManager.getInstance().uploadBatch();
    }

    /**
     * Refreshes the remote configuration and loads the cached event map from AppDataCache.
     */
    public void initApplication(Application application) {
        RemoteConfigManager.getInstance().refresh();
        AppDataCache.getInstance().loadEventMap();

    }

    /**
     * Writes the server-clock time only when the stored long reads as 0, the default for a missing
     * entry.
     */
    public void recordFirstLaunch() {
        long firstLaunchTime = MmkvPrefs.getLong3(ByteStringDecoder.decodeString(new byte[]{}, 37), 0L);
        if (firstLaunchTime == 0L) {
            MmkvPrefs.putLong2(NativeStringDecoder.decodeString(new byte[]{}, 208), ServerTimeClock.getInstance().getCurrentDate().getTime());
        }
    }

    /**
     * Adds the event code, the server time, a random UUID, two AppDataCache counters each
     * incremented by 1, a clock-sync flag, a stored string, elapsed realtime and five DeviceInfo
     * values.
     */
    public void addCommonParams(String eventCode, Map<String, Object> eventParams) {
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 97), eventCode);
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 38), ServerTimeClock.getInstance().getCurrentDate().getTime());
        // A fresh UUID on each call gives every event a distinct id, even when two events share a
        // timestamp.
        eventParams.put(ByteStringDecoder.decodeString(new byte[]{}, 158), UUID.randomUUID().toString());
        eventParams.put(ByteStringDecoder.decodeString(new byte[]{}, 34), AppDataCache.getInstance().incrementCounter(NativeStringDecoder.decodeString(new byte[]{}, 20), 1));
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 150), AppDataCache.getInstance().incrementCounter(ByteStringDecoder.decodeString(new byte[]{}, 143), 1));
        // Stored as 1 when ServerTimeClock reports it has synced and 0 otherwise, so the timestamp
        // above can be judged.
        eventParams.put(ByteStringDecoder.decodeString(new byte[]{}, 13), ServerTimeClock.getInstance().synced ? 1 : 0);
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 1), MmkvPrefs.getString3(ByteStringDecoder.decodeString(new byte[]{}, 250), ""));
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 47), ServerTimeClock.getInstance().elapsedRealtime());

        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 76), DeviceInfo.SOOzdhkJD());
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 71), DeviceInfo.EOPWTaTuel());
        eventParams.put(ByteStringDecoder.decodeString(new byte[]{}, 190), DeviceInfo.bhIOKDNpbxpmwHbLwPa());
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 212), DeviceInfo.nfPvxnSHY());
        eventParams.put(NativeStringDecoder.decodeString(new byte[]{}, 156), DeviceInfo.hSxJnswGORapy());


        // Session values are merged last, so a session key equal to one of the fields above
        // overwrites it. A null or empty session map adds nothing.
        HashMap<String, Object> commParams = AppDataCache.getInstance().sessionMap;
        if (commParams != null && commParams.size() > 0) {
            LogUtil.logDebug(ByteStringDecoder.decodeString(new byte[]{}, 121), ByteStringDecoder.decodeString(new byte[]{}, 0) + commParams);
            eventParams.putAll(commParams);
        }
    }
}

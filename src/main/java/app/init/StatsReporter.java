/*
 * Reports app start-up progress and other events to EventTracker, and posts plain requests off the
 * calling code path. reportStage accepts only stages higher than the last accepted one, and
 * records the time of the first accepted call in startTime. For stages 1 to 3 it sends an event
 * carrying the CPU ABI, the device model and the elapsed time. sendValue, sendPair and sendReport
 * all funnel into sendRequest, which copies the parameters, logs them and hands them to the
 * tracker. fetch runs a POST inside a Runnable given to TaskExecutor and passes the body, or an
 * empty string, to a Callback2.
 */
package app.init;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.velmetro.DeviceInfo;
import com.galsavo.EventTracker;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.assets.crypt.SessionClock;
import app.net.http.ApiClient;
import app.net.http.HttpResponse;
import app.task.TaskExecutor;
import app.util.codec.ByteStringDecoder;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and helpers; the private constructor prevents instances.
 */
public final class StatsReporter {
    /**
     * Zero means no stage has been accepted yet; once set it never changes, and getStartTime
     * exposes it.
     */
    private static long startTime;
    /**
     * Highest stage accepted so far; starting at -1 lets stage 0 or any higher stage through on
     * the first call.
     */
    private static int reportStage = -1;

    private StatsReporter() {
    }

    public static void reportStage(int stage) {
        // Duplicate or lower stages are ignored, e.g. after stage 2, calls with 1 or 2 return at
        // once; stage 0 is recorded but sends nothing because the switch has no case for it.
        if (stage <= reportStage) {
            return;
        }
        reportStage = stage;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String stageEvent = "";
        switch (reportStage) {
            case 1:
                stageEvent = ByteStringDecoder.decode(new byte[]{}, 84);
                break;
            case 2:
                stageEvent = ByteStringDecoder.decode(new byte[]{}, 151);
                break;
            case 3:
                stageEvent = ByteStringDecoder.decode(new byte[]{}, 148);
                break;
        }
        // Stages outside 1 to 3 leave stageEvent empty, so no event is sent for them.
        if (stageEvent.length() > 0) {
            ArrayMap<String, String> attrs = new ArrayMap<>(1);
            attrs.put(ByteStringDecoder.decode(new byte[]{}, 156), Build.CPU_ABI);
            attrs.put(ByteStringDecoder.decode(new byte[]{}, 131), DeviceInfo.getDeviceModel());
            long currentTime = System.currentTimeMillis();
            // Measured from the first accepted stage, e.g. 1234 ms becomes 1200 and 700000 ms
            // becomes 600000.
            long timeCost = currentTime - startTime;
            // capped at 600000 ms, rounded down to 100 ms, negative reported as -1
            if (timeCost > 600000L) {
                timeCost = 600000L;
            } else if (timeCost < 0) {
                timeCost = -1L;
            } else {
                timeCost = timeCost / 100L * 100L;
            }
            attrs.put(ByteStringDecoder.decode(new byte[]{}, 196), timeCost + "");
            // For one specific decoded stage name, an extra event with the same attributes is sent
            // before the stage event itself.
            if (stageEvent.equals(ByteStringDecoder.decode(new byte[]{}, 54))) {
                sendReport(NativeStringDecoder.decodeString(new byte[]{}, 82), attrs);
            }

            sendReport(stageEvent, attrs);

            // For one decoded stage, an int preference is read; when it is 0, another preference
            // is set to 1 and an event carrying the milliseconds since first launch is sent.
            if (TextUtils.equals(stageEvent, ByteStringDecoder.decode(new byte[]{}, 116))) {
                int activeFlag = MmkvPrefs.getInt3(ByteStringDecoder.decode(new byte[]{}, 85), 0);
                if (activeFlag == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    String value = SessionClock.sharedInstance().getMillisSinceFirstLaunch() + "";
                    map.put(ByteStringDecoder.decode(new byte[]{}, 47), value);
                    MmkvPrefs.putInt2(ByteStringDecoder.decode(new byte[]{}, 194), 1);
                    sendReport(ByteStringDecoder.decode(new byte[]{}, 18), map);
                }
            }
        }
    }

    public static void sendRequest(final String eventName, final Map<String, String> params, final boolean noContext) {
        // Copying into a new map means later changes to the caller's map are not passed to the
        // tracker; null params give an empty map.
        final HashMap<String, String> finalParams = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                finalParams.put(key, value);
            }
        }
        String catStringTag = ByteStringDecoder.decode(new byte[]{}, 254) + eventName;
        LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 194), catStringTag);
        EventTracker.track(eventName, finalParams);
    }

    public static void sendValue(final String eventName) {
        // The event name is used as both the key and the value.
        sendPair(eventName, eventName);
    }

    // 上报单健
    public static void sendPair(String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        sendReport(key, map);
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Always passes false for the noContext argument.
     */
    public static void sendReport(String event, Map<String, String> attrs) {
        sendRequest(event, attrs, false);
    }

    public static void fetch(final String API, final Callback2 callback) {
        String catStringTag = NativeStringDecoder.decodeString(new byte[]{}, 109) + API;
        LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 144), catStringTag);
        // fetch returns without waiting; the request and the callback both run inside the Runnable
        // posted here.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ApiClient apiClient = new ApiClient();
                // Sends an empty text body.
                HttpResponse httpResponse = apiClient.postText(API, "");

                // Only HTTP 200 counts as success; every other code gives the callback an empty
                // string, so callers cannot tell a failure from an empty body.
                if (httpResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    String responseData = httpResponse.getBodyText();
                    String catStringTag = ByteStringDecoder.decode(new byte[]{}, 191) + responseData;
                    LogUtil.logWithStackTrace(NativeStringDecoder.decodeString(new byte[]{}, 198), catStringTag);
                    if (callback != null) {
                        callback.onResult(httpResponse.getBodyText());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtil.logWithStackTrace(ByteStringDecoder.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 117));
                }
            }
        });
    }

    /**
     * Receives the response body, or an empty string on failure.
     */
    public interface Callback2 {
        void onResult(String result);
    }
}

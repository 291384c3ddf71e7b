/*
 * Sends analytics events through EventSender and fetches URLs on a background pool. The send,
 * report and track methods all funnel into sendRaw. fetch hands its HTTP result to a Callback.
 * onLevelChanged keeps a rising level and a start time in static state, timing from the first
 * accepted call and sending an event for levels 1 to 3, plus a session event gated by a stored
 * integer preference.
 */
package app.core.sdk.stats.report;

import sdk.ntp.Logger;
import sdk.ntp.Preferences;
import sdk.ntp.SessionTracker;
import app.core.sdk.base.net.HttpRequest;
import app.core.sdk.base.net.HttpResponse;
import app.core.sdk.base.concurrent.Pool;
import app.common.text.codec.bytes.ByteStringDecoder;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mt.t.StringDecoder;
import com.events.EventSender;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AdScheduler {
    /**
     * Starting at -1 lets any level of 0 or more pass the first check; after that only strictly
     * higher levels are accepted.
     */
    private static int currentLevel = -1;
    /**
     * Zero means not yet set; the first accepted level change fills it in.
     */
    private static long startTime;

    public interface Callback {
        void onResult(String result);
    }

    private AdScheduler() {}

    /**
     * Copies the entries into a fresh HashMap, so a null map sends no parameters. The built url is
     * only logged, and EventSender receives the bare event name.
     */
    public static void sendRaw(String event, Map<String, String> parameters, boolean flag) {
        HashMap<String, String> params = new HashMap<>();
        if (parameters != null) {
            Set<String> keySet = parameters.keySet();
            for (String paramName : keySet) {
                params.put(paramName, parameters.get(paramName));
            }
        }
        String url = ByteStringDecoder.decode(new byte[] {}, 61) + event;
        Logger.log(StringDecoder.decode(new byte[] {}, 156), url);
        EventSender.send(event, params);
    }

    /**
     * The GET runs on a Pool thread, so the callback also runs there. Any status other than 200
     * yields an empty string, which callers cannot tell apart from an empty body.
     */
    public static void fetch(final String url, final Callback callback) {
        String msg = ByteStringDecoder.decode(new byte[] {}, 127) + url;
        Logger.log(ByteStringDecoder.decode(new byte[] {}, 65), msg);
        Pool.get().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpRequest().get(url, "");
                if (response.getStatusCode() == 200) {
                    String msg = ByteStringDecoder.decode(new byte[] {}, 27) + response.getBody();
                    Logger.log(StringDecoder.decode(new byte[] {}, 74), msg);
                    if (callback != null) {
                        callback.onResult(response.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    Logger.log(StringDecoder.decode(new byte[] {}, 199), StringDecoder.decode(new byte[] {}, 22));
                }
            }
        });
    }

    public static void send(String name, Map<String, String> parameters) {
        sendRaw(name, parameters, false);
    }

    /**
     * Sends a one-entry map whose key is the event name itself.
     */
    public static void report(String name, String key) {
        Map<String, String> params = new ArrayMap<>(1);
        params.put(name, key);
        send(name, params);
    }

    /**
     * For example, calls with 1, 1 and then 3 send the level-1 event, ignore the repeat, then send
     * the level-3 event; level 2 is never reported.
     */
    public static void onLevelChanged(int level) {
        if (level <= currentLevel) {
            return;
        }
        currentLevel = level;
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        String eventName;
        switch (currentLevel) {
            case 1:
                eventName = ByteStringDecoder.decode(new byte[] {}, 123);
                break;
            case 2:
                eventName = StringDecoder.decode(new byte[] {}, 175);
                break;
            case 3:
                eventName = ByteStringDecoder.decode(new byte[] {}, 188);
                break;
            default:
                eventName = "";
        }
        if (eventName.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            String cpuAbi = Build.CPU_ABI;
            params.put(StringDecoder.decode(new byte[] {}, 230), cpuAbi);
            // For example, 1234 ms becomes "1200" and 700000 ms becomes "600000".
            long duration = System.currentTimeMillis() - startTime;
            // Elapsed time rounded down to 100 ms, capped at ten minutes, -1 if negative
            String timeString = "" + ((duration > 600000) ? 600000L : ((duration >= 0) ? ((duration / 100) * 100) : -1L));
            params.put(StringDecoder.decode(new byte[] {}, 153), timeString);
            // For this event an extra event is sent first, carrying the same parameter map.
            if (eventName.equals(StringDecoder.decode(new byte[] {}, 70))) {
                send(ByteStringDecoder.decode(new byte[] {}, 175), params);
            }
            send(eventName, params);
            if (TextUtils.equals(eventName, ByteStringDecoder.decode(new byte[] {}, 7))) {
                // The session event is sent only while the stored integer is 0, and a 1 is written
                // before sending.
                if (Preferences.getInt(StringDecoder.decode(new byte[] {}, 51), 0) == 0) {
                    Map<String, String> sessionParams = new HashMap<>();
                    String sessionId = "" + SessionTracker.getInstance().getSessionId();
                    sessionParams.put(ByteStringDecoder.decode(new byte[] {}, 71), sessionId);
                    Preferences.putInt(StringDecoder.decode(new byte[] {}, 216), 1);
                    send(ByteStringDecoder.decode(new byte[] {}, 97), sessionParams);
                }
            }
        }
    }

    /**
     * Uses the name as both the parameter key and its value.
     */
    public static void track(String name) {
        report(name, name);
    }

    /**
     * Returns 0 until onLevelChanged has accepted its first level.
     */
    public static long getStartTime() {
        return startTime;
    }
}

/*
 * Filters analytics events, keeps per-event counters, flags and timestamps in MmkvPrefs, and
 * forwards qualifying events to one OnEventListener. The instance is created lazily by
 * getInstance. setListener and setAllowedEvents supply the listener and the allow list that
 * onEvent and dispatchAllowedEvent consult, so nothing is forwarded until both have been set.
 * onEvent accepts a single specific event name and updates two counters before its allow-list
 * check, while dispatchAllowedEvent records a success flag and the current time for each allowed
 * event before forwarding it.
 */
package analytics.events;

import android.text.TextUtils;

import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.util.codec.DecryptStringKt;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {

    /**
     * Computed once, when the class is loaded.
     */
    public static final String decodedTag = DecryptStringKt.decodeString(new byte[]{}, 110);
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static EventDispatcher dispatcher;
    /**
     * Stays null until setListener receives a non-null listener; passing null keeps the previous
     * one.
     */
    private EventListeners.OnEventListener listener;
    /**
     * Holds the caller's list itself rather than a copy, so later changes the caller makes to that
     * list change which events pass; an empty list is ignored.
     */
    private ArrayList<String> allowedEvents;

    /**
     * Reads a count under a key built from a decoded prefix and one parameter's value, adds one,
     * and stores the result under a key built from another decoded prefix and the same value. With
     * nothing stored the read yields 0, so the first call stores 1. A missing parameter makes the
     * suffix the text "null".
     */
    private void recordCounter(HashMap<String, String> map) {
        Object obj = NativeStringDecoder.decodeString(new byte[]{}, 112) + map;
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 81), (String) obj);
        obj = map.get(DecryptStringKt.decodeString(new byte[]{}, 182));
        int eventCount = MmkvPrefs.getInt3(DecryptStringKt.decodeString(new byte[]{}, 115) + obj, 0) + 1;
        MmkvPrefs.putInt2(DecryptStringKt.decodeString(new byte[]{}, 198) + obj, eventCount);
    }

    /**
     * Increments a counter whose key suffix comes from one parameter while a second parameter
     * decides whether counting happens; a missing stored value counts as 0, so the first
     * qualifying call stores 1.
     */
    private void recordTimestampKey(HashMap<String, String> map) {
        Object obj = DecryptStringKt.decodeString(new byte[]{}, 78) + map;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 215), (String) obj);
        String int7Value = map.get(DecryptStringKt.decodeString(new byte[]{}, 6));
        obj = map.get(NativeStringDecoder.decodeString(new byte[]{}, 252));
        // Counted only when the status value is present and differs from the excluded value
        if (!TextUtils.isEmpty((String) obj)) {
            if (!DecryptStringKt.decodeString(new byte[]{}, 249).equals(obj)) {
                int count = MmkvPrefs.getInt3(DecryptStringKt.decodeString(new byte[]{}, 58) + int7Value, 0) + 1;
                MmkvPrefs.putInt2(NativeStringDecoder.decodeString(new byte[]{}, 52) + int7Value, count);
            }
        }
    }

    public static EventDispatcher getInstance() {
        if (dispatcher == null) {
            dispatcher = new EventDispatcher();
        }
        return dispatcher;
    }

    public void setListener(EventListeners.OnEventListener listener) {
        Object sb = DecryptStringKt.decodeString(new byte[]{}, 251) + listener;
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 63), (String) sb);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setAllowedEvents(ArrayList<String> list) {
        Object sb = NativeStringDecoder.decodeString(new byte[]{}, 214) + list.toString();
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 164), (String) sb);
        if (!(list == null || list.size() <= 0)) {
            this.allowedEvents = list;
        }
    }

    public void onEvent(String psOne, HashMap<String, String> eventParams) {
        Object sb = DecryptStringKt.decodeString(new byte[]{}, 227) + psOne + NativeStringDecoder.decodeString(new byte[]{}, 93) + eventParams;
        LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 89), (String) sb);
        // Only one particular event name with a non-null map gets past this test; anything else is
        // merely logged.
        if (NativeStringDecoder.decodeString(new byte[]{}, 113).equals(psOne) && eventParams != null) {
            // Both counters are updated before the allow-list check, so they rise even for events
            // that are never forwarded.
            recordCounter(eventParams);
            recordTimestampKey(eventParams);
            ArrayList<String> arrayList = this.allowedEvents;
            // Forwarding needs the name in the allow list and a listener set; otherwise the event
            // stops after counting.
            if (arrayList != null && arrayList.contains(psOne)) {
                EventListeners.OnEventListener listener = this.listener;
                if (listener != null) {
                    listener.onEvent(psOne, eventParams);
                }
            }
        }
    }

    public void dispatchAllowedEvent(String psEvent, HashMap<String, String> eventParams) {
        Object sb = DecryptStringKt.decodeString(new byte[]{}, 224) + psEvent;
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 14), (String) sb);
        // A null or empty name returns at once, without even the rejection log below.
        if (!TextUtils.isEmpty(psEvent)) {
            ArrayList<String> arrayList = this.allowedEvents;
            // Only allowed events are flagged, timestamped and forwarded
            if (arrayList != null && arrayList.contains(psEvent)) {
                // A single clock reading serves as the stored timestamp.
                long currentTimeMillis = System.currentTimeMillis();
                Object successFlagKey = DecryptStringKt.decodeString(new byte[]{}, 143) + psEvent;
                // The flag and timestamp are written before the listener runs, so they persist
                // even if the listener throws.
                MmkvPrefs.putBoolean2((String) successFlagKey, true);
                Object timestampKey = DecryptStringKt.decodeString(new byte[]{}, 181) + psEvent;
                MmkvPrefs.putLong2((String) timestampKey, currentTimeMillis);

                EventListeners.OnEventListener eventListener = this.listener;
                if (eventListener != null) {
                    eventListener.onEvent(psEvent, eventParams);
                }
            } else {
                // Rejected names are only logged; nothing is stored and the listener is not
                // called.
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 3), NativeStringDecoder.decodeString(new byte[]{}, 220));
            }
        }
    }


}

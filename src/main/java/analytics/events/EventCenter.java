/*
 * Acts as a process-wide event facade whose single instance is kept by SingletonBase.
 * Registration, subscription, broadcasting and initialization are passed straight to the EventHub
 * singleton. Start, stop, resume and page-exit notifications are fanned out to the
 * ActivityLauncher objects in the handlers map. Listeners sit in a separate map keyed by an
 * integer level, and a chosen level can be persisted in MmkvPrefs.
 */
package analytics.events;

import android.app.Activity;
import android.text.TextUtils;

import app.assets.crypt.LogUtil;
import app.assets.crypt.MmkvPrefs;
import app.config.EventSubscriber;
import app.config.SingleCallback;
import app.config2.SplashConfig;
import app.event.hub.EventHub;
import app.messaging.base.SingletonBase;
import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;

public class EventCenter extends SingletonBase {

    /**
     * The level constants run from LEVEL_NONE at -1 up to LEVEL_HIGH at 2, and LEVEL_LOW at 0 is
     * the key that addDefaultListener uses.
     */
    public static final int LEVEL_HIGH = 2;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_NONE = -1;



    /**
     * Public and only assigned through setReadyCallback; its type is the nested EventCallback
     * declared below.
     */
    public EventCallback readyCallback;
    private final HashMap<Integer, ActivityLauncher> handlers = new HashMap<>();
    /**
     * One listener per level: putting a second listener at the same level replaces the first.
     */
    private HashMap<Integer, EventListener2> listeners = new HashMap<>();

    /**
     * Returns the instance SingletonBase keeps for EventCenter.class, cast to this type.
     */
    public static EventCenter getDefault() {
        return (EventCenter) SingletonBase.getInstance(EventCenter.class);
    }

    public EventCenter() {
        new HashMap<>();
    }

     /**
      * Stored under a single decoded key, so each call overwrites the previously saved level.
      */
     public void saveLevel(int level) {
        MmkvPrefs.putInt2(DecryptStringKt.decodeString(new byte[]{}, 191), level);
    }

    public void registerHandler(SingleCallback singleCallback) {
        EventHub.getInstance().addListener(singleCallback);
    }

     public void notifyStart() {
        if (handlers.size() > 0) {
            for (ActivityLauncher h : handlers.values()) {
                h.onStart();
            }
        }
    }

     public void notifyStop() {
        if (handlers.size() > 0) {
            for (ActivityLauncher h : handlers.values()) {
                h.onStop();
            }
        }
    }

    public void setReadyCallback(EventCallback eventCallback) {
        this.readyCallback = eventCallback;
    }

     public void handlePageExit(Activity activity) {
        // Runs only for a non-null activity whose local class name equals the string SplashConfig
        // returns from getDownloadUrl; any other activity is ignored.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getDownloadUrl())) {
            if (handlers.size() > 0) {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 248), DecryptStringKt.decodeString(new byte[]{}, 34));
                for (ActivityLauncher handler : handlers.values()) {
                    handler.onPageExit();
                }
            }
        }
    }

     public void putListener(int level, EventListener2 eventListener) {
        this.listeners.put(level, eventListener);
    }

     /**
      * The default listener goes in at level 0, replacing any listener already stored there.
      */
     public void addDefaultListener(EventListener2 eventListener) {
        putListener(0, eventListener);
    }

     public void subscribe(String eventName, EventSubscriber eventSubscriber) {
        EventHub.getInstance().registerHandler(eventName, eventSubscriber);
    }

     public void notifyResume() {
        if (handlers.size() > 0) {
            for (ActivityLauncher h : handlers.values()) {
                h.onResume();
            }
        }
    }

     /**
      * Parameters reach the hub unchanged, together with the event name.
      */
     public void event(String eventName, HashMap<String, String> params) {
        EventHub.getInstance().broadcastParams(eventName, params);
    }

     public void init() {
        EventHub.getInstance().initialize();
    }


    /**
     * Kept distinct from the sdkcore EventCallback that BaseEventHandler uses, despite the shared
     * name.
     */
    public interface EventCallback {
 
        void onReady();
    }
 
    public interface EventListener2 {
        void onEvent(String str, Map<String, String> map);
    }
}

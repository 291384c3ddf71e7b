/*
 * Wide contract covering event sending and recording, version comparison, ad loading, a
 * FrameLayout banner container, status listeners, consent, keywords, JSON config loading and cache
 * control. Activities are passed as a WeakReference, so the reference handed in does not on its
 * own keep an Activity alive.
 */
package sdk.callback;

import android.app.Activity;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import sdk.listener.StatusListener;

public interface VelmeTro {

    void sendEvent(int type, String name, String value);

    int compareVersion(String first, String second);

    void release();

    void setKeywords(List<String> keywords);

    void attachBanner(FrameLayout container);

    void loadAd(WeakReference<Activity> activityRef, int type, String placement, String extra);

    int getStatusCode(String key);

    boolean setConsent(boolean granted, String key, String value);

    void registerListener(StatusListener listener, int type, String placement, String extra);

    int parseVersion(String first, String second);

    JSONObject loadConfig(String key, boolean refresh);

    void recordEvent(int type, String message);

    void clearCache();

    boolean isReady();

    boolean isSupported(String key);
}

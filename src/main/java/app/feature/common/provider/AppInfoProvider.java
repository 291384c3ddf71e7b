/*
 * Contract for app, device and session identity. It is initialised with a Context, then offers
 * string getters, lookups by key, token and mode setters, launch and session counters, activity
 * lifecycle hooks, and two LiveData flags. The ready flag is exposed as mutable, while the loading
 * flag is read-only.
 */
package app.feature.common.provider;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public interface AppInfoProvider{
    MutableLiveData<Boolean> getReadyLiveData();
    LiveData<Boolean> getLoadingLiveData();

    void init(Context context);
    String getUserAgent();
    String getDeviceId();
    String getAppId();
    String getAppName();
    String getAppVersion();
    String getOsVersion();
    String getChannel();
    String getLanguage();
    String getRegion();
    String getPackageName();
    String getSessionId();
    String getUserId();
    void setToken(String token);
    void setMode(int mode);
    String getParam(String key);
    String getConfig(String key);
    String getSecret();
    void resetState();
    void incrementLaunchCount();
    int getLaunchCount();
    int getSessionCount();
    String getOaid();

    void trackActivity(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);

    final class AppInfoHelper {
        /**
         * Returns nothing more than the provider's user agent. A null provider throws
         * NullPointerException.
         */
        public static String describe(AppInfoProvider provider) {
            return provider.getUserAgent();
        }
    }

}

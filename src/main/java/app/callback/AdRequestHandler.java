/*
 * Declares an ad contract. Ads are requested or loaded by an int type, an id and an extra string.
 * Banners are shown into a given View. Callers can query status, price, readiness and support by
 * name. Both requestAd and loadAd return void, so their outcome can only come back through the
 * passed AdRequestCallback or AdLoadListener.
 */
package app.callback;

import android.view.View;

import app.sdk.AdLoadListener;
import app.sdk.AdRequestCallback;

public interface AdRequestHandler {

    void onError(int code, String message);

    void requestAd(int type, String id, String extra, AdRequestCallback adRequestCallback);

    void loadAd(int type, String id, String extra, AdLoadListener adLoadListener);

    boolean isSupported(String name);

    int setDebugMode(boolean enabled);

    void reportEvent(String category, String action, String label, String value);

    void showBanner(View container, int type, String id, String extra);

    double getPrice(String id);

    int getStatus(String name, String value, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    /**
     * The argument is a plain Object, so callers and implementers must agree on its real type for
     * each methodId.
     */
    int callMethod(int methodId, Object argument);

    boolean hasPermission(String name, String value, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    boolean isReady();

    int getVersionCode();

    /**
     * Takes the same five leading parameters as getStatus, hasPermission and checkAccess, plus a
     * trailing int code.
     */
    boolean checkAccessCode(String name, String value, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int code);

    boolean isEnabled(String name);

    void clearCache();

    void release();

    boolean isAvailable(String name);

    boolean checkAccess(String name, String value, boolean firstFlag, boolean secondFlag, boolean thirdFlag);
}

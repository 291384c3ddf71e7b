/*
 * Loads ad slots by key and finds a slot's loaded request, through one process-wide instance.
 * loadAD checks InitConfig, asks svfslanwh.zGLRDNMJ for the slot's request JSON and passes that
 * JSON to AdManager2.loadAd. getReadyParam scans AdManager2's requests for one in STATE_LOADED
 * whose slot key matches.
 */
package ads.bridge;

import android.text.TextUtils;

import app.init.InitConfig;
import com.app.module.svfslanwh;

/**
 * The slot facade of AdManager3: loads a slot by its key through AdManager2 (the native bridge
 * builds the slot's request JSON) and finds the slot's loaded request.
 */
public final class ADManager {

    /**
     * Created eagerly with the class, so getInstance needs no lock.
     */
    private static final ADManager INSTANCE = new ADManager();

    public static ADManager getInstance() {
        return INSTANCE;
    }

    private boolean iconDialog;

    /** Whether the icon ad's "like" dialog is open. */
    public void setIconDialog(boolean open) {
        iconDialog = open;
    }

    /**
     * Passes zero width and height.
     */
    public int loadAD(String key) {
        return loadAD(key, 0, 0);
    }

    /** 0 once the load is sent; -1 while the ad layer is not started, -2 for a slot with no request. */
    public int loadAD(String key, int width, int height) {
        if (!InitConfig.getInstance().isEnabled()) {
            return -1;
        }
        String json = svfslanwh.zGLRDNMJ(key, 0, 0, width, height, 0);
        // TextUtils.isEmpty treats null and an empty string alike, so either one returns before
        // AdManager2 is called.
        if (TextUtils.isEmpty(json)) {
            return -2;
        }
        AdManager2.getInstance().loadAd(json);
        return 0;
    }

    public AdRequest getReadyParam(String key) {
        // Linear scan. When several loaded requests share a key, the first in the map's iteration
        // order wins. A null key never matches, because getSlotKey never returns null.
        for (AdRequest request : AdManager2.getInstance().getAds().values()) {
            if (request.getStatus() == AdRequest.STATE_LOADED && TextUtils.equals(key, request.getSlotKey())) {
                return request;
            }
        }
        return null;
    }

    public boolean isADReady(String key) {
        return getReadyParam(key) != null;
    }
}

/*
 * Wraps one ad slot's banner: it registers itself with ADManager when built, asks ADManager to
 * load the slot, falls back to an ad cached in AdStore under a key built from slot and layout, and
 * reports progress to an optional AdListener. A response is then placed on screen through
 * AdStore.openAdInternal by showAd or requestSecondaryAd, which both need a live response and a
 * host. closeAD and detach end the cycle. Flags such as loadStarted, loaded, closed and destroyed
 * each change only one way, so most steps act at most once per instance.
 */
package ads.bridge;

import app.ads.common.support.log.AdLogger;
import ad.view.AdCallback;
import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.app.module.NativeBridge;

public class AdBanner {
    public interface AdListener {
        void onLoaded();

        void onFilled(boolean bFilled);

        void onReady();

        void onLoadFailed(AdError adError);

        void onShow();

        void onImpression();

        void onClick();

        void onClose();

        void onError(AdError adError);
    }

    /**
     * Set once by setResponse; cleared only by detach, which also resets its state to 0.
     */
    private AdRequest response;
    public String slotId;
    private AdListener listener;
    private boolean loaded;
    private boolean closed;
    private boolean destroyed;
    /**
     * Makes handleResponse act only on its first call for this instance.
     */
    private boolean loadStarted;
    private int left;
    private int top;
    private int width;
    private int height;
    private int align;
    /**
     * Stays -1 until load runs, so getLoadResult reads the same before a load as after a -1
     * failure.
     */
    private int loadResult;

    private AdBanner() {
        this.slotId = "";
        this.response = null;
        this.listener = null;
        this.loadResult = -1;
        this.loaded = false;
        this.closed = false;
        this.destroyed = false;
        this.loadStarted = false;
    }

    /**
     * Registers with ADManager; detach is the matching removeRender, so a banner that is never
     * detached stays registered.
     */
    private AdBanner(String slot) {
        this.slotId = "";
        this.response = null;
        this.listener = null;
        this.loadResult = -1;
        this.loaded = false;
        this.closed = false;
        this.destroyed = false;
        this.loadStarted = false;
        this.slotId = slot;
        ADManager.getInstance().addRender(this);
    }

    public static AdBanner create(String slot) {
        return new AdBanner(slot);
    }

    /**
     * Leaves align as it was (0 on a new banner), and align still enters the AdStore lookup key in
     * load.
     */
    public void setBounds(int x, int y, int w, int h) {
        this.left = x;
        this.top = y;
        this.width = w;
        this.height = h;
    }

    /**
     * onFilled reports whether any response is held, not whether resp was taken: after
     * acceptResponse has set one, a call with null still reports true.
     */
    public void handleResponse(AdRequest resp) {
        if (this.loadStarted) {
            return;
        }
        this.loadStarted = true;
        // A response that is already set is never replaced, so a second one is dropped without
        // onLoaded.
        if (resp != null && this.response == null) {
            setResponse(resp);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
        if (this.listener != null) {
            this.listener.onFilled(this.response != null);
        }
    }

    public int getLoadResult() {
        return this.loadResult;
    }

    public void setLayout(int x, int y, int w, int h, int align) {
        this.left = x;
        this.top = y;
        this.width = w;
        this.height = h;
        this.align = align;
    }

    public void notifyShow() {
        if (this.listener != null) {
            this.listener.onShow();
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Marks the banner destroyed so showAd and requestSecondaryAd return at once, but leaves it
     * registered and keeps its response and listener.
     */
    public void attachTo(LifecycleListener owner) {
        this.destroyed = true;
        owner.onClose();
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getSlotKey() {
        return NativeBridge.computeSlotKey(this.slotId);
    }

    public void setListener(AdListener l) {
        this.listener = l;
    }

    /**
     * Negative results from ADManager first try a cached AdStore ad; a non-negative result still
     * checks the cache, and onReady fires only when no usable cached ad exists.
     */
    public void load() {
        this.loadResult = ADManager.getInstance().loadAD(this.slotId);
        if (this.loadResult < 0) {
            String key = NativeBridge.buildRequestUrl(this.slotId, this.width, this.height, this.left, this.top, this.align);
            AdRequest lastAd = AdStore.getInstance().getAdByKey(key);
            // A cached ad with status 1 is skipped; any other status is handed to handleResponse,
            // so the listener sees onLoaded and onFilled rather than a failure.
            if (lastAd != null && lastAd.getStatus() != 1) {
                handleResponse(lastAd);
                return;
            }
            // Map the negative load result to an error for the listener
            AdError error = null;
            if (this.loadResult == -1) {
                error = new AdError(DecryptStringKt.decodeString(new byte[]{}, 126), DecryptStringKt.decodeString(new byte[]{}, 109), "", "");
            } else if (this.loadResult == -2) {
                error = new AdError(NativeStringDecoder.decodeString(new byte[]{}, 76), DecryptStringKt.decodeString(new byte[]{}, 181), "", "");
            } else if (this.loadResult == -3) {
                error = new AdError(NativeStringDecoder.decodeString(new byte[]{}, 246), DecryptStringKt.decodeString(new byte[]{}, 6), "", "");
            } else if (this.loadResult == -4) {
                error = new AdError(DecryptStringKt.decodeString(new byte[]{}, 68), DecryptStringKt.decodeString(new byte[]{}, 50), "", "");
            } else if (this.loadResult == -5) {
                error = new AdError(DecryptStringKt.decodeString(new byte[]{}, 212), NativeStringDecoder.decodeString(new byte[]{}, 141), "", "");
            } else {
                // Codes outside -1 to -5 keep their number as the error text, e.g. -7 becomes
                // "-7".
                error = new AdError(this.loadResult + "", "", "", "");
            }
            if (this.listener != null) {
                this.listener.onLoadFailed(error);
                // onFilled(false) follows onLoadFailed, so a listener sees both for one failed
                // load.
                this.listener.onFilled(false);
                return;
            }
            return;
        }
        String key2 = NativeBridge.buildRequestUrl(this.slotId, this.width, this.height, this.left, this.top, this.align);
        AdRequest lastAd2 = AdStore.getInstance().getAdByKey(key2);
        // A usable cached ad ends the call without onReady, and the ad is not taken as the
        // response.
        if (lastAd2 != null && lastAd2.getStatus() != 1) {
            return;
        }
        if (this.listener != null) {
            this.listener.onReady();
        }
    }

    public void destroy() {
        detach();
    }

    public AdRequest getResponse() {
        return this.response;
    }

    public void notifyError(AdError error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    public void notifyLoadFailed(AdError error) {
        if (this.listener != null) {
            this.listener.onLoadFailed(error);
        }
    }

    /**
     * The listener hears onClose before destroy clears it, so later notify calls do nothing.
     */
    public void notifyClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }
        destroy();
    }

    public void notifyImpression() {
        if (this.listener != null) {
            this.listener.onImpression();
        }
    }

    public void notifyClick() {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }

    /**
     * Acts only once, and only after showAd or requestSecondaryAd set loaded; before that
     * ADManager is not told.
     */
    public void closeAD() {
        AdLogger.logDebug(DecryptStringKt.decodeString(new byte[]{}, 29), NativeStringDecoder.decodeString(new byte[]{}, 54) + this.loaded + NativeStringDecoder.decodeString(new byte[]{}, 252) + this.closed);
        if (this.loaded && !this.closed) {
            this.closed = true;
            ADManager.getInstance().closeAD(this);
        }
    }

    /**
     * Tags the first response with this slot's key and id and sets its state to 1; later calls are
     * ignored.
     */
    public void setResponse(AdRequest response) {
        if (this.response == null) {
            this.response = response;
            this.response.setSlotKey(getSlotKey());
            this.response.setSlotId(this.slotId);
            this.response.setState(1);
        }
    }

    /**
     * Like handleResponse without the loadStarted guard or onFilled, so it can still take a
     * response after a load has run.
     */
    public void acceptResponse(AdRequest resp) {
        if (this.response == null && resp != null) {
            setResponse(resp);
            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }
    }

    /**
     * State stays below STATE_CLOSED until the response is closed, and detach drops the response
     * altogether.
     */
    public boolean isReady() {
        return this.response != null && this.response.getState() < AdRequest.STATE_CLOSED;
    }

    public AdCallback getAdInfo() {
        return AdStore.getInstance().getAdObject(this.response);
    }

    /**
     * The slotId argument overwrites the one stored on the response, but this banner's own slotId
     * is unchanged.
     */
    public void showAd(String slotId, ActivityHost activity) {
        if (this.destroyed) {
            return;
        }
        if (this.response == null || this.response.getState() >= AdRequest.STATE_CLOSED) {
            AdLogger.logDebug(DecryptStringKt.decodeString(new byte[]{}, 54), DecryptStringKt.decodeString(new byte[]{}, 220));
            return;
        }
        if (activity == null) {
            AdLogger.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 189), DecryptStringKt.decodeString(new byte[]{}, 183));
            return;
        }
        // Set before opening, so closeAD can act even if openAdInternal then fails.
        this.loaded = true;
        this.response.setSlotId(slotId);
        this.response.setParam(DecryptStringKt.decodeString(new byte[]{}, 243), this.left + "");
        this.response.setParam(NativeStringDecoder.decodeString(new byte[]{}, 177), this.top + "");
        this.response.setParam(NativeStringDecoder.decodeString(new byte[]{}, 10), this.width + "");
        this.response.setParam(NativeStringDecoder.decodeString(new byte[]{}, 126), this.height + "");
        AdStore.getInstance().openAdInternal(this.response, activity);
    }

    /**
     * Same checks and bound params as showAd, but the slot id on the response is kept.
     */
    public void requestSecondaryAd(ActivityHost activity) {
        if (this.destroyed) {
            return;
        }
        if (this.response == null || this.response.getState() >= AdRequest.STATE_CLOSED) {
            AdLogger.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 30), NativeStringDecoder.decodeString(new byte[]{}, 60));
            return;
        }
        if (activity == null) {
            AdLogger.logDebug(DecryptStringKt.decodeString(new byte[]{}, 145), DecryptStringKt.decodeString(new byte[]{}, 145));
            return;
        }
        this.loaded = true;
        this.response.setParam(DecryptStringKt.decodeString(new byte[]{}, 182), this.left + "");
        this.response.setParam(NativeStringDecoder.decodeString(new byte[]{}, 132), this.top + "");
        this.response.setParam(NativeStringDecoder.decodeString(new byte[]{}, 44), this.width + "");
        this.response.setParam(DecryptStringKt.decodeString(new byte[]{}, 218), this.height + "");
        AdStore.getInstance().openAdInternal(this.response, activity);
    }

    /**
     * Unregisters from ADManager and resets the response to state 0 before dropping it, so this
     * banner reports not ready and cannot show again until a new response is set.
     */
    public void detach() {
        ADManager.getInstance().removeRender(this);
        if (this.response != null) {
            this.response.setState(0);
        }
        this.response = null;
        this.listener = null;
    }
}

/*
 * Routes ad loading, showing and lifecycle events between callers and the ADManager and AdManager2
 * singletons, and keeps the caller callbacks it must call back later. Load and preload requests
 * store an AdLoadCallback under the key returned by svfslanwh.CNVHqnN once loading returns a
 * non-negative code. showAd stores an AdEventListener under the request id before opening the ad.
 * Later event methods find the stored callback for an AdRequest: listener events look up by id
 * first and by slot key second, while click and failure events look up load callbacks by slot key
 * only.
 */
package ads.bridge;

import android.text.TextUtils;

import ad.view.AdCallback;
import app.assets.crypt.LogUtil;
import app.init.InitConfig;
import app.messaging.base.SingletonBase;
import app.util.codec.DecryptStringKt;
import com.app.module.svfslanwh;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.HashMap;

public class AdManager3 extends SingletonBase {

  /**
   * Load callbacks keyed by the CNVHqnN key, added by addLoadCallback and by a successful loadAd
   * or preloadAd and never removed here, so a later registration under the same key replaces the
   * earlier one.
   */
  private final HashMap<String, AdLoadCallback> loadCallbacksByName = new HashMap<>();
  /**
   * Event listeners keyed by the CNVHqnN key, consulted by findListener only when no id entry
   * matches.
   */
  private final HashMap<String, AdEventListener> listenersByName = new HashMap<>();
  /**
   * Event listeners keyed by AdRequest id, filled by showAd and putListenerById and cleared per id
   * by closeAd, so id-based routing lasts for one shown ad.
   */
  private final HashMap<Integer, AdEventListener> listenersById = new HashMap<>();

  /**
   * Returns the instance kept by SingletonBase for this class, so every caller shares the same
   * three maps.
   */
  public static AdManager3 getManager() {
    return (AdManager3) getInstance(AdManager3.class);
  }

  /**
   * Only the id entry is dropped; a listener registered by name stays for later ads with the same
   * slot key.
   */
  private void removeListenerById(AdRequest source) {
    if (source != null && listenersById.size() > 0) {
      listenersById.remove(source.getId());
    }
  }

  /**
   * An id match wins, otherwise the slot key is tried, and null means the event is dropped.
   * Example: with a listener under id 7 and another under name "a", a request with id 7 and slot
   * key "a" gets the id listener.
   */
  private AdEventListener findListener(AdRequest source) {
    if (source == null) {
      return null;
    }
    if (listenersById.size() > 0 && listenersById.containsKey(source.getId())) {
      return listenersById.get(source.getId());
    }
    // An empty slot key ends the search with null even when name listeners exist.
    if (listenersByName.size() > 0 && !TextUtils.isEmpty(source.getSlotKey())) {
      return listenersByName.get(source.getSlotKey());
    }
    return null;
  }

  /**
   * Load callbacks are found by slot key alone, so events routed here ignore the request id.
   */
  private AdLoadCallback findLoadCallback(AdRequest source) {
    if (source == null || TextUtils.isEmpty(source.getSlotKey())) {
      return null;
    }
    return loadCallbacksByName.get(source.getSlotKey());
  }

  /**
   * The key goes through CNVHqnN before storage, and an empty result skips registration without
   * any report.
   */
  public void addListener(String str, AdEventListener adEventListener) {
    String validatedKey = svfslanwh.CNVHqnN(str);
    if (!TextUtils.isEmpty(validatedKey)) {
      listenersByName.put(validatedKey, adEventListener);
    }
  }

  /**
   * Looks up str as given, without CNVHqnN, and calls onDone only when a callback is stored under
   * exactly that string.
   */
  public void playAd(String str) {
    AdLoadCallback adLoadCallback = loadCallbacksByName.get(str);
    if (adLoadCallback != null) {
      adLoadCallback.onDone();
    }
  }

  public AdCallback getConfig(String key) {
    return AdManager2.getInstance().requestAd(key);
  }

  public void addLoadCallback(String key, AdLoadCallback adLoadCallback) {
    String validatedKey = svfslanwh.CNVHqnN(key);
    if (!TextUtils.isEmpty(validatedKey)) {
      loadCallbacksByName.put(validatedKey, adLoadCallback);
    }
  }

  public void dispatchReady(AdRequest source) {
    AdEventListener listener = findListener(source);
    if (listener != null) {
      listener.onReady(source);
    }
  }

  public String decodeKey(String encodedKey) {
    return svfslanwh.jwwnZrNYCDalQK(encodedKey);
  }

  /**
   * A null request registers nothing; an existing listener for the same id is replaced.
   */
  public void putListenerById(AdRequest source, AdEventListener adEventListener) {
    if (source != null) {
      listenersById.put(source.getId(), adEventListener);
    }
  }

  public AdCallback fetchConfig(AdRequest source) {
    return AdManager2.getInstance().getAdObject(source);
  }

  public void notifyShow(AdRequest source) {
    AdEventListener listener = findListener(source);
    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 19), DecryptStringKt.decodeString(new byte[]{}, 31));
    if (listener != null) {
      LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 94), DecryptStringKt.decodeString(new byte[]{}, 31));
      listener.onShow(source);
    }
  }

  /**
   * Returns false without consulting svfslanwh while InitConfig reports the feature disabled.
   */
  public boolean isValidKey(String encodedKey) {
    if (!InitConfig.getInstance().isEnabled()) {
      return false;
    }
    return svfslanwh.TZwq(encodedKey);
  }

  /**
   * The raw str and both ints go to ADManager.loadAD; the CNVHqnN key only gates the call and
   * names the stored callback.
   */
  public void loadAd(String str, AdLoadCallback adLoadCallback, int i, int i2) {
    String validatedKey = svfslanwh.CNVHqnN(str);
    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 34),
        DecryptStringKt.decodeString(new byte[]{}, 50) + validatedKey);
    AdError adError = null;
    // An empty mapped key fails before any load: the callback gets onLoadError followed by onDone,
    // and with no callback the call just returns.
    if (TextUtils.isEmpty(validatedKey)) {
      if (adLoadCallback != null) {
        adLoadCallback.onLoadError(
            new AdError(DecryptStringKt.decodeString(new byte[]{}, 120), NativeStringDecoder.decodeString(new byte[]{}, 80),
                "",
                ""));
        adLoadCallback.onDone();
        return;
      }
      return;
    }
    int loadAD = ADManager.getInstance().loadAD(str, i, i2);
    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 200),
        NativeStringDecoder.decodeString(new byte[]{}, 120) + loadAD);
    // Negative results are failures: -1 to -5 each map to their own error, and any other negative
    // becomes an AdError whose code is the number as text, so -9 gives code "-9". Every failure
    // ends with onLoadError then onDone.
    if (loadAD < 0) {
      if (loadAD == -1) {
        adError =
            new AdError(DecryptStringKt.decodeString(new byte[]{}, 1), DecryptStringKt.decodeString(new byte[]{}, 75), "",
                "");
      } else if (loadAD == -2) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 225), NativeStringDecoder.decodeString(new byte[]{}, 107),
                "", "");
      } else if (loadAD == -3) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 44), NativeStringDecoder.decodeString(new byte[]{}, 16), "",
                "");
      } else if (loadAD == -4) {
        adError = new AdError(DecryptStringKt.decodeString(new byte[]{}, 94), NativeStringDecoder.decodeString(new byte[]{}, 152),
            "", "");
      } else if (loadAD == -5) {
        adError = new AdError(NativeStringDecoder.decodeString(new byte[]{}, 231), DecryptStringKt.decodeString(new byte[]{}, 85),
            "", "");
      } else {
        adError = new AdError(loadAD + "", "", "", "");
      }
      LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 142),
          NativeStringDecoder.decodeString(new byte[]{}, 235) + adError.getCode());
      if (adLoadCallback != null) {
        adLoadCallback.onLoadError(adError);
        adLoadCallback.onDone();
      }
    } else if (adLoadCallback != null) {
      loadCallbacksByName.put(validatedKey, adLoadCallback);
      adLoadCallback.onLoaded();
    }
  }

  /**
   * A non-null request is forwarded to AdManager2.processAdClose; null is ignored.
   */
  public void reportEvent(AdRequest adRecord) {
    if (adRecord != null) {
      AdManager2.getInstance().processAdClose(adRecord);
    }
  }

  /**
   * Opens an ad for a request, or reports why it cannot through the listener's onError; without a
   * listener the failure cases return silently.
   */
  public void showAd(String str, AdRequest adRecord, ActivityHost activityHost,
      AdEventListener adEventListener) {
    String validatedKey = svfslanwh.CNVHqnN(str);
    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 242),
        NativeStringDecoder.decodeString(new byte[]{}, 60) + validatedKey);
    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 195),
        NativeStringDecoder.decodeString(new byte[]{}, 188) + adEventListener);
    AdError adError;
    if (TextUtils.isEmpty(validatedKey)) {
      if (adEventListener == null) {
        return;
      }
      adError = new AdError(DecryptStringKt.decodeString(new byte[]{}, 228), DecryptStringKt.decodeString(new byte[]{}, 129),
          "", "");
    } else {
      if (adRecord == null) {
        if (adEventListener == null) {
          return;
        }
        adError = new AdError(NativeStringDecoder.decodeString(new byte[]{}, 38), NativeStringDecoder.decodeString(new byte[]{}, 106),
            "", "");
      } else {
        // The listener is tied to the request id before opening, so later show, close and other
        // events for this ad reach it. The prefix step below needs the separator in the key: a
        // missing one makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
        if (adEventListener != null) {
          listenersById.put(adRecord.getId(), adEventListener);
        }
        // The key's prefix up to the separator is the fallback source
        String substring = validatedKey.substring(0, validatedKey.indexOf(DecryptStringKt.decodeString(new byte[]{}, 199)));
        LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 89),
            DecryptStringKt.decodeString(new byte[]{}, 141) + substring);
        // A stored record for the same id takes priority, and its non-empty source and one extra
        // are copied onto the request.
        AdRequest ad = AdManager2.getInstance().getAd(adRecord.getId());
        if (ad != null && !ad.getSource().isEmpty()) {
          adRecord.setSource(ad.getSource());
          adRecord.putExtra(NativeStringDecoder.decodeString(new byte[]{}, 195),
              ad.getExtra(DecryptStringKt.decodeString(new byte[]{}, 86)));
        }
        // The key prefix is used only when neither the request nor the stored record supplied a
        // source, and it is also saved as an extra.
        if (adRecord.getSource().isEmpty()) {
          adRecord.setSource(substring);
          adRecord.putExtra(DecryptStringKt.decodeString(new byte[]{}, 145), substring);
        }
        // The slot key is set to str as passed, not the CNVHqnN key, so later slot-key lookups use
        // that string.
        adRecord.setSlotKey(str);
        AdManager2.getInstance().openAdInternal(adRecord, activityHost);
        return;
      }
    }
    // Reached only from the two error branches, each of which has already returned when the
    // listener is null.
    adEventListener.onError(adError);
  }

  /**
   * Failures here go to the load callback found by slot key; notifyError sends them to the event
   * listener instead.
   */
  public void dispatchError(AdRequest source, AdError error) {
    AdLoadCallback callback = findLoadCallback(source);
    if (callback != null) {
      callback.onFailed(source, error);
    }
  }

  /**
   * Follows loadAd but calls the one-argument ADManager.loadAD and has its own error per code. A
   * null callback, as from preload, only starts the load.
   */
  public void preloadAd(String str, AdLoadCallback adLoadCallback) {
    String validatedKey = svfslanwh.CNVHqnN(str);
    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 245),
        NativeStringDecoder.decodeString(new byte[]{}, 2) + validatedKey);
    if (TextUtils.isEmpty(validatedKey)) {
      if (adLoadCallback != null) {
        adLoadCallback.onLoadError(
            new AdError(DecryptStringKt.decodeString(new byte[]{}, 196), DecryptStringKt.decodeString(new byte[]{}, 199),
                "",
                ""));
        adLoadCallback.onDone();
        return;
      }
      return;
    }
    int loadAD = ADManager.getInstance().loadAD(str);
    LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 15),
        NativeStringDecoder.decodeString(new byte[]{}, 183) + loadAD);
    if (loadAD < 0) {
      AdError adError;
      if (loadAD == -1) {
        adError =
            new AdError(DecryptStringKt.decodeString(new byte[]{}, 196), DecryptStringKt.decodeString(new byte[]{}, 222), "",
                "");
      } else if (loadAD == -2) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 254), NativeStringDecoder.decodeString(new byte[]{}, 207), "",
                "");
      } else if (loadAD == -3) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 253), NativeStringDecoder.decodeString(new byte[]{}, 65), "",
                "");
      } else if (loadAD == -4) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 169), DecryptStringKt.decodeString(new byte[]{}, 225), "",
                "");
      } else if (loadAD == -5) {
        adError =
            new AdError(NativeStringDecoder.decodeString(new byte[]{}, 254), NativeStringDecoder.decodeString(new byte[]{}, 58), "",
                "");
      } else {
        adError = new AdError(loadAD + "", "", "", "");
      }
      LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 106),
          DecryptStringKt.decodeString(new byte[]{}, 180) + adError.getCode());
      if (adLoadCallback != null) {
        adLoadCallback.onLoadError(adError);
        adLoadCallback.onDone();
        return;
      }
      return;
    }
    if (adLoadCallback != null) {
      loadCallbacksByName.put(validatedKey, adLoadCallback);
      adLoadCallback.onLoaded();
    }
  }

  public void notifyError(AdRequest source, AdError error) {
    AdEventListener listener = findListener(source);
    if (listener != null) {
      listener.onFail(source, error);
    }
  }

  /**
   * Starts a load with no callback, so nothing is stored and no result is reported.
   */
  public void preload(String str) {
    preloadAd(str, null);
  }

  public AdRequest getReadyParam(String str) {
    return ADManager.getInstance().getReadyParam(str);
  }

  /**
   * Does nothing while InitConfig reports the feature disabled.
   */
  public void clearCache(String key) {
    if (InitConfig.getInstance().isEnabled()) {
      svfslanwh.erbLnBXMtNLZzNC(key);
    }
  }

  public void notifyClick(AdRequest source) {
    AdLoadCallback callback = findLoadCallback(source);
    if (callback != null) {
      callback.onClick(source);
    }
  }

  /**
   * The id entry is removed after onClose, so a second close for the same request falls through to
   * the name listener, if any.
   */
  public void closeAd(AdRequest path) {
    LogUtil.logDebug(NativeStringDecoder.decodeString(new byte[]{}, 47),
        DecryptStringKt.decodeString(new byte[]{}, 70) + listenersByName.size());
    AdEventListener listener = findListener(path);
    if (listener != null) {
      LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 177),
          NativeStringDecoder.decodeString(new byte[]{}, 3));
      listener.onClose(path);
      removeListenerById(path);
    }
  }

  public void finishAd(AdRequest source) {
    AdEventListener listener = findListener(source);
    if (listener != null) {
      listener.onFinish(source);
    }
  }

  public boolean isADReady(String str) {
    return ADManager.getInstance().isADReady(str);
  }

  /**
   * Per-ad display events resolved through findListener. onError alone takes no request because
   * showAd uses it when it fails before opening anything.
   */
  public interface AdEventListener {

    void onShow(AdRequest adRecord);

    void onFail(AdRequest adRecord, AdError adError);

    void onReady(AdRequest adRecord);

    void onError(AdError adError);

    void onFinish(AdRequest adRecord);

    void onClose(AdRequest adRecord);
  }

  /**
   * onLoaded, or onLoadError then onDone, come from loadAd and preloadAd; onFailed and onClick
   * arrive later through the slot-key lookup.
   */
  public interface AdLoadCallback {

    void onLoaded();

    void onFailed(AdRequest key, AdError error);

    void onClick(AdRequest key);

    void onDone();

    void onLoadError(AdError error);
  }
}

/*
 * Keeps one process-wide OAID string in a static field, filled from a custom value, a SpHelper
 * cache, a per-manufacturer vendor reader or helper SDKs. getOaid answers from memory when it can.
 * Otherwise it queues a pool task that loads the cache, then tries the vendor reader chosen by
 * Build.MANUFACTURER, then a supported helper SDK, storing non-empty results. initStarted lets
 * only one caller queue that task while it is set, and loadStarted makes the stored value be read
 * once per process. sGetOaidFail stops the vendor lookup from running again after it returned
 * empty.
 */
package com.kwad.sdk.core.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.oaid2.ContentProviderOaidReader;
import com.kwad.sdk.core.oaid2.CursorOaidReader;
import com.kwad.sdk.core.oaid2.IdentifierServiceFetcher;
import com.kwad.sdk.core.oaid2.OaidClassFetcher;
import com.kwad.sdk.core.oaid2.OaidProviderFetcher;
import com.kwad.sdk.core.oaid2.OaidServiceFetcher;
import com.kwad.sdk.core.oaid2.PackageServiceOaidReader;
import com.kwad.sdk.core.oaid2.ReflectOaidReader;
import com.kwad.sdk.core.oaid2.ServiceClassOaidReader;
import com.kwad.sdk.core.oaid2.SettingsOaidFetcher;
import com.kwad.sdk.core.oaid2.SignedServiceOaidReader;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.oaid.OADIDSDKHelper25;
import com.kwad.sdk.utils.AsyncTask2;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.FeatureSwitch;
import com.kwad.sdk.utils.SpHelper;
import com.kwad.sdk.utils.ThreadPool;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidManager {

    /**
     * OAID是否获取失败了
     */
    private static boolean sGetOaidFail = false;

    /**
     * 异步获取oaid是否正在进行
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean();

    /**
     * 缓存的oaid是否已经加载过
     */
    private static final AtomicBoolean loadStarted = new AtomicBoolean();

    /**
     * An empty string means the value is unknown. Every check here tests for emptiness, and
     * setOaid stores whatever string it is given.
     */
    private static String oaid = "";

    private static String loadCachedOaid() {
        // getAndSet lets only the first caller read storage. Later calls return the field, which a
        // fetch or setOaid may have changed since.
        if (loadStarted.getAndSet(true)) {
            return oaid;
        } else {
            return oaid = SpHelper.getString(Oooo.ii1ILL1ILI(new byte[]{}, 38),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 39), "");
        }
    }

    public static String getCachedOaid() {

        return loadCachedOaid();
    }

    public static AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public static String getOaid(Context context) {
        // Order of preference is the custom value when enabled and non-empty, then the in-memory
        // value, then an async fetch, then the stored value.
        if (DeviceInfoUtils.useCustomOaid() && !TextUtils.isEmpty(DeviceInfoUtils.getCustomOaid())) {
            return DeviceInfoUtils.getCustomOaid();
        } else if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else if (!DeviceInfoUtils.useCustomOaid() && FeatureSwitch.canReadOaid()) {
            initAsync(context);
            return oaid;
        } else {
            // This is reached when custom OAID is enabled but empty, or when reading is switched
            // off. Only the stored value is used, and no fetch starts.
            return oaid = loadCachedOaid();
        }
    }


    private static void fetchOaidFromVendor(Context context) {
        // The lookup is skipped when a value is already known, the context is null, or an earlier
        // vendor lookup came back empty.
        if (TextUtils.isEmpty(oaid) && context != null && !sGetOaidFail) {
            Context applicationContext = context.getApplicationContext();
            try {
                // Upper-casing makes the match independent of how the device writes its maker
                // name. An unmatched manufacturer leaves oaid unchanged and empty.
                String manufacturer = Build.MANUFACTURER.toUpperCase();
                // pick the vendor specific reader by manufacturer
                if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 80))) {
                    oaid = new CursorOaidReader(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 93))) {
                    oaid = new OaidProviderFetcher(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 30))
                        || manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 109))) {
                    oaid = new ReflectOaidReader(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 61))
                        || manufacturer.equals(Oooo.ii1ILL1ILI(new byte[]{}, 32))) {
                    oaid = new SignedServiceOaidReader(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156))) {
                    oaid = new ServiceClassOaidReader(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 62))
                        || manufacturer.equals(Oooo.ii1ILL1ILI(new byte[]{}, 244))) {
                    oaid = new OaidClassFetcher(applicationContext).getOAID();
                } else if (manufacturer.equals(Oooo.ii1ILL1ILI(new byte[]{}, 76))) {
                    oaid = new OaidServiceFetcher(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 183))) {
                    oaid = new ContentProviderOaidReader(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 219))) {
                    oaid = new IdentifierServiceFetcher(applicationContext).getOAID();
                } else if (manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 106))) {
                    oaid = new SettingsOaidFetcher(applicationContext).getOAID();
                } else if (manufacturer.equals(Oooo.ii1ILL1ILI(new byte[]{}, 59))
                        || manufacturer.equals(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 59))
                        || manufacturer.equals(Oooo.ii1ILL1ILI(new byte[]{}, 134))) {
                    oaid = new PackageServiceOaidReader(applicationContext).getOAID();
                }

                Logger2.i(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 204), Oooo.ii1ILL1ILI(new byte[]{}, 229) + manufacturer
                        + Oooo.ii1ILL1ILI(new byte[]{}, 35) + oaid);
                // An empty result, including an unmatched manufacturer, marks failure, so later
                // fetchOaid calls return at once for the rest of the process.
                if (TextUtils.isEmpty(oaid)) {
                    sGetOaidFail = true;
                }
                saveOaid(oaid);
            } catch (Throwable e) {
                // A throwing reader is only logged and sGetOaidFail stays unset, so a later call
                // may try the vendor lookup again.
                Logger2.printStackTraceOnly(e);
            }
        }
    }


    public static void fetchOaid(Context context) {
        fetchOaidFromVendor(context);
    }

    private static void saveOaid(String id) {
        // Only non-empty ids are written, so failed lookups never put an empty string into
        // storage.
        if (!TextUtils.isEmpty(id)) {
            SpHelper.putString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 11),
                    Oooo.ii1ILL1ILI(new byte[]{}, 130), id);
        }
    }

    /**
     * It returns its argument unchanged and does no emptiness check, so a helper callback can put
     * any string it receives into the field.
     */
    public static String setOaid(String s) {
        oaid = s;
        return s;
    }

    public static void onFetchComplete() {
    }

    public static void persistOaid(String oaid) {
        saveOaid(oaid);
    }

    private static void initAsync(final Context context) {
        // With a null context no task is queued and initStarted is left untouched, so a later call
        // with a context can still start one.
        if (context == null) {
            return;
        }
        // Only the caller that flips the flag queues the task. Others return at once and getOaid
        // hands back the current, possibly empty, value.
        if (initStarted.getAndSet(true)) {
            return;
        }
        ThreadPool.execute(new AsyncTask2() {
            @Override
            public final void doTask() {
                // The stored value is tried first. If it is non-empty the task ends here, and
                // initStarted stays set.
                OaidManager.setOaid(OaidManager.getCachedOaid());
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
                // The vendor reader runs synchronously on the pool thread. A helper SDK is still
                // asked afterwards even if an id was found, and its callback result replaces the
                // field.
                OaidManager.fetchOaid(context);
                // The first helper takes precedence, and the second is asked only when the first
                // reports no support.
                if (OADIDSDKHelper.isSupport()) {
                    OADIDSDKHelper.getOAId(context, new OADIDSDKHelper.OaidCallback() {
                            @Override
                            public final void onOaidReceived(String id) {
                                OaidManager.setOaid(id);
                                OaidManager.persistOaid(id);
                                OaidManager.onFetchComplete();
                            }
                        });
                    } else if (OADIDSDKHelper25.isSupport()) {
                        OADIDSDKHelper25.getOAId(context, new OADIDSDKHelper25.OaidCallback25() {
                            @Override
                            public final void onOaidReceived(String id) {
                                OaidManager.setOaid(id);
                                OaidManager.persistOaid(id);
                                OaidManager.onFetchComplete();
                            }
                        });
                    }
                    // The flag is cleared as soon as the helper request is made, not when its
                    // callback arrives, so another getOaid during the wait can queue a second
                    // task.
                    OaidManager.getInitStarted().set(false);
            }
        });
    }
}

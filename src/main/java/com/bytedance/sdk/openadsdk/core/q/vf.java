/*
 * Keeps one task per package name for the ads this object serves, creating, updating and releasing
 * them from JSON arguments passed to the public entry points. Each entry point first turns its
 * JSON into an ad model with the static builder, which either copies the base ad or assembles a
 * new one, then looks the task up in the map under the ad's gf().s() value. Tasks are created and
 * stored only by the private path that takes an ad-type code; the path that takes a user-agent
 * string only updates a stored task or fires a one-off handler. Progress callbacks go both to the
 * event sender and to the static vf_2 cache, where other code can read the latest event code and
 * percentage per key. The pause, auto-download and from-cache flags are held here and handed to
 * tasks when they are created or updated.
 */
package com.bytedance.sdk.openadsdk.core.q;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.n;
import com.bytedance.sdk.openadsdk.core.settings.bz;
import com.bytedance.sdk.openadsdk.core.settings.cy;
import com.bytedance.sdk.openadsdk.core.settings.kk;
import com.bytedance.sdk.openadsdk.core.settings.mp;
import com.bytedance.sdk.openadsdk.core.settings.og;
import com.bytedance.sdk.openadsdk.core.settings.x;
import com.bytedance.sdk.openadsdk.core.settings.yr;
import com.bytedance.sdk.openadsdk.core.cache4.ei;
import com.bytedance.sdk.openadsdk.core.cache.action.b;
import com.bytedance.sdk.openadsdk.core.device.hs;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class vf
        implements m {
    /**
     * Base ad every entry point starts from when it builds an ad from JSON; it is never replaced
     * after construction.
     */
    private final yr vf_4;
    private final s s;
    /**
     * Tasks keyed by package name; a plain HashMap with no locking, so all access has to stay on
     * one thread or be guarded by the caller.
     */
    private final Map<String, com.bytedance.sdk.openadsdk.core.fc.s.qv> qv;
    /**
     * Optional listener that the created tasks' listener forwards each callback to; forwarding is
     * skipped while it is null.
     */
    private com.bytedance.sdk.openadsdk.core.fc.s.vf x;
    /**
     * Auto-download flag, true until vf(boolean) changes it; pushed into a stored task's
     * sub-object each time vf(Context, yr, String) updates that task.
     */
    private boolean cy;
    /**
     * From-cache flag fixed at construction and passed through x(m) to every task or handler of
     * the fc.m.cy type.
     */
    private boolean m;
    /**
     * Pause flag from s(boolean), applied to a stored task through m(uv) on its next update.
     */
    private boolean uv;

    private vf(s eventSender, yr baseAd, boolean fromCache) {
        this.qv = new HashMap<>();
        this.cy = true;
        this.uv = false;
        this.s = eventSender;
        this.vf_4 = baseAd;
        this.m = fromCache;
    }

    /**
     * Gives the anonymous listener in the task factory access to the private event sender.
     */
    public static s s(vf manager) {
        return manager.s;
    }

    /**
     * Gives the anonymous listener access to the outer listener, which may be null.
     */
    public static com.bytedance.sdk.openadsdk.core.fc.s.vf vf(vf manager) {
        return manager.x;
    }

    /**
     * Releases every stored task with s() and empties the map, so a later create call for a
     * package builds a fresh task.
     */
    @Override
    public void m() {
        s();
        for (com.bytedance.sdk.openadsdk.core.fc.s.qv task : qv.values()) {
            if (task != null) {
                task.s();
            }
        }
        qv.clear();
    }

    public static vf vf(s eventSender, yr baseAd, boolean fromCache) {
        return new vf(eventSender, baseAd, fromCache);
    }

    @Override
    public void s() {
        // Walks the tasks without acting on any of them.
        for (Object value : qv.values()) {
        }
    }

    /**
     * Looks up the task for the package named in a nested object and calls its qv(); nothing
     * happens when the arguments, the sender or the nested object is missing, or when no task is
     * stored for that package.
     */
    @Override
    public void s(JSONObject args) {
        if (args == null || s == null) {
            return;
        }
        JSONObject bundles = args.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 132));
        if (bundles == null) {
            return;
        }
        yr ad = vf(vf_4, bundles, null);
        com.bytedance.sdk.openadsdk.core.fc.s.qv task = qv.get(ad.gf().s());
        if (task != null) {
            task.qv();
        }
    }

    /**
     * Calls vf() on every stored task; null entries are skipped.
     */
    @Override
    public void vf() {
        for (com.bytedance.sdk.openadsdk.core.fc.s.qv task : qv.values()) {
            if (task != null) {
                task.vf();
            }
        }
    }

    /**
     * Process-wide cache of the latest status object per key, filled by the listener in
     * vf(Context, yr, String) and read by key.
     */
    public static class vf_2 {
        private static ConcurrentHashMap<String, JSONObject> vf = new ConcurrentHashMap<>();

        /**
         * Never returns null: an empty key, a null map or an unknown key each yields a new empty
         * object that is not stored. A hit returns the stored instance itself, so later updates to
         * that key show through it.
         */
        public synchronized static JSONObject vf(String extra) {
            if (TextUtils.isEmpty(extra)) {
                return new JSONObject();
            }
            if (vf == null) {
                return new JSONObject();
            }
            JSONObject obj = vf.get(extra);
            if (obj == null) {
                return new JSONObject();
            } else {
                return obj;
            }
        }

        /**
         * Creates the entry on first use and then overwrites its fields in place; for example
         * vf("k", 3, 40) stores event 3 and progress 40 under "k", and a later vf("k", 5, 100)
         * replaces both values in the same object. The last two fields are always written with
         * fixed values.
         */
        public synchronized static void vf(String key, int event, int progress) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (vf == null) {
                vf = new ConcurrentHashMap<>();
            }
            JSONObject o = vf.get(key);
            if (o == null) {
                o = new JSONObject();
                vf.put(key, o);
            }
            try {
                o.put(NativeStringDecoder.decodeString(new byte[]{}, 244), event);
                o.put(NativeStringDecoder.decodeString(new byte[]{}, 185), progress);
                o.put(NativeStringDecoder.decodeString(new byte[]{}, 17), 0);
                o.put(DecryptStringKt.decodeString(new byte[]{}, 240), NativeStringDecoder.decodeString(new byte[]{}, 250));
            } catch (Exception e) {
                n.vf(e);
            }
        }
    }

    // A new ad is built from the extra data when it names a package other than the base ad's
    // or its nested flag is false; otherwise the base ad is copied.
    public static yr vf(yr base, JSONObject ext, final String userAgent) {
        yr newAd;
        boolean newType = false;
        String newPackage = "";
        // Any extra data starts out as a new-ad case; the checks below can cancel it or force it
        // again.
        if (ext != null) {
            newPackage = ext.optString(NativeStringDecoder.decodeString(new byte[]{}, 168));
            newType = true;
        }
        // An empty or missing package name cancels the new-ad case.
        if (TextUtils.isEmpty(newPackage)) {
            newType = false;
        }
        // A package equal to the base ad's also cancels it, so the same app keeps reusing the base
        // ad.
        if (base.gf() != null
                && base.gf().s() != null
                && base.gf().s().equals(newPackage)) {
            newType = false;
        }
        if (ext != null) {
            JSONObject adJson = ext.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 127));
            if (adJson != null) {
                // The nested flag defaults to true when absent, so only an explicit false forces a
                // new ad, even over the two checks above.
                if (!adJson.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 239), true)) {
                    newType = true;
                }
            }
        }
        // ext is non-null in this branch, because newType can only become true when ext was given.
        if (newType) {
            newAd = new yr();
            newAd.cy(base.uv());
            newAd.mp(base.pk());
            newAd.dj(base.am());
            newAd.mp(ext.optInt(DecryptStringKt.decodeString(new byte[]{}, 81)));
            // The new ad always gets the fixed value 4 here, whatever the base ad holds.
            newAd.bj(4);
            newAd.tt(ext.optString(NativeStringDecoder.decodeString(new byte[]{}, 129)));
            newAd.p(ext.optString(DecryptStringKt.decodeString(new byte[]{}, 188)));
            // The report info carries the package name, so the new ad's gf().s() is the key later
            // used for the task map.
            cy reportInfo = new cy();
            reportInfo.qv(ext.optString(NativeStringDecoder.decodeString(new byte[]{}, 48)));
            reportInfo.m(ext.optString(NativeStringDecoder.decodeString(new byte[]{}, 110)));
            reportInfo.s(newPackage);
            newAd.vf(reportInfo);
            JSONObject templateInfoRoot = ext.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 105));
            if (templateInfoRoot != null) {
                newAd.vf(new bz(templateInfoRoot));
                // The flag defaults to true when absent; only an explicit false calls b(true).
                if (!templateInfoRoot.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 115), true)) {
                    newAd.b(true);
                }
            }
            JSONObject rewardInfoJSON = ext.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 66));
            if (rewardInfoJSON != null) {
                // Reuses any reward info already on the ad, so only the count and array set below
                // change.
                x rewardInfo = newAd.km();
                if (rewardInfo == null) {
                    rewardInfo = new x();
                }
                rewardInfo.vf(rewardInfoJSON.optInt(DecryptStringKt.decodeString(new byte[]{}, 21)));
                rewardInfo.vf(rewardInfoJSON.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 7)));
                newAd.vf(rewardInfo);

                // The raw reward JSON is kept on the ad as a string besides the parsed fields.
                newAd.n(rewardInfoJSON.toString());

                mp keyValueItem = newAd.o();
                if (keyValueItem == null) {
                    keyValueItem = new mp();
                }
                keyValueItem.vf(rewardInfoJSON.optString(DecryptStringKt.decodeString(new byte[]{}, 145)));
                newAd.vf(keyValueItem);

                newAd.xg(rewardInfoJSON.optString(NativeStringDecoder.decodeString(new byte[]{}, 20)));
            }
            JSONObject videoInfoJSON = ext.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 107));
            if (videoInfoJSON != null) {
                newAd.dj(videoInfoJSON.optInt(NativeStringDecoder.decodeString(new byte[]{}, 101)));
            }
            int clickType = ext.optInt(NativeStringDecoder.decodeString(new byte[]{}, 32));
            String videoTitle = ext.optString(DecryptStringKt.decodeString(new byte[]{}, 204));
            // Click type and title are set only together; for example a click type of 0 or an
            // empty title leaves both unset.
            if (clickType > 0 && !TextUtils.isEmpty(videoTitle)) {
                newAd.ff(clickType);
                newAd.k(videoTitle);
            }
            newAd.de(ext.optInt(NativeStringDecoder.decodeString(new byte[]{}, 228)));
            // og.vf may return null, in which case the ad keeps no download info.
            og downloadInfo = og.vf(ext.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 51)));
            if (downloadInfo != null) {
                newAd.vf(downloadInfo);
            }
            String appVersion = ext.optString(DecryptStringKt.decodeString(new byte[]{}, 1));
            if (!TextUtils.isEmpty(appVersion)) {
                // Updates the report info set above when it is present, so the package name stays
                // in place next to the version.
                cy info = newAd.gf() != null ? newAd.gf() : new cy();
                info.vf(appVersion);
                newAd.vf(info);
            }
        } else {
            // Otherwise the result is built from the base ad's ii() value rather than from the
            // extra data.
            newAd = com.bytedance.sdk.openadsdk.core.vf_2.vf(base.ii());
        }
        // The third argument, when non-empty, overrides the value in both branches.
        if (!TextUtils.isEmpty(userAgent)) {
            newAd.bz(userAgent);
        }
        if (ext != null) {
            // The slot starts as a copy of the base ad's slot, and the slot from the extra data is
            // merged into it, so base values fill anything the extra data does not set.
            JSONObject slotInfoJSON = ext.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 97));
            if (slotInfoJSON != null) {
                kk baseSlot = new kk();
                if (base.hr() != null) {
                    baseSlot.vf(base.hr());
                }
                kk adSlot = new kk(slotInfoJSON);
                baseSlot.vf(adSlot);
                newAd.vf(baseSlot);
            }
        }
        return newAd;
    }

    @Override
    public void s(boolean paused) {
        // Stored only; it affects a task the next time vf(Context, yr, String) updates it.
        this.uv = paused;
    }

    @Override
    public void vf(Context context, JSONObject jsonObject, String clickArea, int interactionType,
                   boolean fromFullScreen, boolean isVideo) {
        // Reads the nested ad object and builds the ad with clickArea as the builder's third
        // argument.
        if (context == null || jsonObject == null) {
            return;
        }

        JSONObject jsonAd = jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 43));
        if (jsonAd == null) {
            return;
        }

        yr ad = vf(vf_4, jsonAd, clickArea);

        // The caller's interactionType becomes the private method's adType, and the value from
        // b.vf(ad), or 0 when not full screen, becomes its interactionType.
        vf(context, ad, jsonAd, interactionType, fromFullScreen
                ? b.vf(ad) : 0, isVideo);
    }

    /**
     * Needs the ad's gf() for the map key; an ad without it returns here without creating
     * anything.
     */
    private void vf(Context context, yr ad, JSONObject args, int adType, int interactionType, boolean isVideo) {
        if (context == null || ad == null || ad.gf() == null || args == null) {
            return;
        }
        if (s == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.fc.s.qv handler = qv.get(ad.gf().s());
        // A stored task for the package only gets the new interaction type; no second task is made
        // for the same package.
        if (handler != null) {
            handler.vf(interactionType);
        } else {
            // The ad-type code maps to the click area passed to the factory; an empty mapping
            // means no task is created.
            String typeRef = hs.vf(adType);
            if (TextUtils.isEmpty(typeRef)) {
                return;
            }

            com.bytedance.sdk.openadsdk.core.fc.s.qv task = vf(context, ad, args, typeRef);
            task.vf(interactionType);
            // Only fc.m.qv tasks take the video flag.
            if (task instanceof com.bytedance.sdk.openadsdk.core.fc.m.qv) {
                ((com.bytedance.sdk.openadsdk.core.fc.m.qv) task).x(isVideo);
            }

            // Stored after it is set up, so later calls for this package reach the branch above.
            qv.put(ad.gf().s(), task);
        }
    }

    /**
     * Reads a nested ad object and builds the ad with adType as the builder's third argument;
     * clickArea is then passed on as the update path's third argument.
     */
    @Override
    public void vf(Context context, JSONObject json, String clickArea, String adType) {
        if (context == null || json == null) {
            return;
        }

        JSONObject jsonAd = json.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 18));
        if (jsonAd == null) {
            return;
        }
        yr ad = vf(vf_4, jsonAd, adType);

        vf(context, ad, clickArea);
    }


    /**
     * Updates state and never adds to the map: ads without gf() get a one-off handler, and ads
     * whose package has no stored task get nothing beyond the final context call.
     */
    private void vf(Context context, yr ad, String userAgent) {
        if (context == null || ad == null) {
            return;
        }

        if (ad.gf() == null) {
            // This handler is used once and not stored, so later calls cannot reach it.
            com.bytedance.sdk.openadsdk.core.fc.s.m handler = ei.s(context, ad,
                    userAgent, false);
            if (handler instanceof com.bytedance.sdk.openadsdk.core.fc.m.cy) {
                ((com.bytedance.sdk.openadsdk.core.fc.m.cy) handler).x(m);
            }
            handler.vf(ad, false);
        } else {
            // Progress is recorded in vf_2 under the ad's ic() value, not under the package name.
            final String _metaKey = ad.ic();
            String packageName = ad.gf().s();
            com.bytedance.sdk.openadsdk.core.fc.s.qv task = qv.get(packageName);
            if (task != null) {
                task.m(uv);
                // The auto-download flag is pushed into the sub-object that each of the two task
                // types exposes; other task types do not get it.
                if (task instanceof com.bytedance.sdk.openadsdk.core.fc.m.cy) {
                    ((com.bytedance.sdk.openadsdk.core.fc.m.cy) task).ei().vf(cy);
                } else if (task instanceof com.bytedance.sdk.openadsdk.core.fc.m.ei) {
                    ((com.bytedance.sdk.openadsdk.core.fc.m.ei) task).x().vf(cy);
                }
                task.vf(ad, false);
                // Each callback writes an event code to vf_2: 1 for the no-argument callback, 2, 3
                // and 4 for the three progress callbacks, and 5 and 6, both at 100, for the last
                // two.
                task.vf(new com.bytedance.sdk.openadsdk.core.fc.s.vf() {
                    @Override
                    public void m(long total, long current, String name, String path) {
                        // A total of 0 or less skips the update and avoids division by zero; for
                        // example total 200 and current 50 store 50*100/200 = 25.
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);

                            vf_2.vf(_metaKey, 4, progress);
                        }
                    }

                    @Override
                    public void s(long total, long current, String name, String path) {
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);

                            vf_2.vf(_metaKey, 2, progress);
                        }
                    }

                    @Override
                    public void vf() {
                        vf_2.vf(_metaKey, 1, 0);
                    }

                    @Override
                    public void vf(long total, long current, String name, String path) {
                        if (total > 0) {
                            int progress = (int) (current * 100 / total);
                            vf_2.vf(_metaKey, 3, progress);
                        }
                    }

                    @Override
                    public void vf(long total, String name, String path) {
                        vf_2.vf(_metaKey, 5, 100);
                    }

                    @Override
                    public void vf(String filePath, String packageName) {
                        vf_2.vf(_metaKey, 6, 100);
                    }
                });
            }
        }

        // Runs in every branch, even when no task or handler was found.
        if (context instanceof com.bytedance.sdk.openadsdk.core.ei.s) {
            ((com.bytedance.sdk.openadsdk.core.ei.s) context).vf(1);
        }
    }

    /**
     * Reads the nested arguments, builds the ad without an override string, and removes its task.
     */
    @Override
    public void vf(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject jsonArgs = jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 5));
        if (jsonArgs == null) {
            return;
        }

        yr ad = vf(vf_4, jsonArgs, null);

        vf(ad, jsonArgs);
    }

    private void vf(yr ad, JSONObject args) {
        if (s == null || ad == null || ad.gf() == null) {
            return;
        }
        String packageName = ad.gf().s();
        // containsKey is checked rather than the removed value, so the event below is still sent
        // for a key whose task entry is null.
        if (qv.containsKey(packageName)) {
            com.bytedance.sdk.openadsdk.core.fc.s.qv task = qv.remove(packageName);
            try {
                if (task != null) {
                    // The task is released before the event is built; a JSONException stops the
                    // send but the task stays removed.
                    task.s();
                }
                JSONObject json = new JSONObject();
                json.put(DecryptStringKt.decodeString(new byte[]{}, 210), DecryptStringKt.decodeString(new byte[]{}, 9));
                json.put(DecryptStringKt.decodeString(new byte[]{}, 250), NativeStringDecoder.decodeString(new byte[]{}, 220));
                json.put(DecryptStringKt.decodeString(new byte[]{}, 228), args);
                s.vf(DecryptStringKt.decodeString(new byte[]{}, 194), json);
            } catch (JSONException e) {
                n.vf(e);
            }
        }
    }

    @Override
    public void vf(boolean autoDownload) {
        // Stored only; read when a stored task is next updated in vf(Context, yr, String).
        this.cy = autoDownload;
    }

    @Override
    public void vf(String packageName, boolean silent) {
        // Forwards the silent flag to the stored task; nothing happens when no task is stored for
        // the package.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.fc.s.qv task = qv.get(packageName);
        if (task != null) {
            task.s(silent);
        }
    }

    /**
     * Builds a task through the ei.s factory, applies the from-cache flag, and attaches a listener
     * that first reports each callback through the event sender and then forwards it to the outer
     * listener.
     */
    private com.bytedance.sdk.openadsdk.core.fc.s.qv vf(final Context context, yr ad, final JSONObject args,
                                                        final String clickArea) {
        com.bytedance.sdk.openadsdk.core.fc.s.qv task = ei.s(context, ad, clickArea, false);
        if (task instanceof com.bytedance.sdk.openadsdk.core.fc.m.cy) {
            ((com.bytedance.sdk.openadsdk.core.fc.m.cy) task).x(m);
        }

        task.vf(new com.bytedance.sdk.openadsdk.core.fc.s.vf() {
            @Override
            public void m(long total, long current, String name, String path) {
                // Sends three pairs, the last two holding total and current as strings.
                vf(DecryptStringKt.decodeString(new byte[]{}, 31), DecryptStringKt.decodeString(new byte[]{}, 106),
                        NativeStringDecoder.decodeString(new byte[]{}, 97), String.valueOf(total), DecryptStringKt.decodeString(new byte[]{}, 170), String.valueOf(current));

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).m(total, current, name, path);
            }

            @Override
            public void s(long total, long current, String name, String path) {
                vf(NativeStringDecoder.decodeString(new byte[]{}, 206), DecryptStringKt.decodeString(new byte[]{}, 221),
                        DecryptStringKt.decodeString(new byte[]{}, 35), String.valueOf(total), NativeStringDecoder.decodeString(new byte[]{}, 37), String.valueOf(current));

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).s(total, current, name, path);
            }

            @Override
            public void vf() {
                // No pairs are passed, so the event carries only the common fields.
                vf(new String[]{});

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).vf();
            }

            @Override
            public void vf(long total, long current, String name, String path) {
                vf(DecryptStringKt.decodeString(new byte[]{}, 197), NativeStringDecoder.decodeString(new byte[]{}, 154),
                        NativeStringDecoder.decodeString(new byte[]{}, 241), String.valueOf(total), DecryptStringKt.decodeString(new byte[]{}, 186), String.valueOf(current));

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).vf(total, current, name, path);
            }

            @Override
            public void vf(long total, String name, String path) {
                // This callback has no current count, so total is sent for both values.
                vf(DecryptStringKt.decodeString(new byte[]{}, 10), DecryptStringKt.decodeString(new byte[]{}, 179),
                        DecryptStringKt.decodeString(new byte[]{}, 136), String.valueOf(total), DecryptStringKt.decodeString(new byte[]{}, 196), String.valueOf(total));

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).vf(total, name, path);
            }

            @Override
            public void vf(String filePath, String packageName) {
                vf(new String[]{});

                if (vf.vf(vf.this) == null) {
                    return;
                }
                vf.vf(vf.this).vf(filePath, packageName);
            }

            // Sends an event with the given key/value pairs added to the common fields.
            private void vf(String... keys) {
                if (keys == null || keys.length % 2 != 0) {
                    return;
                }
                try {
                    JSONObject extra = new JSONObject();
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 70), NativeStringDecoder.decodeString(new byte[]{}, 112));
                    extra.put(DecryptStringKt.decodeString(new byte[]{}, 100), args);

                    for (int i = 0; i < keys.length; i += 2) {
                        extra.put(keys[i], keys[i + 1]);
                    }

                    vf.s(vf.this).vf(NativeStringDecoder.decodeString(new byte[]{}, 82), extra);
                } catch (JSONException ignored) {
                }
            }
        });

        // Sets an empty callback of the task's nested vf type, so every one of its methods does
        // nothing.
        task.vf(new com.bytedance.sdk.openadsdk.core.fc.s.qv.vf() {});

        return task;
    }
}

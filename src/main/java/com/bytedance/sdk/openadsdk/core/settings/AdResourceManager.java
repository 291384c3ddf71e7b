/*
 * Keeps the list of resource bundles, their enabled flag and their stored JSON form in step with
 * one another. Settings JSON enters through initialize, which clears expired cache entries, reads
 * the flag and, only when the flag is on, parses bundles and hands them to WebResourceCache on a
 * background task. loadFromStorage rebuilds the shared static list from a key-value store.
 * addBundle and removeBundle change that list and rewrite the whole stored array each time. Each
 * ResourceBundle holds ResourceGroups, each group holds ResourceFiles, and every level parses from
 * JSON and writes back with toJson.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.sdk.component.storage.kv.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.WebResourceCache;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;

public class AdResourceManager {

    /**
     * Static and shared by every caller. The copy-on-write list lets getBundles readers iterate
     * while add or remove runs on another thread.
     */
    private static final List<ResourceBundle> resourceBundles = new CopyOnWriteArrayList<>();
    /**
     * Public and static, so any class can flip it. initialize sets it from settings and
     * loadFromStorage sets it from storage.
     */
    public static boolean enabled = false;


    /**
     * Parses into a local list, not into resourceBundles, so the shared list only changes through
     * addBundle, removeBundle and loadFromStorage. Array entries that are not objects are skipped.
     */
    private static void loadBundles(JSONObject data, BundleListener listener) {
        if (!enabled) return;
        final List<ResourceBundle> bundles = new ArrayList<>();
        JSONArray jSONArray = data.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 72));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject bundleObj = jSONArray.optJSONObject(i);
                if (bundleObj != null) {
                    bundles.add(new ResourceBundle(bundleObj));
                }
            }
        }
        // Caching runs on the executor, so this method returns before any bundle is cached. The
        // listener is then called from that background task.
        TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 43)) {

            @Override
            public void run() {
                WebResourceCache.getInstance().cacheAll(bundles, listener);
            }
        });
    }

    /**
     * A null data is ignored, and the old flag and cache stay as they were. Expired entries are
     * cleared before the flag is read, so this happens even when the new settings disable the
     * feature.
     */
    public static void initialize(final JSONObject data, final BundleListener listener) {
        if (data == null) return;
        WebResourceCache.getInstance().clearExpired(listener);
        // A missing key gives false, and loadBundles then does nothing.
        enabled = data.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 186), false);
        loadBundles(data, listener);
    }

    /**
     * Returns the live list, not a copy. Changes made through it skip the storage rewrite that
     * addBundle and removeBundle perform.
     */
    public static List<ResourceBundle> getBundles() {
        return resourceBundles;
    }

    /**
     * Appends to the list without clearing it, so a second call adds its parsed bundles after
     * those already held.
     */
    public static void loadFromStorage(KeyValueStore storage) {
        try {
            // The flag is read before the bundle JSON, so it is still applied when the parse below
            // fails.
            enabled = storage.getBoolean(DecryptStringKt.decodeString(new byte[]{71, 67, 49, 119, 72, 110, 99, 113, 85, 74, 55, 104, 47, 54, 104, 67, 90, 86, 112, 75, 118, 108, 117, 119, 84, 85, 51, 114, 110, 65, 121, 106, 53, 103, 61, 61, 10}, 174), false);

            String bundleJson = storage.getString(NativeStringDecoder.decodeString(new byte[]{}, 54), "");

            // An empty stored value makes this constructor throw JSONException. The catch then
            // leaves the list unchanged.
            JSONArray bundlesArray = new JSONArray(bundleJson);
            for (int i = 0; i < bundlesArray.length(); i++) {
                JSONObject bundleObj = bundlesArray.optJSONObject(i);
                if (bundleObj != null) {
                    ResourceBundle bundle = new ResourceBundle(bundleObj);
                    resourceBundles.add(bundle);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public static void persistEnabled(final KeyValueStore storage) {
        storage.putBoolean(NativeStringDecoder.decodeString(new byte[]{}, 160), enabled);
    }

    /**
     * Synchronized with addBundle, so two writers cannot interleave and store a stale array. The
     * stored JSON is always rebuilt from the whole list after the change.
     */
    public static synchronized void removeBundle(final KeyValueStore storage, ResourceBundle b) {
        // ResourceBundle defines no equals, so this removes only the same instance, and only its
        // first occurrence.
        resourceBundles.remove(b);

        JSONArray bundlesArray = new JSONArray();
        for (ResourceBundle bundle : resourceBundles) {
            bundlesArray.put(bundle.toJson());
        }
        storage.putString(NativeStringDecoder.decodeString(new byte[]{}, 78), bundlesArray.toString());
    }

    /**
     * Duplicates are not checked, so adding the same bundle twice stores it twice.
     */
    public static synchronized void addBundle(final KeyValueStore storage, ResourceBundle b) {
        resourceBundles.add(b);

        JSONArray bundlesArray = new JSONArray();
        for (ResourceBundle bundle : resourceBundles) {
            bundlesArray.put(bundle.toJson());
        }
        storage.putString(DecryptStringKt.decodeString(new byte[]{}, 175), bundlesArray.toString());
    }

    /**
     * Callback passed through to WebResourceCache by initialize and loadBundles.
     */
    public interface BundleListener {
        void onBundleAdded(ResourceBundle bundle);

        void onBundleRemoved(ResourceBundle bundle);
    }

    public static class ResourceFile {
        private final String fileName;
        private final String path;
        private final String url;
        private final String savePath;
        private final long size;
        private final String md5;

        /**
         * Missing keys give size 0 and empty strings, so a file object never holds null fields.
         */
        public ResourceFile(JSONObject jSONObject) {
            this.size = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 48), 0L);
            this.url = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 32));
            this.md5 = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 145));
            this.path = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 215));
            this.fileName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 59));
            this.savePath = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 228));
        }

        /**
         * If a put throws, the error is logged and a partly filled object is returned. This holds
         * for all three toJson methods.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 222), size);
                json.put(DecryptStringKt.decodeString(new byte[]{}, 203), url);
                json.put(DecryptStringKt.decodeString(new byte[]{}, 87), md5);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 151), fileName);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 252), savePath);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 33), path);
            } catch (JSONException e) {
                Logger2.logError(e);
            }
            return json;
        }

        public String getSavePath() {
            return savePath;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public static class ResourceGroup {
        private final List<ResourceFile> files = new ArrayList<>();
        private final String name;
        private final String type;

        /**
         * Entries in the files array that are not JSON objects are dropped rather than failing the
         * group.
         */
        public ResourceGroup(JSONObject data) {
            this.name = data.optString(NativeStringDecoder.decodeString(new byte[]{}, 88));
            this.type = data.optString(DecryptStringKt.decodeString(new byte[]{}, 106));

            JSONArray filesArray = data.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 171));
            if (filesArray != null) {
                for (int k = 0; k < filesArray.length(); k++) {
                    JSONObject fileObj = filesArray.optJSONObject(k);
                    if (fileObj != null) {
                        files.add(new ResourceFile(fileObj));
                    }
                }
            }
        }

        /**
         * Returns the mutable backing list.
         */
        public List<ResourceFile> getFiles() {
            return files;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 39), name);
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 247), type);
                JSONArray jSONArray = new JSONArray();
                for (ResourceFile f : files) {
                    jSONArray.put(f.toJson());
                }
                json.put(DecryptStringKt.decodeString(new byte[]{}, 105), jSONArray);
            } catch (JSONException e) {
                Logger2.logError(e);
            }
            return json;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResourceBundle {
        private final List<ResourceGroup> groups = new ArrayList<>();
        private final String id;
        private final String name;

        /**
         * The bundle, its groups and its files are all built eagerly here from one nested JSON
         * object.
         */
        public ResourceBundle(JSONObject data) {
            this.id = data.optString(DecryptStringKt.decodeString(new byte[]{}, 78));
            this.name = data.optString(DecryptStringKt.decodeString(new byte[]{}, 21));

            JSONArray resourcesArray = data.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 55));
            if (resourcesArray != null) {
                for (int i = 0; i < resourcesArray.length(); i++) {
                    JSONObject resObj = resourcesArray.optJSONObject(i);
                    if (resObj != null) {
                        groups.add(new ResourceGroup(resObj));
                    }
                }
            }
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(DecryptStringKt.decodeString(new byte[]{}, 99), id);
                json.put(DecryptStringKt.decodeString(new byte[]{}, 170), name);
                JSONArray arr = new JSONArray();
                for (ResourceGroup g : groups) {
                    arr.put(g.toJson());
                }
                json.put(NativeStringDecoder.decodeString(new byte[]{}, 38), arr);
            } catch (JSONException e) {
                Logger2.logError(e);
            }
            return json;
        }

        public List<ResourceGroup> getResources() {
            return groups;
        }

        /**
         * Returns null for a bundle parsed without a resources array or with only non-object
         * entries.
         */
        public ResourceGroup getFirstGroup() {
            if (groups.isEmpty()) return null;
            return groups.get(0);
        }

        // The id, extended by a hash of the first group's type when there is a group.
        public String getCacheKey() {
            String k = id;
            if (getFirstGroup() != null) {
                // For id "a" with a first group whose type is "t", the key becomes "a", then a
                // decoded separator, then FileHashUtils.hash("t"). With no groups the key is just
                // "a". Only the first group affects the key.
                k += NativeStringDecoder.decodeString(new byte[]{}, 200) + FileHashUtils.hash(getFirstGroup().getType());
            }
            return k;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

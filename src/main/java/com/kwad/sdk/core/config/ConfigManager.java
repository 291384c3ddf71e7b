/*
 * Keeps a process-wide registry of config items grouped by key and moves their values between a
 * JSON object, a SharedPreferences file and the items themselves. Items join through register.
 * applyJson hands JSON to items whose key is present, saveAll writes every item into one editor
 * and commits, and loadAll and loadItem read stored values back. One preferences handle, created
 * lazily on first use, is shared by all these paths.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SharedPrefsUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public final class ConfigManager {
    private static SharedPreferences preferences = null;
    /**
     * Several items may share a key; the set keeps one copy of each equal item, so registering the
     * same item twice stores it once.
     */
    public static final Map<String, Set<ConfigItem>> itemsByKey = new ConcurrentHashMap<>();

    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = SharedPrefsUtils.getSharedPreferences(NativeStringDecoder.decodeString(new byte[]{}, 9));
        }
        return preferences;
    }

    public static <T> void register(@NonNull ConfigItem<T> item) {
        String key = item.getKey();
        // Items with an empty key are dropped and never take part in loading, saving or applyJson.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<ConfigItem> items = getItemsForKey(key);
        if (items == null) {
            items = new CopyOnWriteArraySet<>();
            itemsByKey.put(key, items);
        }
        items.add(item);
    }

    @WorkerThread
    public static synchronized void saveAll(Context context) {
        try {
            SharedPreferences sharedPreferences = getPreferences();
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                saveToEditor(editor);
                // commit writes synchronously, which is why this runs on a worker thread. All
                // items go through one editor, so if any item throws in saveToEditor, commit is
                // skipped and nothing is stored.
                editor.commit();
            }
        } catch (Throwable t) {
            // Errors are reported rather than rethrown, so callers never see a save failure.
            ServiceProvider.reportSdkCaughtException(t);
        }
    }

    @WorkerThread
    public static synchronized void loadAll(Context context) {
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            loadFromPreferences(sharedPreferences);
        }
    }

    @Nullable
    private static Set<ConfigItem> getItemsForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return itemsByKey.get(key);
    }

    public static void applyJson(JSONObject json) {
        if (json == null) {
            return;
        }
        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            // Only the key's presence is checked here; each item receives the whole JSON object
            // and does its own lookup and parsing.
            if (items != null && !items.isEmpty() && json.has(key)) {
                for (ConfigItem item : items) {
                    if (item != null) {
                        item.readFromJson(json);
                    }
                }
            }
        }
    }

    private static void saveToEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            if (items != null && !items.isEmpty()) {
                for (ConfigItem item : items) {
                    if (item != null) {
                        item.writeToEditor(editor);
                    }
                }
            }
        }
    }

    private static void loadFromPreferences(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return;
        }
        for (String key : itemsByKey.keySet()) {
            Set<ConfigItem> items = itemsByKey.get(key);
            if (items != null && !items.isEmpty()) {
                for (ConfigItem item : items) {
                    if (item != null) {
                        // Each item is guarded separately, so one unreadable stored value is
                        // logged and the remaining items still load.
                        try {
                            item.readFromPreferences(sharedPreferences);
                        } catch (Exception e) {
                            Logger2.printStackTraceOnly(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads one item from the shared preferences whether or not it was registered, with the same
     * log-and-continue handling as loadAll.
     */
    public static void loadItem(Context context, ConfigItem<?> item) {
        if (item == null) {
            return;
        }
        SharedPreferences sharedPreferences = getPreferences();
        if (sharedPreferences != null) {
            try {
                item.readFromPreferences(sharedPreferences);
            } catch (Exception e) {
                Logger2.printStackTraceOnly(e);
            }
        }
    }
}

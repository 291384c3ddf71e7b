/*
 * Hands out one UrlRules object per cache key and keeps it in the cache map, so later calls for
 * the same key get the same object. A new object is built from the size, source and executor
 * supplied by the factory field. getRules rejects any key that is neither in allowedKeys nor equal
 * to one fixed key, then delegates with no rule JSON, so it never updates an existing entry.
 * Listeners are only stored in a set here.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ConfigManager {
    private Map<String, UrlRules> cache;
    private RuleConfig factory;
    private Collection<String> allowedKeys;
    private Set<Listener> listeners;


    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public UrlRules getRules(String cacheKey) {
        // A key outside allowedKeys is still accepted when it equals the one fixed key; any other
        // key throws IllegalArgumentException with the key embedded in its message.
        if (!allowedKeys.contains(cacheKey)
                && !TextUtils.equals(cacheKey, DecryptStringKt.decryptString(new byte[]{}, 6))) {
            throw new IllegalArgumentException(NativeStringDecoder.decode(new byte[]{}, 79) + cacheKey
                    + DecryptStringKt.decryptString(new byte[]{}, 106));
        }
        return getOrCreateRules(cacheKey, null);
    }


    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * With a null ruleJson this returns the cached entry untouched or builds a new one; a non-null
     * ruleJson on an existing entry is applied through update, keeping the same object.
     */
    private UrlRules getOrCreateRules(final String cacheKey, JSONObject ruleJson) {
        UrlRules rules = cache.get(cacheKey);
        if (rules == null) {
            rules = new UrlRules(cacheKey, factory.getCacheSize(), factory.getSource(), factory.getExecutor(), ruleJson);
            cache.put(cacheKey, rules);
        } else if (ruleJson != null) {
            rules.update(ruleJson);
        }

        return rules;
    }

    public interface Listener {
    }

}

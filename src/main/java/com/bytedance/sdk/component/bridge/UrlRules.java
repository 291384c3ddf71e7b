/*
 * Decides a RouteAction for a URL from rules grouped by host key, caching results in an LRU cache.
 * parseRules turns a rules JSON object into a map from host key to a list of Rule objects and
 * marks the set loaded. matchUrl strips query and fragment, returns DEFAULT for a missing host and
 * TRUSTED for a host matching any processedUrl entry, then serves a cached result or calls
 * resolve. resolve looks up rules for the host's last two labels, merges every rule whose pattern
 * matches, and throws NotLoadedException if no rules were ever loaded.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.component.sdk.annotation.WorkerThread;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlRules {
    /**
     * Keyed by the host names in the rules JSON; resolve looks up by root domain, so only keys of
     * that form are ever found.
     */
    private final Map<String, List<Rule>> rulesByHost = new ConcurrentHashMap<>();
    /**
     * parseRules sets this even after a parse error, so a partial rule set still counts as loaded.
     */
    private volatile boolean loaded = false;
    /**
     * Holds resolve results by normalized URL; update does not clear it, so entries cached under
     * older rules stay.
     */
    private final LruCache<String, MatchResult> cache;
    private final String name;
    private final RuleConfig.Source source;

    @WorkerThread
    public UrlRules(final String name, final int cacheSize, RuleConfig.Source source,
                    final Executor executor, final JSONObject currentRule) {
        this.name = name;

        // Zero or negative sizes fall back to 16 entries, as LruCache requires a positive maxSize.
        if (cacheSize <= 0) {
            cache = new LruCache<>(16);
        } else {
            cache = new LruCache<>(cacheSize);
        }
        this.source = source;
        // Without initial rules the object stays unloaded, and lookups that reach resolve throw
        // NotLoadedException until update is called.
        if (currentRule == null) {
            keyFor(name);
            new Object() {};
        } else {
            update(currentRule);
        }
    }

    /**
     * Null means the rules JSON had no entry for this host.
     */
    private List<Rule> getRules(String host) throws NotLoadedException {
        if (!loaded) {
            throw new NotLoadedException(NativeStringDecoder.decode(new byte[]{}, 162));
        }
        return rulesByHost.get(host);
    }

    private static String keyFor(String name) {
        return DecryptStringKt.decryptString(new byte[]{}, 70) + name;
    }

    /**
     * Returns null for a null host or one with fewer than two parts, the host itself for exactly
     * two parts, and otherwise only the last two parts joined by a fixed string; the split
     * argument is treated as a regular expression.
     */
    private static String getRootDomain(String host) {
        if (host == null) {
            return null;
        }
        final String[] segments = host.split(DecryptStringKt.decryptString(new byte[]{}, 53));
        final int segsCount = segments.length;
        if (segsCount < 2) {
            return null;
        }
        if (segsCount == 2) {
            return host;
        }
        return segments[segsCount - 2] + NativeStringDecoder.decode(new byte[]{}, 9) + segments[segsCount - 1];
    }

    /**
     * Replaces all rules, since parseRules clears the map first, and marks the set loaded.
     */
    public void update(JSONObject newRules) {
        parseRules(newRules);
        keyFor(name);
    }

    public MatchResult matchUrl(String url, Set<String> processedUrl) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();

        Uri.Builder builder = new Uri.Builder();
        // Rebuilding from scheme, authority and path drops query and fragment, so URLs differing
        // only in those share one cache entry.
        url = builder.scheme(scheme).authority(host).path(path).toString();

        MatchResult matchResult = new MatchResult();
        // A missing or empty authority, as in a relative URL, yields DEFAULT without consulting
        // any rules.
        if (host == null || host.isEmpty()) {
            matchResult.policy = RouteAction.DEFAULT;
            return matchResult;
        }

        // A host equal to an entry, or ending with an entry preceded by a fixed separator, is
        // TRUSTED; any hit returns at once and is never cached.
        for (String k : processedUrl) {
            if (!host.equals(k) && !host.endsWith(DecryptStringKt.decryptString(new byte[]{}, 130) + k)) {
                continue;
            }
            matchResult.policy = RouteAction.TRUSTED;
            return matchResult;
        }

        // Only resolve writes to the cache, and only after rules were found for the root domain.
        MatchResult mr = cache.get(url);
        if (mr != null) {
            return mr;
        }
        mr = resolve(url);
        return mr;
    }


    /**
     * Requires a pattern and a policy, throwing JSONException if either is missing, and turns the
     * optional exclude and include arrays into lists that are empty when absent; an invalid regex
     * throws PatternSyntaxException instead.
     */
    @WorkerThread
    private static Rule parseRule(JSONObject jObject) throws JSONException {
        Rule rule = new Rule();
        final String regex = jObject.getString(NativeStringDecoder.decode(new byte[]{}, 150));
        rule.pattern = Pattern.compile(regex);
        rule.policy = RouteAction.fromString(jObject.getString(DecryptStringKt.decryptString(new byte[]{}, 145)));
        rule.excludes = new ArrayList<>();
        JSONArray excludesJson = jObject.optJSONArray(DecryptStringKt.decryptString(new byte[]{}, 100));
        if (excludesJson != null) {
            for (int i = 0; i < excludesJson.length(); ++i) {
                String jsonStr = excludesJson.getString(i);
                rule.excludes.add(jsonStr);
            }
        }

        rule.includes = new ArrayList<>();
        JSONArray includesJson = jObject.optJSONArray(NativeStringDecoder.decode(new byte[]{}, 74));
        if (includesJson != null) {
            for (int i = 0; i < includesJson.length(); ++i) {
                String jsonStr = includesJson.getString(i);
                rule.includes.add(jsonStr);
            }
        }

        return rule;
    }

    /**
     * Old rules are cleared before parsing; on a JSONException the error is logged and hosts added
     * so far remain, and since each host's list enters the map before its rules are parsed, a host
     * can be left with a partial list.
     */
    @WorkerThread
    private void parseRules(JSONObject rules) {
        rulesByHost.clear();
        try {
            final JSONObject jRules = rules.getJSONObject(NativeStringDecoder.decode(new byte[]{}, 15));
            Iterator<String> itr = jRules.keys();
            while (itr.hasNext()) {
                final String hostname = itr.next();
                final JSONArray jRulesForHost = jRules.getJSONArray(hostname);
                final List<Rule> parsedRules = new LinkedList<>();
                rulesByHost.put(hostname, parsedRules);
                for (int ruleIndex = 0; ruleIndex < jRulesForHost.length(); ++ruleIndex) {
                    parsedRules.add(parseRule(jRulesForHost.getJSONObject(ruleIndex)));
                }
            }
        } catch (JSONException e) {
            BridgeLog.error(DecryptStringKt.decryptString(new byte[]{}, 3) + rules.toString(), e);
        }
        loaded = true;
    }

    /**
     * Each matching rule replaces the policy when it compares equal or higher, so the
     * highest-ordered matching policy wins, while excludes and includes of all matching rules
     * merge into sets; example: if two rules match and the first's policy orders above the
     * second's, the first's is kept.
     */
    private MatchResult resolve(String url) throws NotLoadedException {
        final MatchResult result = new MatchResult();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String root = getRootDomain(host);

        if (TextUtils.isEmpty(scheme)
                || TextUtils.isEmpty(host)
                || root == null) {
            result.policy = RouteAction.DEFAULT;
            return result;
        }
        final List<Rule> rules = getRules(root);
        // No rules for the root domain returns DEFAULT without caching the result.
        if (rules == null) {
            return result;
        }
        for (Rule rule : rules) {
            if (!rule.pattern.matcher(url).find()) {
                continue;
            }
            if (rule.policy.compareTo(result.policy) >= 0) {
                result.policy = rule.policy;
            }
            result.excludes.addAll(rule.excludes);
            result.includes.addAll(rule.includes);
        }
        cache.put(url, result);
        return result;
    }

    /**
     * Built only by parseRule, which always fills both lists.
     */
    public static final class Rule {
        public Pattern pattern;
        public RouteAction policy;
        public List<String> excludes;
        public List<String> includes;

        private Rule() {
        }
    }

    /**
     * Starts as DEFAULT with empty sets, which is also what a lookup matching no rule returns.
     */
    public static final class MatchResult {
        public RouteAction policy;
        public Set<String> excludes;
        public Set<String> includes;

        public MatchResult() {
            policy = RouteAction.DEFAULT;
            excludes = new HashSet<>();
            includes = new HashSet<>();
        }
    }

    /**
     * Unchecked, so it can propagate out of matchUrl without a throws clause.
     */
    public static class NotLoadedException extends IllegalStateException {
        public NotLoadedException(String s) {
            super(s);
        }
    }
}

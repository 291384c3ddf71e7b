/*
 * Decides a RouteAction for a handler call from the URL's host, the handler's name and, on the
 * async path, the cached UrlRules. Local checks run first: a blocked handler name gives BLOCK, a
 * host matching a wildcard entry gives ALLOW, and otherwise an optional interceptor may allow or
 * deny. A non-null result from the cache then overrides the local result. Listener registration is
 * passed on to the shared config manager taken from Request2.
 */
package com.bytedance.sdk.component.bridge;

import android.net.Uri;

import com.bytedance.component.sdk.annotation.MainThread;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Decides which route action applies to a handler call from a URL.
 */
public class UrlRouter {
    /**
     * Both host sets are copied on construction, so later changes to the caller's sets have no
     * effect here.
     */
    private final Set<String> wildcardHosts;
    private final ConfigManager listeners;
    private final UrlRules cache;
    private UrlInterceptor interceptor;
    private final Set<String> exactHosts;

    public UrlRouter(UrlRules cache, Set<String> wildcards, Set<String> blockKeys) {
        listeners = Request2.configManager;
        this.cache = cache;
        if (wildcards == null || wildcards.isEmpty()) {
            wildcardHosts = new LinkedHashSet<>();
        } else {
            wildcardHosts = new LinkedHashSet<>(wildcards);
        }
        if (blockKeys == null || blockKeys.isEmpty()) {
            exactHosts = new LinkedHashSet<>();
        } else {
            exactHosts = new LinkedHashSet<>(blockKeys);
        }
    }

    public final synchronized RouteAction resolveSync(String url, Handler2 handler) {
        return lookupCache(url, handler, false);
    }

    @MainThread
    public final synchronized RouteAction resolve(boolean async, String url, Handler2 handler) throws UrlRules.NotLoadedException {
        RouteAction action = null;
        RouteAction lstAction;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            // A URL without a host is denied before any rule is checked.
            return null;
        }

        if (exactHosts.contains(handler.getName())) {
            action = RouteAction.BLOCK;
        }

        // This loop runs after the block check, so a wildcard match turns BLOCK into ALLOW.
        for (String wildcard : wildcardHosts) {
            // Matches either the host itself or a host ending in a decoded string followed by the
            // wildcard.
            if (uri.getHost().equals(wildcard) || host.endsWith(NativeStringDecoder.decodeString(new byte[]{-116}, 113).concat(String.valueOf(wildcard)))) {
                action = RouteAction.ALLOW;
                break;
            }
        }

        // The interceptor is asked only when nothing above has decided, and a handler it excludes
        // is denied outright.
        if (action == null && interceptor != null && interceptor.matches(url)) {
            if (interceptor.isExcluded(url, handler.getName())) {
                return null;
            }
            action = RouteAction.ALLOW;
        }

        // resolveSync passes allow false to lookupCache and so always yields null, which leaves
        // the local action in force on the sync path.
        lstAction = async ? resolveAsync(url, handler) : resolveSync(url, handler);
        if (lstAction != null) {
            return lstAction;
        }
        return action;
    }

    /**
     * Remove config listener
     */
    public void removeListener(ConfigManager.Listener listener) {
        if (listeners != null) {
            listeners.removeListener(listener);
        }
    }

    /**
     * Resolves the action from the cached URL rules.
     */
    @MainThread
    public final synchronized RouteAction resolveAsync(String url, Handler2 handler) throws UrlRules.NotLoadedException {
        return lookupCache(url, handler, true);
    }

    /**
     * Set customized interceptor.
     */
    public void setInterceptor(UrlInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Add config listener
     */
    public void addListener(ConfigManager.Listener listener) {
        if (listeners != null) {
            listeners.addListener(listener);
        }
    }

    private RouteAction lookupCache(String url, Handler2 handler, boolean allow) {
        // When cache is null or allow is false, no rules are consulted.
        if (allow && cache != null) {
            UrlRules.MatchResult res = cache.matchUrl(url, wildcardHosts);
            if (res.excludes.contains(handler.getName())) {
                return null;
            }
            if (res.includes.contains(handler.getName())) {
                return RouteAction.ALLOW;
            }

            // Exclusions are checked before inclusions, so a name in both is denied. A cached
            // policy ordered below the handler's minimum policy denies the call; otherwise that
            // policy itself is returned.
            boolean required = res.policy.compareTo(handler.getMinPolicy()) < 0;
            if (required) {
                return null;
            } else {
                return res.policy;
            }
        }
        return null;
    }
}

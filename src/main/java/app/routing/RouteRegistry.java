/*
 * Base for route tables: subclasses fill maps in load, helped by put methods that create inner
 * concurrent collections on demand.
 */
package app.routing;

import androidx.annotation.RestrictTo;

import app.util.codec.ByteStringDecoder;

import com.lorrinor.nativecodec.NativeStringDecoder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class RouteRegistry {
    public void put(String key, RouteEntry metadata, Map<String, Map<String, RouteEntry>> targetMap) {
        // Reads the inner map under one decoded key, but stores a newly created one under a second
        // decoded key before putting the entry.
        String type = NativeStringDecoder.decodeString(new byte[]{}, 64);
        Map<String, RouteEntry> routeMap = targetMap.get(type);
        if (routeMap == null) {
            routeMap = new ConcurrentHashMap();
            targetMap.put(ByteStringDecoder.decodeString(new byte[]{}, 177), routeMap);
        }
        routeMap.put(key, metadata);
    }

    public void put(Class<?> key, RouteEntry metadata, Map<Class<?>, Set<RouteEntry>> targetMap) {
        // Entries are grouped per class in a concurrent set, so adding the same entry object twice
        // keeps one copy.
        Set<RouteEntry> routeSet = targetMap.get(key);
        if (routeSet == null) {
            routeSet = Collections.newSetFromMap(new ConcurrentHashMap());
            targetMap.put(key, routeSet);
        }
        routeSet.add(metadata);
    }

    public abstract void load(Map<?, ?> routes);
}

/*
 * Process-wide static store of service routes, keyed by type, in concurrent collections. Route
 * tables write into the shared map, and lookups read from it.
 */
package app.routing;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router's store: the service routes of each type, filled by the route tables
 * ({@link RouteRegistry}) that {@link RouteInitializer} loads.
 */
public class RouteStore {
    private static final Map<Class<?>, Set<RouteEntry>> services = new ConcurrentHashMap<>();
    private static final Set<String> loadedHosts = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static boolean isLoaded(String host) {
        return loadedHosts.contains(host);
    }

    static void load(String host, RouteRegistry... tables) {
        for (RouteRegistry table : tables) {
            table.load(services);
        }
        // The host is marked only after every table has loaded, so a table that throws leaves the
        // host unmarked and a later init tries again.
        loadedHosts.add(host);
    }

    public static Set<RouteEntry> getRoutes(Class<?> type) {
        Set<RouteEntry> routes = services.get(type);
        // An unknown type gets an immutable empty set rather than null, while a known type gets
        // the stored set itself.
        return routes != null ? routes : Collections.emptySet();
    }
}

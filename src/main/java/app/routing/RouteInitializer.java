/*
 * Loads a host's routes into RouteStore at most once per host.
 */
package app.routing;

import com.didi.drouter.loader.host.ServiceTable;

/**
 * Loads the route tables of a host into the router's store, once.
 */
public class RouteInitializer {

    /**
     * Being synchronized makes the isLoaded check and the load a single step, so two threads
     * cannot load the same host twice.
     */
    public static synchronized void init(String host, boolean async) {
        if (RouteStore.isLoaded(host)) {
            return;
        }
        // The program's generated service table (com.didi.drouter.loader.host.ServiceLoader) in this
        // tree lists another version's classes and is not built; ServiceTable registers this version's.
        RouteStore.load(host, new ServiceTable());
    }
}

/*
 * Supplies route data as three values: an IntentHandler, its RouteMeta and an app key string.
 */
package app.module.common.service.data;

public interface RouteDataSource {
    app.module.common.service.data.IntentHandler getRouteInfo();
    app.module.common.service.data.RouteMeta getRouteMeta();
    String getAppKey();
}

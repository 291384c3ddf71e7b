package app.core;

/**
 * The handler a route may hold instead of a target class.
 */
public interface RouteHandler {
}

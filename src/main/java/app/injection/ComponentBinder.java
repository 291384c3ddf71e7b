/*
 * Generic over the host type, so each route tests its own host class.
 */
package app.injection;

/**
 * A condition on the host object under which a service route applies.
 */
public interface ComponentBinder<T> {
    boolean test(T host);
}

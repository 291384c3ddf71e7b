/*
 * Exposes a page name string for whatever implements it.
 */
package app.core.callback;

public interface PageNamed {
    String getPageName();
}

/*
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
package app.binding.util;

public interface Marker {
}

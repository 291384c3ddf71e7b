/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package app.ui.binding.dialog;

public interface Marker {
}

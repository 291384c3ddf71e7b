/*
 * An empty marker interface, with no methods to implement.
 */
package ui.databinding.mapper;

public interface BindingMarker {
}

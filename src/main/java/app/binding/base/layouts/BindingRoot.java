/*
 * Marker interface with no methods, so implementing it adds no behaviour or contract.
 */
package app.binding.base.layouts;

public interface BindingRoot {}

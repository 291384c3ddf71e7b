/*
 * Second empty marker interface, declaring no methods for implementers to supply.
 */
package app.binding.base.mapper;

public interface BindingRootAlt {}

/*
 * Empty marker interface with no members for types to implement.
 */
package app.databinding.core;

public interface DataBindingMarker {

}

/*
 * Binds a ServiceComponent to a caller-supplied state object of any type.
 */
package app.binding.mapper.component;

public interface ComponentBinder {
    void bind(ServiceComponent component, Object state);
}

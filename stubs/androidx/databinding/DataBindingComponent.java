// Stand-in for the data-binding runtime, which no registry serves: the component handed to bindings (no instance adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}

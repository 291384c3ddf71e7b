/*
 * Abstract data-binding base that keeps the two text views its subclass finds in the layout, and
 * passes the binding component, root and observed-field count up to ViewDataBinding.
 */
package app.location.settings.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The binding of the location-permission page dww: its status line and its message. */
public abstract class LocationPermissionBinding extends ViewDataBinding {
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView messageView;

    protected LocationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView statusView, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusView = statusView;
        this.messageView = messageView;
    }
}

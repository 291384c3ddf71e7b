/*
 * Exposes the title and the two buttons of a dialog layout as typed fields; a subclass locates
 * these views and passes them to the constructor.
 */
package app.databinding10;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The binding of the two-button dialog layout n_r: its title and its two buttons. */
public abstract class TextRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstButton;
    @NonNull
    public final TextView secondButton;
    @NonNull
    public final TextView title;

    /**
     * The argument order is first button, second button, title; a subclass that swaps them wires
     * the wrong views without any error.
     */
    protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView firstButton, TextView secondButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.title = title;
    }
}

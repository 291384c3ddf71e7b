/*
 * Declares two setters, for visibility and enabled state, that an implementer applies.
 */
package app.main.ui.widget.state.listener;

public interface ViewStateListener {
    void setVisibility(int visibility);

    void setEnabled(boolean enabled);
}

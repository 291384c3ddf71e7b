/*
 * Wraps only the toolbar view that ContainerTitleBindingImpl finds by id.
 */
package app.common.ui.databinding;

import androidx.appcompat.widget.Toolbar;

/** The title bar included in container_title: its toolbar. */
public final class TitleBarBinding {
    public final Toolbar toolbar;

    public TitleBarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}

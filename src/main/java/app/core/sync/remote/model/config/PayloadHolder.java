/*
 * Mutable holder pairing a label and a list of AdRequest items, each tagged with a
 * BaseBindingFragment key.
 */
package app.core.sync.remote.model.config;

import java.util.Collection;
import java.util.List;

public final class PayloadHolder {

    @BaseBindingFragment("r1")
    private String label = "";

    @BaseBindingFragment("q1")
    private List<AdRequest> items;

    public final String getLabel() {
        return label;
    }

    public final List<AdRequest> getItems() {
        return items;
    }

    /**
     * False when the list is null or empty, so callers can test it before calling getItems.
     */
    public final boolean hasItems() {
        Collection<AdRequest> list = items;
        return !(list == null || list.isEmpty());
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setItems(List<AdRequest> list) {
        this.items = list;
    }
}

/*
 * Holds one slot's settings for the code that loads it. The constructor sets all four values, and
 * the getters expose the three that stay fixed.
 */
package app.ads.core.bridge;

/** A slot the host describes for a format agent (written from its caller, app.flow.dispatch.StateDispatcher): its name, size, the network's slot id and how many ads to load. */
public class AdParam {
    /**
     * The only mutable field: a caller may change how many ads to load after construction.
     */
    public int count;
    private final String name;
    private final String size;
    private final String slot;

    public AdParam(String name, String size, String slot, int count) {
        this.name = name;
        this.size = size;
        this.slot = slot;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getSlot() {
        return slot;
    }
}

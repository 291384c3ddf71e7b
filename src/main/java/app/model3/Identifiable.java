/*
 * Declares an id of unconstrained Object type together with a String name.
 */
package app.model3;

public interface Identifiable {
    Object getId();

    String getName();
}

/*
 * Declares a single int type code for implementers.
 */
package app.model3;

public interface Typed {
    int getType();
}

/*
 * Declares no members, so it works only as a type tag.
 */
package app.marker;

public interface Marker {
}

package app.callback;

/**
 * Declares no members, so implementing it adds nothing to a class.
 */
public interface SdkTag {
    // Marker interface
}

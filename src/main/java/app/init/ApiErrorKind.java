package app.init;

/** The kind of state change an activity tracker hands on. */
public enum ApiErrorKind {
    /** An activity came to the front. */
    MODE_M
}

package app.main.base.runtime.lifecycle;

/** Where a tracked state change happened. */
public enum AdMode {
    /** In one of the program's activities. */
    mode
}

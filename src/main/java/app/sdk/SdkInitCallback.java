package app.sdk;

/** Where an SDK initializer reports its outcome (written from its caller, app.callback.SdkInitializer, which names no step of it). */
public interface SdkInitCallback {
}

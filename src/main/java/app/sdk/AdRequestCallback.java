package app.sdk;

/** The callback the host's request handler (app.callback.AdRequestHandler.requestAd) answers a request through; the host hands it in with the handler. */
public interface AdRequestCallback {
}

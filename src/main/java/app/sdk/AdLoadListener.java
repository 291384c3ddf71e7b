package app.sdk;

/** The listener the host's request handler (app.callback.AdRequestHandler.loadAd) answers a load through; the host hands it in with the handler. */
public interface AdLoadListener {
}

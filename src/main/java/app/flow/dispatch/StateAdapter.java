/*
 * Dispatcher subclass that gives empty bodies to the optional callbacks, including host-ready and
 * click. A concrete subclass then only has to implement onClose and onReset, the two left
 * abstract.
 */
package app.flow.dispatch;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/**
 * Dispatcher with empty defaults for the optional callbacks.
 */
public abstract class StateAdapter extends StateDispatcher {
    public void onStart(AdRequest param) {
    }

    public void onHostReady(AdRequest param, ActivityHost host) {
    }

    public void onLoad(AdRequest param) {
    }

    public void onResult(AdRequest param) {
    }

    public void onComplete(AdRequest param) {
    }

    public abstract void onClose(AdRequest param);

    public void onClick(AdRequest param) {
    }

    public abstract void onReset(AdRequest param);
}

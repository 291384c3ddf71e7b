/*
 * Dispatcher variant that declares all six lifecycle callbacks abstract, so every concrete
 * subclass must implement each one.
 */
package app.flow.dispatch;

import ads.bridge.AdRequest;

public abstract class StateListener extends StateDispatcher {

    public abstract void onStart(AdRequest param);

    public abstract void onLoad(AdRequest param);

    public abstract void onResult(AdRequest param);

    public abstract void onComplete(AdRequest param);

    public abstract void onClose(AdRequest param);

    public abstract void onReset(AdRequest param);

}

/*
 * Declares the two abstract entry points a reward-video agent implements, each taking the ad
 * request it acts on.
 */
package app.flow.dispatch;

import ads.bridge.AdRequest;

/** The reward-video agent of an ad adapter (written from its caller, {@link ads.bridge.AdAdapter}). */
public abstract class NativeEventHandler extends FormatAgent {

    public abstract void open(AdRequest param);

    public abstract void show(AdRequest param);
}

/*
 * Gives every loader step an empty body, so a format's subclass overrides only the steps it has,
 * and a call to any other step does nothing.
 */
package ads.channel.nativead;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/**
 * A CSJ format's loader: the adapter loads, shows, closes and lets go of its requests through these
 * steps; a format that has no such step keeps it empty.
 */
public class PlaceholderHolder {
    public void loadAd(AdRequest request) {
    }

    public void showAd(AdRequest request, ActivityHost host) {
    }

    public void closeAd(AdRequest request) {
    }

    public void releaseAd(AdRequest request) {
    }

    public void removeAd(AdRequest request) {
    }

    public void discardAd(AdRequest request) {
    }

    public void initAdSize() {
    }
}

package app.ads.core.model;

import ads.bridge.AdRequest;

/** A loaded ad the host keeps for a request (written from its callers, AdManager2 and AdRequest): the request and the network's ad object. */
public class AdConfig {
    private final AdRequest record;
    private final Object ad;

    public AdConfig(AdRequest record, Object ad) {
        this.record = record;
        this.ad = ad;
    }

    public AdRequest getRecord() {
        return record;
    }

    public Object getAd() {
        return ad;
    }
}

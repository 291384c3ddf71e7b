package ksads.adapter.agent.core;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/** Stand-in for one of the Kuaishou network's format agents (the network's SDK and adapter library are served by no registry; an ad service is not rebuilt): every load answers "no ad" through the request, so none is ever shown. */
public class KsPlaqueVideoAgent {
    public void loadAd(AdRequest request) {
        request.onLoadFailed("", "no ad service here");
    }

    public void openAd(AdRequest request, ActivityHost host) {
        request.onOpenFail("", "no ad loaded");
    }

    public void closeAd(AdRequest request) {
        request.onClose();
    }

    public void clearTimeOut(AdRequest request) {
    }
}

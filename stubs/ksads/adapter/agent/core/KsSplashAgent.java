package ksads.adapter.agent.core;

import ads.bridge.ActivityHost;
import ads.bridge.AdRequest;

/** Stand-in for one of the Kuaishou network's format agents (the network's SDK and adapter library are served by no registry; an ad service is not rebuilt): every load answers "no ad" through the request, so none is ever shown. */
public class KsSplashAgent {
    private static KsSplashAgent instance;

    public static KsSplashAgent getInstance() {
        if (instance == null) {
            instance = new KsSplashAgent();
        }
        return instance;
    }

    /** A launch splash: with no ad there is nothing to show. */
    public void showSplash(String placement, String channel, String model) {
    }

    public void loadAd(AdRequest request) {
        request.onLoadFailed("", "no ad service here");
    }

    public void openAd(AdRequest request, ActivityHost host) {
        request.onOpenFail("", "no ad loaded");
    }

    public void clearTimeOut(AdRequest request) {
    }
}

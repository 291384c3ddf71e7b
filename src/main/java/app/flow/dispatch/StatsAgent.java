/*
 * Abstract hooks a statistics agent implements, called with the ad request on request, show and
 * click.
 */
package app.flow.dispatch;

import ads.bridge.AdRequest;

/**
 * 数据统计
 */

public abstract class StatsAgent extends FormatAgent {

    public abstract void onRequest(AdRequest position);
    public abstract void onShow(AdRequest position);
    public abstract void onClick(AdRequest position);
}

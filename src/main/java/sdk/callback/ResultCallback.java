/*
 * Single-method callback that hands one AdResult object to the implementer.
 */
package sdk.callback;

import sdk.core.ads.base.api.listener.AdResult;

public interface ResultCallback {
    void onResult(AdResult result);
}

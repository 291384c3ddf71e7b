package app.ad.render;

import app.logging.tagged.TaggedLogger;
import app.ads.view.ViewHost;
import app.ads.sdk.logger.results.types.model.AdSource;

/**
 * Handles an {@link AdSource} request.
 */
public interface AdRequestHandler {
    /**
     * Request an ad from the given info.
     *
     * @param info info of the ad to be requested.
     * @param view host for this ad.
     * @param logger logger for this ad.
     * @return the handler's result.
     */
    boolean handle(final AdSource info, final ViewHost view, final TaggedLogger logger);

    /**
     * Nothing in this interface ties close to a prior handle call or limits how often it is
     * called.
     */
    void close();
}

/*
 * Ignores the passed Context and returns a new FeatureFragment on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class FeatureFragmentFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.modules.feature.FeatureFragment();
    }
}

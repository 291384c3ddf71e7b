/*
 * Ignores the passed Context and returns a new FunctionTabOne on each create call.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class FunctionTabOneFactory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new app.databinding.mapper5.FunctionTabOne();
    }
}

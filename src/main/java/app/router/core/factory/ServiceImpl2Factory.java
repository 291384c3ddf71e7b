/*
 * Ignores the passed Context and returns a new ServiceImpl2 instance, named by its fully qualified
 * path.
 */
package app.router.core.factory;

import android.content.Context;
import app.routing.ContextFactory;

public class ServiceImpl2Factory implements ContextFactory {
    @Override
    public Object create(Context context) {
        return new illlIl1LiiIL.ii1ILL1ILI.illlIl1LiiIL.i11i1Llil.ServiceImpl2();
    }
}

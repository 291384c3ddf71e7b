/*
 * Declares a setup hook that receives the Application object to initialize against.
 */
package app.core.base.setup.lifecycle;

import android.app.Application;

public interface AppInitializer {
    void initialize(Application application);
}

/*
 * Declares a module setup step that takes the Application and returns a boolean.
 */
package analytics.events;

import android.app.Application;

public abstract class ModuleInitializer {
    public abstract boolean initialize(Application app);
}

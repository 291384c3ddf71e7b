/*
 * An abstract startup task with public started and initialized flags and two Context hooks;
 * nothing here sets the flags or fixes the order of the calls.
 */
package app.sdk.lifecycle;

import android.content.Context;

public abstract class InitTask {
    public boolean started;
    public boolean initialized;
    public abstract void onStart(Context context);
    public abstract void onInit(Context context);
}

/*
 * Declares setState for an int, and observe, which registers a Kotlin callback taking an Integer
 * for a LifecycleOwner.
 */
package app.binding.layouts.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LifecycleListener {
    void observe(LifecycleOwner owner, Function1<? super Integer, Unit> callback);
    void setState(int state);
}

/*
 * Lifecycle owner that also hands out a typed loader factory.
 */
package app.core.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import app.core.loader.LoaderTypes;

public interface LifecycleProvider extends LifecycleOwner {

    <V> LoaderTypes.LoaderFactory<V> getLoaderFactory();
}

package app.core.lifecycle;

import androidx.lifecycle.Lifecycle;

import app.core.loader.LoaderTypes;

public interface LifecycleProvider {
    Lifecycle getLifecycle();

    <V> LoaderTypes.LoaderFactory<V> getLoaderFactory();
}

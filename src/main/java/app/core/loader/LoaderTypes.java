/*
 * A Binder records every lifecycle event of its owner. The transformers it builds cut an upstream
 * stream off at the first ON_DESTROY.
 */
package app.core.loader;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/** Binds an Rx stream to a page's lifecycle: the stream ends when its owner is destroyed. */
public final class LoaderTypes {
    private LoaderTypes() {
    }

    public interface LoaderFactory<V> extends ObservableTransformer<V, V> {
    }

    public static final class Binder {
        /**
         * A BehaviorSubject replays the latest event to each new subscriber. The destroyed filter
         * therefore fires at once for a stream that subscribes after ON_DESTROY has been recorded.
         */
        private final BehaviorSubject<Lifecycle.Event> events = BehaviorSubject.create();

        public Binder(LifecycleOwner owner) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> events.onNext(event));
        }

        public <V> LoaderFactory<V> loaderFactory() {
            Observable<Lifecycle.Event> destroyed = events.filter(event -> event == Lifecycle.Event.ON_DESTROY);
            return upstream -> upstream.takeUntil(destroyed);
        }
    }
}

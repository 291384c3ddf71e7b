/*
 * Extends LiveData so that an observer hears only values set after it subscribed. setValue bumps
 * an atomic version counter before dispatch. observe and observeForever wrap each observer with
 * the version current at subscription. The wrapper forwards a value only when the counter has
 * passed that mark and the value is non-null or allowNull is set. removeObserver depends on
 * wrapper equality to find the registered wrapper.
 */
package app.databinding.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class VersionedLiveData<T> extends LiveData<T> {
    /**
     * Starts at -1, so an observer added before any setValue has mark -1, and the first set value
     * (version 0) passes.
     */
    public final AtomicInteger version = new AtomicInteger(-1);
    /**
     * False by default, so null values are dropped without notice.
     */
    public boolean allowNull;

    /**
     * 包装观察者
     *
     * @param observer     被包装的观察者
     * @param startVersion 观察者开始时的版本
     */
    public final ObserverWrapper wrapObserver(@NonNull Observer<? super T> observer, int startVersion) {
        return new ObserverWrapper(observer, startVersion);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrapObserver(observer, this.version.get()));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, this.version.get()));
    }

    @Override
    public void postValue(T value) {
        // Adds nothing here; LiveData delivers posted values through setValue, where the version
        // is bumped.
        super.postValue(value);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        if (observer.getClass().isAssignableFrom(ObserverWrapper.class)) {
            super.removeObserver(observer);
        } else {
            // A new wrapper with mark -1 equals the registered one because equals compares only
            // the inner observer.
            super.removeObserver(wrapObserver(observer, -1));
        }
    }

    @Override
    public void setValue(T value) {
        version.getAndIncrement();
        super.setValue(value);
    }

    public class ObserverWrapper implements Observer<T> {
        public final Observer<? super T> observer;
        public int lastVersion = -1;

        public ObserverWrapper(@NonNull Observer<? super T> observer, int version) {
            this.observer = observer;
            this.lastVersion = version;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ObserverWrapper.class != o.getClass()) return false;
            ObserverWrapper other = (ObserverWrapper) o;
            return Objects.equals(observer, other.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public void onChanged(T t) {
            // lastVersion is never advanced, so after one newer value every later dispatch passes.
            // E.g. subscribe at version 2: the replayed value at 2 is skipped, and a set to 3 is
            // delivered.
            if (version.get() > this.lastVersion) {
                if (t != null || VersionedLiveData.this.allowNull) {
                    observer.onChanged(t);
                }
            }
        }
    }
}

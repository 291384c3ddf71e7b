/*
 * Contract for an object that supplies a Fragment, streams fragments as an Observable, and
 * supports refresh, lifecycle binding and destruction.
 */
package app.core.base.service.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;

public interface FragmentHost {

    Observable<Fragment> observeFragments();

    void refresh();

    void destroy();

    void bindLifecycle(LifecycleOwner owner);

    Fragment getFragment();

}

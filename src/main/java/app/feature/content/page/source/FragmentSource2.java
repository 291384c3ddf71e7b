/*
 * Exposes a single stream of Fragment instances for subscribers.
 */
package app.feature.content.page.source;

import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;

public interface FragmentSource2 {
    Observable<Fragment> observeFragments();
}

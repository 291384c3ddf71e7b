/*
 * ARouter provider for timing: it suspends to fetch a duration, updates a range, registers time
 * listeners and exposes an enabled LiveData.
 */
package app.module.base.web.service;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.coroutines.Continuation;

public interface BoostController extends IProvider {

    /**
     * This is the Java shape of a Kotlin suspend function that yields a Long through the
     * Continuation.
     */
    Object fetchDuration(Continuation<? super Long> $completion);

    void updateRange(int start,int end);

    void addTimeListener(TimeListener listener);
    MutableLiveData<Boolean> getEnabledLiveData();

}

/*
 * Builds countdown and tick streams from RxJava intervals in a unit the caller picks, passing each
 * through a transformer from a lazily created Binder bound to the lifecycle owner.
 */
package app.screen.timer

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import app.core.loader.LoaderTypes.Binder
class CountdownTimer(private val lifecycleOwner: LifecycleOwner) {

    private val tickHandler by lazy { Binder(lifecycleOwner) }

    /**
     * Counts down to zero on the main thread: for time 3, interval values 0 to 3 map to 3, 2, 1,
     * 0, and onComplete fires with onNext on 0.
     */
    fun startCountdown(
        time: Long,
        unit: TimeUnit,
        onNext: Consumer<Long>? = null,
        onComplete: Consumer<Long>? = null
    ): Disposable =
        Observable.interval(0, 1, unit)
            .take(time + 1)
            .map { time - it }
            .compose(tickTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    onNext?.accept(it)
                    if (it == 0L) onComplete?.accept(it)
                }
            )

    /**
     * Emits 0 up to ticks minus 1 in ascending order and sets no subscribe or observe scheduler
     * itself.
     */
    fun tickObservable(unit: TimeUnit, ticks: Long): Observable<Long> =
        Observable.interval(0, 1, unit)
            .take(ticks)
            .compose(tickTransformer())

    private fun <T : Any> tickTransformer() = tickHandler.loaderFactory<T>()
}

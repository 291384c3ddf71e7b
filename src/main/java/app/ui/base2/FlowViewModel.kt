/*
 * Exposes a shared `mode` LiveData that tracks loading, idle and error states while subclasses run
 * suspend work. The work can run as a Flow turned into LiveData, as a LiveData builder, or as a
 * coroutine in viewModelScope. Each path sets LoadingState before the work, IdleState after
 * success and ErrorState with the exception message on failure. RxJava disposables added through
 * addDisposable are disposed when the ViewModel is cleared.
 */
package app.ui.base2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.log2.Logger2

import app.util.codec.StringDecoder

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

open class FlowViewModel : ViewModel() {
    /**
     * Holds every non-null Disposable passed to addDisposable until onCleared clears it.
     */
    private val position = CompositeDisposable()
    val mode = MutableLiveData<LoadingViewMode>()

    fun <T : Any> flowLiveData(
        context: CoroutineContext = Dispatchers.Default,
        handlerData: suspend () -> T
    ): LiveData<T> = flow { emit(handlerData.invoke()) }
        .flowOn(context)
        .onStart {
            // flowOn moves only the upstream emit to `context`, so onStart, onCompletion and catch
            // run on the collecting LiveData's thread, where setting `value` directly is allowed.
            mode.value = LoadingState
        }.onCompletion {
            mode.value = IdleState
        }.catch {
            // On failure onCompletion runs first and sets IdleState, then catch sets ErrorState,
            // so a failed load ends in the error state.
            mode.value = ErrorState(it.message)
        }.asLiveData()


    fun <T> resultLiveData(handlerData: suspend () -> T): LiveData<T> {
        return liveData {
            // A failure inside handlerData is captured in `result`, so the emit below happens only
            // on success.
            val result = runCatching {
                mode.value = LoadingState
                handlerData()
            }
            result.onSuccess {
                this.emit(it)
                mode.value = IdleState
            }
            result.exceptionOrNull()?.run {
                mode.value = ErrorState(this.message)
            }
        }
    }

    /**
     * 启动后台任务
     * @param context CoroutineContext
     * @param onError ((Exception) -> Unit)?
     * @param block suspend CoroutineScope.() -> Unit
     */
    fun launchSafely(
        context: CoroutineContext = EmptyCoroutineContext,
        onError: ((Exception) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // `context` may be a background dispatcher, so the state updates below use postValue
        // rather than setting `value`.
        viewModelScope.launch(context) {
            try {
                mode.postValue(LoadingState)
                block()
                mode.postValue(IdleState)
            } catch (e: Exception) {
                // Cancellation leaves `mode` as it was, possibly still LoadingState, but onError
                // still receives the exception.
                if (e is CancellationException) {
                    onError?.invoke(e)
                } else {
                    mode.postValue(ErrorState(e.message))
                    onError?.invoke(e)
                }
            }
        }
    }

    fun <T> scopedLiveData(
        onError: ((Exception) -> Unit)? = null,
        block: suspend LiveDataScope<T>.() -> T
    ): LiveData<T> {
        return androidx.lifecycle.liveData {
            try {
                mode.value = LoadingState
                // If block throws, nothing is emitted and the catch decides the state.
                emit(block())
                mode.value = IdleState
            } catch (e: Exception) {
                if (e is CancellationException) {
                    onError?.invoke(e)
                } else {
                    mode.value = ErrorState(e.message)
                    onError?.invoke(e)
                }
            }
        }
    }


    /**
     * 将实现RxJava Disposable 接口的类放入集合中，在onCleared 中执行解除监听
     * @param dis Disposable 的实现类
     */
    fun addDisposable(dis: Disposable?) {
        dis ?: return
        position.add(dis)
    }


    public override fun onCleared() {
        super.onCleared()
        Logger2.logWarningText(
            this.javaClass.simpleName,
            StringDecoder.decodeString(byteArrayOf(), 161)
        )
        // Disposes every registered Disposable. Disposables added after this are held again, not
        // disposed at once.
        position.clear()
    }

}

/*
 * Lifecycle-aware ViewModel that supplies a Fragment for a module type and reports it to a
 * callback as a success or failure Resource. One decoded type takes a direct path through
 * AdManager. Any other type looks up a default tab with TabFragmentHelper, then awaits that tab's
 * Rx fragment stream inside the activity's lifecycleScope.
 */
package app.base.feature.fragment.module.loader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.config.autosize.Logger2.ads.AdManager
import app.sdk.core.base.Resource
import app.sdk.core.base.Consumer as ResultCallback
import app.common.codec.text.decode.decodeString
import app.core.main.ui.tab.TabFragmentHelper
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirstOrNull

class FragmentLoader : ViewModel() {
    companion object {
        @JvmField
        val TAG: String = NativeStringDecoder.decodeString(byteArrayOf(), 136)
    }

    /**
     * Answers at once on the caller's thread: AdManager builds the fragment from type 0 and a
     * decoded key, and a null result becomes a failure with a decoded message.
     */
    private fun deliverFragment(activity: androidx.fragment.app.FragmentActivity, moduleType: String, callback: ResultCallback<Resource<Fragment>>) {
        val fragment = AdManager.getInstance().createFragmentByType(0, decodeString(byteArrayOf(), 223))
        if (fragment != null) {
            callback.accept(Resource.success(fragment))
        } else {
            callback.accept(Resource.Factory.create(message = decodeString(byteArrayOf(), 207)))
        }
    }

    /**
     * Each outcome is folded into a Resource instead of being thrown, so the caller always
     * receives a value.
     */
    private suspend fun fetchFragment(activity: androidx.fragment.app.FragmentActivity, moduleType: String): Resource<Fragment> {
        return run {
            // No default tab for moduleType returns a failure before any observable is built.
            val tabData = TabFragmentHelper.findDefaultTabByType(moduleType)
                ?: return@run Resource.Factory.create(message = NativeStringDecoder.decodeString(byteArrayOf(), 235))

            val observable = TabFragmentHelper.createFragmentObservable(activity, tabData)
            try {
                // Null here means the stream completed without emitting; a stream error is
                // rethrown and caught below.
                val fragment = observable.awaitFirstOrNull()
                if (fragment != null) {
                    Resource.success(fragment)
                } else {
                    Resource.Factory.create(message = decodeString(byteArrayOf(), 99))
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Resource.Factory.create(message = NativeStringDecoder.decodeString(byteArrayOf(), 195))
            }
        } ?: Resource.Factory.create(message = NativeStringDecoder.decodeString(byteArrayOf(), 4))
    }

    fun requestFragment(activity: androidx.fragment.app.FragmentActivity, moduleType: String, callback: ResultCallback<Resource<Fragment>>) {
        if (moduleType == NativeStringDecoder.decodeString(byteArrayOf(), 183)) {
            deliverFragment(activity, moduleType, callback)
            return
        }

        // The callback runs on the main thread and is skipped if the scope is cancelled, for
        // example when the activity is destroyed first.
        activity.lifecycleScope.launch {
            val result = fetchFragment(activity, moduleType)
            callback.accept(result)
        }
    }
}

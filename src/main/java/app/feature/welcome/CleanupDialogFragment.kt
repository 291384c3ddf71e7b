/*
 * Shows a dialog that cannot be cancelled, with two paragraphs that can contain links and a
 * checkbox that the confirm button requires. Confirming sends an event, passes -1 to setModel,
 * writes the current time into SettingsStore and SyncPrefs, resets SdkFacade state and dismisses.
 * Cancelling sends a different event, passes -2 and dismisses. createBinding must run before
 * onActivityCreated and the click handlers, because both read the binding it assigns. Views found
 * by id are cached in a map that is cleared when the view is destroyed.
 */
package app.feature.welcome

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import app.util.codec.decodeString

import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

import app.module.common.service.route.SdkFacade
import app.ui.resources.AppResources
import app.core.callback.ScreenUtils2
import app.ui.binding.dialog.ViewCacheFragment
import app.feature.cache.common.MessageBridge
import app.feature.cache.common.SyncPrefs
import app.kvstore.SettingsStore
import app.feature.databinding.CleanupDialogBinding

import kotlin.math.roundToInt

class CleanupDialogFragment : ViewCacheFragment() {

    /**
     * Assigned only in createBinding, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding7: CleanupDialogBinding

    companion object {
        @JvmStatic
        fun create(): CleanupDialogFragment {
            // Callers always get an empty arguments Bundle, so nothing is read from arguments.
            return CleanupDialogFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance. The
     * lazy init calls requireActivity, which throws if the fragment is not attached on first
     * access.
     */
    private val viewModel: AgreementViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(AgreementViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding7 = CleanupDialogBinding.inflate(inflater, container, false)
        binding7.confirmButton.setOnClickListener { confirmClear() }
        binding7.cancelButton.setOnClickListener {
            MessageBridge.sendWithParams(
                decodeString(byteArrayOf(), 31),
                mapOf(decodeString(byteArrayOf(), 71) to NativeStringDecoder.decodeString(byteArrayOf(), 101))
            )
            setModel(-2)
            // Allowing state loss stops the dismiss from throwing after the activity has saved its
            // state.
            dismissAllowingStateLoss()
        }
        return binding7
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding7.setViewModel(viewModel)
        viewModel.loadAll()
        // Without LinkMovementMethod, link spans in the paragraph text would not respond to taps.
        binding7.firstParagraphView.movementMethod = LinkMovementMethod.getInstance()
        binding7.secondParagraphView.movementMethod = LinkMovementMethod.getInstance()
        MessageBridge.sendWithParams(
            decodeString(byteArrayOf(), 139),
            mapOf(NativeStringDecoder.decodeString(byteArrayOf(), 132) to NativeStringDecoder.decodeString(byteArrayOf(), 182))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getContentWidth(): Int {
        // For example, a screen width of 1080 gives 1080 × 0.86 = 928.8, which rounds to 929.
        return (ScreenUtils2.screenWidth * 0.86F).roundToInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons.
        isCancelable = false
    }

    private fun confirmClear() {
        // If the checkbox is unchecked, only a toast is shown and the dialog stays open.
        if (!binding7.agreeCheckBox.isChecked) {
            Toast.makeText(
                requireContext(),
                AppResources.getString(R.string.tor),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            performClear()
        }
    }

    private fun performClear() {
        MessageBridge.sendWithParams(
            NativeStringDecoder.decodeString(byteArrayOf(), 204),
            mapOf(decodeString(byteArrayOf(), 212) to NativeStringDecoder.decodeString(byteArrayOf(), 57))
        )
        setModel(-1)
        val timestamp = System.currentTimeMillis()
        // The same timestamp goes to both stores, so countB and the sync time match.
        SettingsStore.getLazy().countB = timestamp

        SyncPrefs.INSTANCE.setSyncTime(timestamp)
        SdkFacade.resetState()
        dismissAllowingStateLoss()
    }

    override fun clearViewCache() {
        viewCache37.clear()
    }
    val viewCache37 = mutableMapOf<Int, View>()

    override fun findCachedView(viewId: Int): View? {
        // The non-local return null leaves the method without caching a miss. A later call for the
        // same id tries the lookup again.
        return viewCache37.getOrPut(viewId) { getView()?.findViewById(viewId) ?: return null }

    }
}

/*
 * Shows an agreement dialog that the user cannot cancel, built from a data-binding layout and
 * backed by an AgreementViewModel shared with the host activity. createBinding inflates the layout
 * and wires the confirm and cancel buttons. onActivityCreated then binds the view model, loads its
 * data and fills two vertical lists, one of options and one of actions. Confirming needs the check
 * box: accept records the current time in two stores, resets the SdkFacade state and dismisses
 * with RESULT_OK, while cancel dismisses with -2. Each button press, and the dialog's setup, also
 * sends an event through MessageBridge.
 */
package app.feature.welcome

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.feature.cache.common.MessageBridge
import app.feature.cache.common.SyncPrefs
import app.core.collection.BaseListAdapter
import app.core.collection.BindingViewHolder
import app.ui.resources.AppResources
import app.core.callback.ScreenUtils2
import app.databinding.mapper.binding.BridgeItemBinding
import app.databinding.mapper.binding.DialogBinding
import app.databinding.mapper.binding.ServerItemBinding
import app.kvstore.SettingsStore
import app.module.common.service.route.SdkFacade
import app.ui.binding.dialog.ViewCacheFragment
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlin.math.roundToInt

class AgreementDialog : ViewCacheFragment() {

    /**
     * The view model is scoped to the activity, so everything in the same activity shares one
     * instance. It is created on first access, which requires the fragment to be attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(AgreementViewModel::class.java)
    }
    /**
     * Set in createBinding. onActivityCreated and validateAndAccept read it, so both must run
     * after the view is created.
     */
    private lateinit var dialogBinding: DialogBinding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        dialogBinding = DialogBinding.inflate(inflater, container, false)
        dialogBinding.confirmButton.setOnClickListener {
            // The confirm event is sent before the check box is tested, so it goes out even when
            // acceptance is refused.
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 131),
                mapOf(decodeString(byteArrayOf(), 129) to decodeString(byteArrayOf(), 99))
            )
            validateAndAccept()
        }

        dialogBinding.cancelButton.setOnClickListener {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 10),
                mapOf(NativeStringDecoder.decode(byteArrayOf(), 58) to decodeString(byteArrayOf(), 61))
            )
            // -2 is the result passed to setModel on cancel; it differs from the RESULT_OK that
            // accept sets.
            setModel(-2)
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
        return dialogBinding
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MessageBridge.sendWithParams(
            decodeString(byteArrayOf(), 166),
            mapOf(decodeString(byteArrayOf(), 26) to NativeStringDecoder.decode(byteArrayOf(), 59))
        )
        dialogBinding.setModel(viewModel)
        viewModel.loadAll()

        // LinkMovementMethod makes links in the message text respond to taps.
        dialogBinding.messageText.movementMethod = LinkMovementMethod.getInstance()

        // The tag array is empty, so actionInfos is empty and the action list shows no rows.
        val actionTags = arrayOf<String>()

        val actionInfos = actionTags.map { MenuItemFactory.createItem(it) }

        val dataList = OptionProvider.getOptions()
        dialogBinding.optionRecycler.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // The adapter gets a new mutable copy of the options, so changes made through it do not
        // touch the list that OptionProvider returned.
        dialogBinding.optionRecycler.adapter = OptionAdapter(requireContext(), dataList.toMutableList())

        dialogBinding.actionRecycler.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        dialogBinding.actionRecycler.adapter = ActionAdapter(requireContext(), actionInfos.toMutableList())
    }

    private fun validateAndAccept() {
        // With the box unchecked, a short toast is shown and the dialog stays open; nothing is
        // stored.
        if (!dialogBinding.checkBox.isChecked) {
            Toast.makeText(requireContext(), AppResources.getString(R.string.tor), Toast.LENGTH_SHORT).show()
            return
        }
        accept()
    }

    private fun accept() {
        setModel(Activity.RESULT_OK)
        // One timestamp is written to both stores, so they hold the same value.
        val currentTimeMillis = System.currentTimeMillis()
        SettingsStore.getLazy().countB = currentTimeMillis
        SyncPrefs.INSTANCE.setSyncTime(currentTimeMillis)
        SdkFacade.resetState()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside cannot close the dialog, so it closes only through the two
        // buttons.
        isCancelable = false
    }

    override fun getContentWidth(): Int {
        // For example, a screen 1080 px wide gives 1080 × 0.86 = 928.8, which rounds to 929.
        return (ScreenUtils2.screenWidth * 0.86f).roundToInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance():AgreementDialog {
            val args= Bundle()
            val fragment = AgreementDialog()
            fragment.arguments = args
            return fragment
        }
    }

    class ActionViewHolder(view: BridgeItemBinding)
        : BindingViewHolder<ActionInfo,BridgeItemBinding>(view) {

        /**
         * executePendingBindings applies the item at once, so a recycled row does not show the
         * previous item for a frame.
         */
        override fun bind(item: ActionInfo, position: Int) {
            binding.setItem(item)
            binding.executePendingBindings()
        }

    }

    class ActionAdapter(context: Context, data: MutableList<ActionInfo>) :
        BaseListAdapter<ActionViewHolder,ActionInfo>(context, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
            val binding = BridgeItemBinding.inflate(inflater, parent, false)
            return ActionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
            val item = getItem(position)
            // A row whose getItem returns null keeps whatever it showed before.
            item?.let {
                holder.bind(item,position)
            }
        }
    }

    class OptionViewHolder(view: ServerItemBinding)
        : BindingViewHolder<OptionItem, ServerItemBinding>(view) {

        override fun bind(item: OptionItem, position: Int) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class OptionAdapter(context: Context, data: MutableList<OptionItem>) :
        BaseListAdapter<OptionViewHolder,OptionItem>(context, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val binding = ServerItemBinding.inflate(inflater, parent, false)
            return OptionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            getItem(position)?.let {
                holder.bind(it,position)
            }
        }

    }

}

/*
 * A welcome dialog that shows two read-only lists, a link text and start and cancel buttons, and
 * records the user's choice as a result code. createBinding inflates the layout and wires the
 * buttons. onActivityCreated then binds the activity-scoped AgreementViewModel, loads its data and
 * fills both RecyclerViews. Start plays an animation and confirms after 500 ms, which sets
 * Activity.RESULT_OK, stores the current time in two preference stores, resets SdkFacade and
 * dismisses. Cancel sets -2 and dismisses at once. The binding field is assigned in createBinding,
 * so that must run before onActivityCreated or any button handler.
 */
package app.feature.welcome

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.module.common.service.route.SdkFacade
import app.feature.cache.common.MessageBridge
import app.feature.cache.common.SyncPrefs
import app.core.callback.ScreenUtils2
import app.core.collection.BaseListAdapter
import app.core.collection.BindingViewHolder
import app.databinding.mapper.binding.BridgeItemBinding
import app.databinding.mapper.binding.FragmentWelcomeBinding
import app.databinding.mapper.binding.ServerItemBinding
import app.kvstore.SettingsStore
import app.ui.binding.dialog.ViewCacheFragment
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class WelcomeDialogFragment : ViewCacheFragment() {
    /**
     * Scoped to the activity, so fragments of the same activity asking the provider for this class
     * share one instance. NewInstanceFactory needs a no-argument constructor. It is created on
     * first access in onActivityCreated.
     */
    private val viewModel: AgreementViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(AgreementViewModel::class.java)
    }

    /**
     * Reading this before createBinding assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWelcomeBinding

    /**
     * The dialog width is 86% of the screen, rounded. For example, 1080 px gives 928.8, which
     * rounds to 929.
     */
    override fun getContentWidth(): Int = (ScreenUtils2.screenWidth * 0.86f).roundToInt()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)

        // The message is sent right away, but the result is set only after the animation delay in
        // startAnimation.
        binding.startButton.setOnClickListener {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 184),
                mapOf(NativeStringDecoder.decode(byteArrayOf(), 105) to decodeString(byteArrayOf(), 95))
            )
            startAnimation()
        }

        binding.cancelButton.setOnClickListener {
            MessageBridge.sendWithParams(
                NativeStringDecoder.decode(byteArrayOf(), 68),
                mapOf(NativeStringDecoder.decode(byteArrayOf(), 95) to decodeString(byteArrayOf(), 204))
            )
            // This result code differs from Activity.RESULT_OK (-1), which confirm sets, so the
            // caller can tell cancel from start.
            setModel(-2)
            dismissAllowingStateLoss()
        }

        return binding
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MessageBridge.sendWithParams(
            decodeString(byteArrayOf(), 135),
            mapOf(NativeStringDecoder.decode(byteArrayOf(), 221) to NativeStringDecoder.decode(byteArrayOf(), 240))
        )
        binding.viewModel = viewModel
        viewModel.loadAll()

        binding.linkText.movementMethod = LinkMovementMethod.getInstance()

        val labels = arrayOf(NativeStringDecoder.decodeString(byteArrayOf(), 135), NativeStringDecoder.decodeString(byteArrayOf(), 119), NativeStringDecoder.decodeString(byteArrayOf(), 134))
        // The range 0 until 2 reads only labels[0] and labels[1], so exactly two menu items are
        // built.
        val menuItems = (0 until 2).map { index ->
            MenuItemFactory.createItem(labels[index])
        }

        val options = OptionProvider.getOptions()

        val menuAdapter = AdEvent(requireContext(), menuItems.toMutableList())

        val optionAdapter = AdInfo2(requireContext(), options.toMutableList())


        // Options go to firstList and menu items to secondList, the opposite of the order in which
        // the adapters were created.
        binding.firstList.run {
            layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            adapter = optionAdapter
        }
        binding.secondList.run {
            layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            adapter = menuAdapter
        }
    }

    private fun startAnimation() {
        // The coroutine runs on Main because playAnimation and dismissal touch views. delay
        // suspends without blocking, so the animation keeps drawing for 500 ms before confirm
        // runs.
        scope().launch(Dispatchers.Main) {
            binding.animationView.playAnimation()

            delay(500)
            confirm()
        }
    }

    /**
     * One timestamp is read once and written to both stores, so the two values always match.
     */
    private fun confirm() {
        setModel(Activity.RESULT_OK)
        val now = System.currentTimeMillis()
        SettingsStore.LOCAL_PREF.countB = now
        SyncPrefs.INSTANCE.setSyncTime(now)
        SdkFacade.resetState()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-cancelable dialog ignores back presses and outside touches, so only the two
        // buttons close it.
        setCancelable(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): WelcomeDialogFragment {
            val fragment = WelcomeDialogFragment()
            // The arguments bundle is empty; it is set so that arguments is non-null after
            // recreation.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }


    class ActivityLauncher(
        binding: BridgeItemBinding
    ) : BindingViewHolder<ActionInfo, BridgeItemBinding>(binding) {


        override fun bind(item: ActionInfo, position: Int) {
            binding.item = item
            // executePendingBindings applies the item now rather than on the next frame, so a
            // recycled row does not briefly show its previous item.
            binding.executePendingBindings()
        }
    }

    class AdInfo2(
        context: Context,
        data: MutableList<OptionItem>
    ) : BaseListAdapter<OptionHolder, OptionItem>(context, data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
            return OptionHolder(ServerItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            // When getItem returns null, the holder is not rebound and keeps whatever it showed
            // before.
            getItem(position)?.let {
                holder.bind(it,position)
            }
        }

    }

    class AdEvent(
        context: Context,
        data: MutableList<ActionInfo>
    ) : BaseListAdapter<ActivityLauncher, ActionInfo>(context, data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityLauncher {
            // Each row of the menu list inflates BridgeItemBinding without attaching it, because
            // RecyclerView attaches it itself.
            return ActivityLauncher(BridgeItemBinding.inflate(inflater, parent, false))
        }
        override fun onBindViewHolder(holder: ActivityLauncher, position: Int) {
            getItem(position)?.let {
                holder.bind(it,position)
            }
        }
    }

    class OptionHolder(
        binding: ServerItemBinding
    ) : BindingViewHolder<OptionItem, ServerItemBinding>(binding) {
        override fun bind(item: OptionItem, position: Int) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
}

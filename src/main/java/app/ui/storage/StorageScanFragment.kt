/*
 * Runs a storage scan screen as a set of numbered states held by CleanViewModel. The fragment
 * observes scanState, displayRows and toastMessage, and shows one panel per state. Entering state
 * 1 starts the access path: the fragment checks storage access and asks through a choice dialog
 * when access is missing. It then requests access as runtime permissions below API 30, or through
 * a settings screen from API 30 on, and calls scan once access is held. Taps on list rows and on
 * the footer label are passed to the view model to toggle, replace or delete entries.
 */
package app.ui.storage

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.permission.helper.PermissionHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import app.main.ui.base.BaseFragment
import app.binding.common.ext.ViewFlowHelper
import app.binding.base.holder.Logger2
import app.cache.memory.KeyValueStore
import app.ui.list.CheckListAdapter
import ui.choice.ChoiceDialogFragment
import app.ui.databinding3.ActivityHomeBaseBinding
import app.model.ItemInfo
import app.model.ProgressItem
import app.clean.viewmodel.CleanViewModel
import app.util.codec.text.decoder.decodeString
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class StorageScanFragment : BaseFragment<ActivityHomeBaseBinding, CleanViewModel>(R.layout.ekv) {

    companion object {
        init {
            NativeStringDecoder.decodeString(byteArrayOf(), 35)
        }
    }

    /**
     * Lazy, so the adapter is built on first use in initView and then reused for every list
     * update.
     */
    private val adapter by lazy { CheckListAdapter() }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started. Only requestStorageAccess launches it, and the settings screen's return
     * lands in onSettingsResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSettingsResult(result = it)
        }

    /**
     * Set only in initView when the stored entry exists. Pressing close or declining in the choice
     * dialog then also finishes the host activity.
     */
    private var shouldFinish = false

    override fun initView() {
        // Always starts in state 0. With a stored entry, the lines below move straight on to state
        // 1, which begins the permission check.
        viewModel.updateScanState(0)

        binding.recyclerListBinding.recyclerView.setHasFixedSize(true)
        binding.recyclerListBinding.recyclerView.isNestedScrollingEnabled = false
        // Keeps up to 200 off-screen row views bound. The fresh pool means recycled views are not
        // shared with any other list.
        binding.recyclerListBinding.recyclerView.setItemViewCacheSize(200)
        binding.recyclerListBinding.recyclerView.setRecycledViewPool(
            RecyclerView.RecycledViewPool()
        )

        binding.recyclerListBinding.recyclerView.adapter = adapter
        // Only taps on child views registered by the adapter arrive here, with the row position,
        // and onItemClicked dispatches them.
        adapter.setOnItemChildClickListener { mode: BaseQuickAdapter<*, *>, v: View, pos: Int ->
            onItemClicked(mode, v, pos)
        }

        // A stored entry means the screen starts right away and closes the activity when done.
        if (KeyValueStore.getInstance().get(NativeStringDecoder.decodeString(byteArrayOf(), 86)) != null) {
            shouldFinish = true
            viewModel.updateScanState(1)
        }
    }

    override fun initData() {
        // The observers use the fragment itself as lifecycle owner, so they receive updates while
        // the fragment is at least started.
        viewModel.scanState.observe(this) {
            updateStateViews(state = it)
        }

        viewModel.displayRows.observe(this) {
            onListChanged(dataList = it)
        }

        viewModel.toastMessage.observe(this) {
            showMessage(message = it)
        }
    }

    private fun showMessage(message: String) {
        ViewFlowHelper.showToast(message)
    }

    override fun initListener() {
        binding.headerBarBinding.titleView.setOnClickListener {
            onExpandClicked(it)
        }

        binding.recyclerListBinding.actionLabel.setOnClickListener {
            onRescanClicked(it)
        }

        binding.constraintTextBinding.text.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        // State 5 shows the header panel again and cancels the second animation.
        viewModel.updateScanState(5)
        if (shouldFinish) {
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): CleanViewModel {
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity.
        return ViewModelProvider(this)[CleanViewModel::class.java]
    }

    private fun onExpandClicked(view: View) {
        viewModel.updateScanState(1)
    }

    // Each state shows its own panel; states 0 and 5 share the header panel.
    private fun updateStateViews(state: Int?) {
        binding.headerBarBinding.root.visibility =
            if (state == 0 || state == 5) View.VISIBLE else View.GONE
        binding.listItemBinding.root.visibility =
            if (state == 1) View.VISIBLE else View.GONE
        binding.recyclerListBinding.root.visibility =
            if (state == 2) View.VISIBLE else View.GONE
        binding.lottieBinding.root.visibility =
            if (state == 3) View.VISIBLE else View.GONE
        binding.constraintTextBinding.root.visibility =
            if (state == 4) View.VISIBLE else View.GONE

        // For example, state 1 shows only the listItem panel, checks access (which may call scan
        // at once) and starts its animation. State 4 only changes visibility. This fragment itself
        // only passes 0, 1 and 5.
        when (state) {
            0 -> binding.headerBarBinding.titleView.text = NativeStringDecoder.decodeString(byteArrayOf(), 200)
            1 -> {
                checkStoragePermission()
                binding.listItemBinding.animationView.playAnimation()
            }
            2 -> binding.listItemBinding.animationView.cancelAnimation()
            3 -> binding.lottieBinding.lottieView.playAnimation()
            5 -> binding.lottieBinding.lottieView.cancelAnimation()
        }
    }

    fun checkStoragePermission() {
        // Below API 30 this checks the runtime permission named by the decoded string. From API 30
        // on it requires all-files access instead.
        if (Build.VERSION.SDK_INT < 30) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), decodeString(byteArrayOf(), 28)
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission()
            } else {
                viewModel.scan()
            }
        } else if (!Environment.isExternalStorageManager()) {
            requestPermission()
        } else {
            viewModel.scan()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPermission() {
        // The dialog's result stream is subscribed without keeping the subscription, which is why
        // the lint check is suppressed.
        ChoiceDialogFragment().showForResult(childFragmentManager, "")
            .subscribe { result ->
                onStatePermissionResult(position = result)
            }
    }

    private fun onStatePermissionResult(position: Int?) {
        // Only a result of 1 continues to the real request. Any other value, including null, ends
        // in state 5.
        if (position == 1) {
            requestStorageAccess()
        } else {
            viewModel.updateScanState(5)
            if (shouldFinish) {
                requireActivity().finish()
            }
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        val data = result.data
        val resultCode = result.resultCode
        // Access is decided by checking again, not by resultCode, which is only logged. A denial
        // sets state 5 but does not finish the activity, even when shouldFinish is true.
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            viewModel.scan()
        } else {
            viewModel.updateScanState(5)
        }
        Logger2.logWarning(data.toString() + decodeString(byteArrayOf(), 178) + resultCode)
    }

    @SuppressLint("CheckResult")
    fun requestStorageAccess() {
        if (Build.VERSION.SDK_INT < 30) {
            // Requests both decoded permissions together and receives one boolean for the whole
            // request.
            PermissionHelper(this)
                .request(
                    decodeString(byteArrayOf(), 139),
                    decodeString(byteArrayOf(), 244)
                )
                .subscribe {
                    onStoragePermissionResult(position = it)
                }
        } else if (!Environment.isExternalStorageManager()) {
            // The action and the URI prefix come from decoded strings, with this app's package
            // name appended. The launch goes through permissionLauncher, so the result arrives in
            // onSettingsResult.
            val intent = Intent(NativeStringDecoder.decodeString(byteArrayOf(), 186))
            intent.data = Uri.parse(decodeString(byteArrayOf(), 210) + requireActivity().packageName)
            permissionLauncher.launch(intent)
        } else {
            viewModel.scan()
        }
    }

    private fun onStoragePermissionResult(position: Boolean) {
        if (position) {
            viewModel.scan()
        } else {
            viewModel.updateScanState(5)
        }
    }

    private fun onListChanged(dataList: List<MultiItemEntity>) {
        // Replaces the adapter's whole list with the new rows instead of applying changes row by
        // row.
        adapter.setList(dataList)
    }

    private fun onRescanClicked(view: View) {
        // The footer label deletes the currently selected entries through the view model.
        viewModel.deleteSelected()
    }

    private fun onItemClicked(
        mode: BaseQuickAdapter<*, *>,
        view: View,
        pos: Int
    ) {
        // The id of the tapped child view decides the action, and the row at pos is cast to the
        // type that action needs. A row of another type at that position would throw
        // ClassCastException.
        if (view.id == R.id.pi9) {
            viewModel.replaceGroup(mode.data[pos] as ProgressItem)
        } else if (view.id == R.id.suc) {
            viewModel.toggleItem(mode.data[pos] as ItemInfo)
        } else if (view.id == R.id.tlt) {
            viewModel.toggleGroup(mode.data[pos] as ProgressItem)
        }
    }
}

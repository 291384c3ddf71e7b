/*
 * Shows the free external storage and a chart of storage use by file category. Whether the screen
 * can do this depends on storage access, which is checked differently by Android version: on
 * Android 11 (R) and later it needs all-files access through Environment.isExternalStorageManager,
 * and on earlier versions it needs two runtime permissions checked through PermissionHelper. The
 * grant button opens the storage directory when access is already held; otherwise it asks for
 * access through a choice dialog and then a settings screen or a runtime request. Once access is
 * confirmed on first resume, the view model starts observing, and each category list that
 * FileCategories publishes is summed into megabyte totals for the chart. A lifecycle listener from
 * ServiceLocator triggers rescans, and destroying the fragment cancels FileScanner.
 */
package app.databinding6

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.common.ext.ViewFlowHelper
import app.main.ui.base.BaseFragment
import app.bridge.ServiceLocator
import app.binding.base.holder.AppHolder
import app.binding.base.holder.Logger2
import app.binding.layouts.lifecycle.LifecycleListener
import app.databinding.ui.adapter.DividerAdapter
import app.databinding6.StorageCleanBinding
import ui.choice.ChoiceDialogFragment
import app.storage.files.Descriptor
import app.config.lists.FileCategories
import app.config.lists.FileScanner
import app.config.lists.storage.StorageInfo
import app.main.files.ui.ScanViewModel
import app.databinding.core.SpannableBuilder
import app.permission.helper.PermissionHelper
import app.strings.codec.internal.decoder.TextDecoder
import com.dlsj.phonehelper.R
import app.util.codec.StringDecoder

/**
 * 剩余存储
 */
class StorageCleanFragment : BaseFragment<StorageCleanBinding, ScanViewModel>(R.layout.ja5) {
    /**
     * Receives the result of the settings screen. The result code only gets logged, and the
     * directory opens only if all-files access is now held on R or later, so coming back without
     * granting does nothing else.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            val data: Intent? = result.data
            val resultCode = result.resultCode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                openStorageDirectory()
            }
            Logger2.logWarning("${data}" + TextDecoder.decode(byteArrayOf(), 59) + resultCode)
        })

    // Chart segments; their sizes (in MB) are filled in once the scan delivers categories
    val storageItems = arrayListOf(
        Descriptor(0L, key = StringDecoder.decode(byteArrayOf(), 241), color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 142))),
        Descriptor(0L, key = TextDecoder.decode(byteArrayOf(), 219),   color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 141))),
        Descriptor(0L, key = StringDecoder.decode(byteArrayOf(), 58),  color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 232))),
        Descriptor(0L, key = StringDecoder.decode(byteArrayOf(), 148), color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 65))),
        Descriptor(0L, key = StringDecoder.decode(byteArrayOf(), 18),  color = Color.parseColor(StringDecoder.decode(byteArrayOf(), 139))),
    )

    /**
     * Created on first use in onFirstResume and then reused for the fragment's whole life.
     */
    val adapter by lazy {
        DividerAdapter()
    }

    @SuppressLint("CheckResult")
    fun requestStoragePermission() {
        val choiceFragment = ChoiceDialogFragment()
        // The returned subscription is not kept. Only a choice equal to 1 goes on to the settings
        // or permission step, and any other result does nothing.
        choiceFragment.showForResult(childFragmentManager, "").subscribe {
            if (it == 1) {
                openManageStorageSettings()
            }
        }
    }

    fun showStorageInfo(context: Context) {
        // Despite the variable name, this is the free space of the external storage directory, not
        // its capacity.
        val totalBytes = Environment.getExternalStorageDirectory().freeSpace
        val formatFileSize = Formatter.formatFileSize(context, totalBytes)
        val total = formatFileSize + TextDecoder.decode(byteArrayOf(), 177)
        val spanBuilder = binding.storageInfoText
        val sBuilder = SpannableBuilder()
        sBuilder.setText(total)
        // Only the part of the text that matches the formatted size is resized and bolded, and the
        // suffix keeps its default style.
        sBuilder.setAbsoluteSize(16, formatFileSize)
        sBuilder.applyStyle(Typeface.BOLD, formatFileSize)
        spanBuilder.text = sBuilder.build()
        return
    }

    override fun initView() {
        // Only the status text is filled here, because the chart numbers wait for scan results.
        refreshStorageInfo()
    }

    override fun onFirstResume() {
        // Runs before the adapter is attached, so the list first shows the descriptors with
        // offsets that may still be zero.
        loadStorageData()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        adapter.setList(storageItems)
        return
    }

    override fun initData() {
        // The observer is bound to this fragment's lifecycle, and an empty category list gives a
        // total of 0.
        FileCategories.categoriesLiveData.observe(this) { categories ->
            var total = 0L
            categories.forEach { category ->
                total += category.files.sumOf { it.length() }
            }
            // Integer division truncates, so 1,572,864,000 bytes gives 1500 MB, and anything under
            // 1 MB gives 0.
            val totalMB = total / 1024 / 1024
            Logger2.logWarning(TextDecoder.decode(byteArrayOf(), 134) + totalMB)
            binding.chart.setTotal(totalMB)

            // Descriptors are matched by category name. If a descriptor has no matching category,
            // it keeps its previous offset rather than being reset to zero, and if several
            // categories share a name, find picks the first one.
            storageItems.forEach { descriptor ->
                categories.find { it.name == descriptor.key }?.let { category ->
                    descriptor.offset = category.files.sumOf { it.length() } / 1024 / 1024
                }
                Logger2.logWarning(TextDecoder.decode(byteArrayOf(), 231) + descriptor.key + StringDecoder.decode(byteArrayOf(), 220) + descriptor.offset)
            }
            // The same storageItems list is changed in place and then passed to the chart.
            binding.chart.setData(storageItems)
            refreshStorageInfo()
        }

        // getService may return null, and in that case no rescan observer is registered.
        val listener = ServiceLocator.getService(LifecycleListener::class.java)
        listener?.observe(this) {
            viewModel.rescan()
        }
    }

    override fun initListener() {
        binding.grantButton.setOnClickListener {
            // On R and later the choice depends only on all-files access. Below R it depends on a
            // single runtime permission, while loadStorageData checks two.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    requestStoragePermission()
                } else {
                    openStorageDirectory()
                }
            } else if (ContextCompat.checkSelfPermission(
                    binding.grantButton.context,
                    TextDecoder.decode(byteArrayOf(), 96)
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestStoragePermission()
            } else {
                openStorageDirectory()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scan is cancelled when the fragment itself is destroyed, not when only its view is
        // destroyed.
        FileScanner.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun openStorageDirectory() {
        ViewFlowHelper.openWithParam(requireActivity(), TextDecoder.decode(byteArrayOf(), 40))
    }

    override fun createViewModel(): ScanViewModel {
        // Scoped to this fragment, so the same view model is returned for it while it lives.
        return ViewModelProvider(this).get(ScanViewModel::class.java)
    }

    fun loadStorageData() {
        // Observing starts only if access is already held. Because this runs only from
        // onFirstResume, access granted later does not start observing from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                viewModel.startObserving()
            }
        } else {
            val helper = PermissionHelper(this)
            val readGranted = helper.isGranted(StringDecoder.decode(byteArrayOf(), 13)) &&
                    helper.isGranted(StringDecoder.decode(byteArrayOf(), 125))
            if (readGranted) {
                viewModel.startObserving()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun openManageStorageSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // The URI is a fixed prefix plus this app's package name. The intent goes through
                // settingsLauncher so that the callback can recheck access when the user returns.
                val intent = Intent(StringDecoder.decode(byteArrayOf(), 250))
                intent.setData(Uri.parse(TextDecoder.decode(byteArrayOf(), 229) + requireActivity().getPackageName()))
                settingsLauncher.launch(intent)
            }
        } else {
            val helper = PermissionHelper(this)
            // Requests two runtime permissions and opens the directory only when the emitted value
            // is true. The subscription is not kept.
            helper.request(TextDecoder.decode(byteArrayOf(), 30), StringDecoder.decode(byteArrayOf(), 113)).subscribe {
                if (it) {
                    openStorageDirectory()
                }
            }
        }
    }

    fun refreshStorageInfo() {
        // Only forwards to updateStorageStatus.
        updateStorageStatus()
    }

    fun updateStorageStatus() {
        // Both version branches follow the same pattern. With access, the screen shows the free
        // space and a total-storage line, and without access both text views get fixed placeholder
        // texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showStorageInfo(AppHolder.application)
                // If getTotalStorage returns null, statusText keeps whatever it showed before.
                StorageInfo.getTotalStorage(AppHolder.application)?.let {
                    binding.statusText.text = TextDecoder.decode(byteArrayOf(), 178) + it
                }
            } else {
                binding.storageInfoText.text = TextDecoder.decode(byteArrayOf(), 28)
                binding.statusText.text = TextDecoder.decode(byteArrayOf(), 145)
            }
        } else {
            val helper = PermissionHelper(this)
            // Both permissions must be granted, and if either is missing the placeholders are
            // shown.
            val readGranted = helper.isGranted(StringDecoder.decode(byteArrayOf(), 99)) && helper.isGranted(StringDecoder.decode(byteArrayOf(), 134))
            if (readGranted) {
                showStorageInfo(AppHolder.application)
                StorageInfo.getTotalStorage(AppHolder.application)?.let {
                    binding.statusText.text = TextDecoder.decode(byteArrayOf(), 51) + it
                }
            } else {
                binding.storageInfoText.text = TextDecoder.decode(byteArrayOf(), 78)
                binding.statusText.text = StringDecoder.decode(byteArrayOf(), 41)
            }
        }
    }


}

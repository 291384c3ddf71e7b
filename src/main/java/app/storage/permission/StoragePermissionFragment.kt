/*
 * Hosts an embedded child page and two buttons, one of which opens storage after checking access.
 * On Android 11 and later that check is all-files access through
 * Environment.isExternalStorageManager, and below it is a runtime permission. When access is
 * missing, ChoiceDialogFragment asks first, and only a result of 1 leads to a request. That
 * request goes through the settings screen via settingsLauncher, or through PermissionHelper on
 * older versions. Once access is confirmed, openStoragePath opens the model registered under a
 * decoded key.
 */
package app.storage.permission

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.PageEventLog
import app.binding.base.holder.attachFragment
import app.main.ui.base.BaseFragment
import app.binding.common.ext.ViewFlowHelper
import app.ui.base.viewmodel.BaseViewModel
import app.binding.fragment.ui.ModelRegistry
import app.permission.helper.PermissionHelper
import app.ui.binding.layouts.KjLayoutBinding
import ui.choice.ChoiceDialogFragment
import app.util.codec.decodeString
import com.dlsj.phonehelper.R
import com.lorrinor.nativecodec.NativeStringDecoder

class StoragePermissionFragment : BaseFragment<KjLayoutBinding, BaseViewModel>(
    R.layout.kj3
) {


    override fun initView() {
        // The child page is attached with childFragmentManager into binding.container, so its
        // lifetime follows this fragment.
        val fragment = ModelRegistry.fragmentFor(decodeString(byteArrayOf(), 222))
        attachFragment(childFragmentManager, binding.container.id, fragment)

        binding.firstText.setOnClickListener(::onOpenClick)
        binding.secondText.setOnClickListener(::onGrantClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]

    }

    private fun onOpenClick(view: View) {
        // The safe calls mean nothing opens when no model is found or its name is null.
        ModelRegistry.findModel(NativeStringDecoder.decodeString(byteArrayOf(), 195))?.getName()
            ?.let {
                ViewFlowHelper.openWithParam(requireActivity(), it)
            }
    }

    private fun onGrantClick(view: View) {
        // API 30 is the point where broad storage access moved from a runtime permission to the
        // all-files setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showChoiceDialog()
            } else {
                openStoragePath()
            }
        } else {
            val has = ContextCompat.checkSelfPermission(
                binding.secondText.context,
                decodeString(byteArrayOf(), 106)
            )
            if (has != PackageManager.PERMISSION_GRANTED) {
                showChoiceDialog()
            } else {
                openStoragePath()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showChoiceDialog() {
        val dialog = ChoiceDialogFragment()
        // The subscription is not kept, so it is not cancelled with the view. Any result other
        // than 1 leaves access unchanged.
        dialog.showForResult(childFragmentManager, "").subscribe {
            if (it == 1) {
                requestStoragePermission()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Access is rechecked because it can change while the dialog is showing.
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(decodeString(byteArrayOf(), 255))
                // The package name is appended so the settings screen targets this app.
                intent.data = Uri.parse(decodeString(byteArrayOf(), 226) + requireActivity().packageName)
                settingsLauncher.launch(intent)
            }
        } else {
            PermissionHelper(this)
                .request(
                    NativeStringDecoder.decodeString(byteArrayOf(), 176),
                    decodeString(byteArrayOf(), 242)
                ).subscribe {
                    // A false result ends the flow without opening anything.
                    onPermissionResult(it)
                }
        }
    }

    private fun onPermissionResult(it: Boolean) {
        if (it) {
            openStoragePath()
        }
    }

    private fun openStoragePath() {
        ModelRegistry.findModel(NativeStringDecoder.decodeString(byteArrayOf(), 185))?.getName()
            ?.let {
                ViewFlowHelper.openWithParam(requireActivity(), it)
            }
    }

    /**
     * The launcher is created in a property initializer so registration happens at construction,
     * before the fragment starts, as the Activity Result API requires.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(it)
        }

    private fun onActivityResult(it: ActivityResult) {
        val data = it.data
        val result = it.resultCode
        // The decision rests on a fresh access check rather than the result code. Below API 30
        // nothing opens from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openStoragePath()
            }
        }
        // Both values are logged on every return. A null intent is written as the text "null".
        PageEventLog.log(data.toString() + decodeString(byteArrayOf(), 211) + result)
    }
}

/*
 * Forwards feature calls to AppBridge and keeps no state of its own. The only work it does itself
 * is showing the feature dialog.
 */
package app.tabs.helper

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.bridge.AppBridge
import app.databinding.tabs.dialog.FeatureDialog

import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * 功能路由助手
 *
 * 提供统一调用入口，转发给 AppBridge
 */
object RouterHelper {

    /**
     * 将 Activity 交给 AppBridge（需为 AppCompatActivity）
     */
    fun launchFeature(activity: FragmentActivity) {
        // Throws ClassCastException if the activity isn't an AppCompatActivity.
        AppBridge.setupActivity(activity as AppCompatActivity)
    }

    /**
     * 显示功能对话框
     */
    fun showFeatureDialog(fm: FragmentManager) {
        // Builds a new dialog on each call; nothing checks whether one is already showing under
        // this tag.
        FeatureDialog.newInstance()
            .show(fm, NativeStringDecoder.decode(byteArrayOf(), 208))
    }

    fun checkFeatureStatus() {
        AppBridge.startSync()
    }

    fun getFeatureKey(): String {
        // Read from AppBridge on each call, not stored here.
        return AppBridge.token
    }


    fun getVersionName(): String {
        return AppBridge.versionName
    }

    fun prepare(){
        AppBridge.prepare()
    }


    fun resetFeature() {
        AppBridge.resetFeature()
    }

    /**
     * 空实现
     */
    fun clearFeature() {
    }
}

package app.databinding.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lorrinor.nativecodec.NativeStringDecoder

object FragmentSwitcher {

    init {
        // 类加载时执行一次字符串解码
        NativeStringDecoder.decode(byteArrayOf(), 218)
    }

    /**
     * Fragment 切换（已添加则显示，否则替换容器内容），支持自定义动画
     *
     * @param fragmentManager FragmentManager
     * @param targetFragment  要显示的目标 Fragment 实例
     * @param containerId     Fragment 容器的 viewId
     * @param tag             fragment tag（未添加时 replace 使用，为空则不带 tag）
     * @param enterAnim       进入动画资源 ID（0 表示无动画）
     * @param exitAnim        退出动画资源 ID（0 表示无动画）
     */
    fun switchFragment(
        fragmentManager: FragmentManager,
        targetFragment: Fragment,
        containerId: Int,
        tag: String,
        enterAnim: Int,
        exitAnim: Int
    ) {
        val transaction = fragmentManager.beginTransaction()

        // 动画只作用于之后加入的操作，需先设置
        if (enterAnim != 0 && exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim)
        }

        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            if (tag.isEmpty()) {
                transaction.replace(containerId, targetFragment)
            } else {
                transaction.replace(containerId, targetFragment, tag)
            }
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * Fragment 简单显示/替换（不隐藏其他 Fragment，无动画）
     */
    fun showFragment(
        fragmentManager: FragmentManager,
        targetFragment: Fragment,
        containerId: Int,
        tag: String = ""
    ) {
        switchFragment(fragmentManager, targetFragment, containerId, tag, 0, 0)
    }
}

package app.base.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Fragment 导航器
 *
 * 统一的 Fragment 切换方式
 * - 如果 Fragment 已添加则 show，否则 replace
 * - 统一管理 Fragment 事务
 */
object FragmentNavigator {

    @JvmField
    val TAG: String = decodeString(byteArrayOf(), 33)
    
    /**
     * 显示 Fragment（如果已添加则 show，否则 replace）
     * @param fm FragmentManager
     * @param fragment 要显示的 Fragment
     * @param containerId 容器 ID
     * @param tag Fragment 标签（用于 replace）
     */
    fun showFragment(
        fm: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String = ""
    ) {
        ProcessNameHolder.info(decodeString(byteArrayOf(), 189), decodeString(byteArrayOf(), 50) + fragment + decodeString(byteArrayOf(), 30) + containerId)
        showFragmentWithAnimation(fm, fragment, containerId, tag, 0, 0)
    }
    
    /**
     * 显示 Fragment 并支持切换动画（如果已添加则 show，否则 replace）
     * @param fm FragmentManager
     * @param fragment 要显示的 Fragment
     * @param containerId 容器 ID
     * @param tag Fragment 标签（用于 replace）
     * @param enterAnim 进入动画资源 ID
     * @param exitAnim 退出动画资源 ID
     */
    fun showFragmentWithAnimation(
        fm: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        tag: String = "",
        enterAnim: Int = 0,
        exitAnim: Int = 0
    ) {
        ProcessNameHolder.info(decodeString(byteArrayOf(), 100), NativeStringDecoder.decode(byteArrayOf(), 140) + fragment + NativeStringDecoder.decode(byteArrayOf(), 23) + containerId)
        
        val transaction = fm.beginTransaction()
        
        // 设置动画（如果提供了），须在 show/replace 之前设置才会生效
        if (enterAnim != 0 && exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim)
        }
        
        // 如果 Fragment 已经添加到 FragmentManager，直接 show
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // 否则使用 replace
            if (tag.isEmpty()) {
                transaction.replace(containerId, fragment)
            } else {
                transaction.replace(containerId, fragment, tag)
            }
        }
        
        transaction.commitAllowingStateLoss()
    }
    
    /**
     * 移除 Fragment
     * @param fm FragmentManager
     * @param fragment 要移除的 Fragment
     */
    fun removeFragment(fm: FragmentManager, fragment: Fragment) {
        ProcessNameHolder.info(decodeString(byteArrayOf(), 160), decodeString(byteArrayOf(), 86) + fragment)
        
        val transaction = fm.beginTransaction()
        if (fragment.isAdded) {
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }
}

package app.memory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import app.log2.Logger2
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Fragment 切换工具类
 * 用于简化 Fragment 的动态切换
 */
object FragmentSwitcher {
    
    @JvmField
    val TAG = NativeStringDecoder.decodeString(byteArrayOf(-82, -76, -34, -18, 84, 125, -90, 53, 71, -95, -41, -105, -101, -15, -44, 25, 8, -59, 73), 205)
    
    /**
     * 切换 Fragment
     * 
     * @param fragmentManager FragmentManager
     * @param targetFragment 目标 Fragment 实例
     * @param containerId 容器 ID（通常是 FrameLayout 的 ID）
     * @param tag Fragment Tag（用于 FragmentManager 查找，为空则不添加 tag）
     */
    fun switchFragment(
        fragmentManager: FragmentManager,
        targetFragment: Fragment,
        containerId: Int,
        tag: String = ""
    ) {
        Logger2.logWarningText(NativeStringDecoder.decodeString(byteArrayOf(), 219), decodeString(byteArrayOf(), 194) + targetFragment + NativeStringDecoder.decodeString(byteArrayOf(), 38) + containerId)
        switchFragmentAnimated(fragmentManager, targetFragment, containerId, tag, 0, 0)
    }
    
    /**
     * 带动画的 Fragment 切换
     * 
     * @param fragmentManager FragmentManager
     * @param targetFragment 目标 Fragment 实例
     * @param containerId 容器 ID
     * @param tag Fragment Tag（为空则不添加 tag）
     * @param enterAnim 进入动画 ID
     * @param exitAnim 退出动画 ID
     */
    fun switchFragmentAnimated(
        fragmentManager: FragmentManager,
        targetFragment: Fragment,
        containerId: Int,
        tag: String = "",
        enterAnim: Int = 0,
        exitAnim: Int = 0
    ) {
        Logger2.logWarningText(decodeString(byteArrayOf(), 210), NativeStringDecoder.decodeString(byteArrayOf(-44, -86, 50, 120, 96, 24, 68, -56, 51, 20, 6, -22, 111, -69, 100, 49, 52, -86, -43, -44, -94, -53, -9, 4, 100, -20), 180) + targetFragment + decodeString(byteArrayOf(22, 44, -68, -63, -13), 161) + containerId)
        
        val transaction = fragmentManager.beginTransaction()
        
        // 设置动画（须在 show/replace 之前设置才会生效）
        if (enterAnim != 0 && exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim)
        }
        
        // 如果 Fragment 已经添加，则显示它；否则添加新的
        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            if (tag.isNotEmpty()) {
                transaction.replace(containerId, targetFragment, tag)
            } else {
                transaction.replace(containerId, targetFragment)
            }
        }
        
        transaction.commitAllowingStateLoss()
    }
    
    /**
     * 移除 Fragment
     * 
     * @param fragmentManager FragmentManager
     * @param targetFragment 要移除的 Fragment 实例
     */
    fun removeFragment(fragmentManager: FragmentManager, targetFragment: Fragment) {
        Logger2.logWarningText(NativeStringDecoder.decodeString(byteArrayOf(44, 36, 10, 6, 124, 51, -42, 68, -105, -56, 15, 122, 94, 88, -77, -27, 74, 97, -37), 120), NativeStringDecoder.decodeString(byteArrayOf(-56, 13, -72, -80, -89, -63, -35, -50, -120, -97, 18), 58) + targetFragment)
        
        val transaction = fragmentManager.beginTransaction()
        if (targetFragment.isAdded) {
            transaction.remove(targetFragment)
            transaction.commitAllowingStateLoss()
        }
    }
    
    /**
     * 通过路由路径创建并切换 Fragment
     * 适用于路由管理的 Fragment
     * 
     * @param fragmentManager FragmentManager
     * @param routePath 路由路径
     * @param containerId 容器 ID
     */
    fun navigateTo(fragmentManager: FragmentManager, routePath: String, containerId: Int) {
        val fragment = ARouter.getInstance().build(routePath).navigation() as? Fragment
        fragment?.let {
            switchFragment(fragmentManager, it, containerId)
        }
    }
}

package app.core.main.ui.tab

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.util.codec.text.decode.StringDecryptor

import com.google.android.material.tabs.TabLayout
import com.lorrinor.nativecodec.NativeStringDecoder

import app.core.sdk.common.config.RemoteConfig
import app.core.sync.remote.model.config.TabConfig
import app.feature.cache.common.AppHelper
import app.log2.Logger2
import app.feature.content.page.source.FragmentObservableSource
import app.feature.content.page.source.FragmentSource
import app.main.feature.nav.tab.base.FragmentTab
import app.main.ui.widget.state.listener.ViewStateListener
import app.core.callback.BaseActivity

import io.reactivex.rxjava3.core.Observable

/**
 * Tab & Fragment 管理工具类。
 *
 * 提供 Tab 相关的通用操作：
 * - 不持有任何可变状态
 * - 可被任意 Activity 或 Fragment 调用
 */
object TabFragmentHelper {
    @JvmField
    val encodedTag: String = NativeStringDecoder.decodeString(byteArrayOf(), 224)

    /**
     * 一键创建观察源 —— 动态选择 FragmentSource 或 FragmentObservableSource。
     *
     * @param activity Activity 上下文
     * @param tab 目标 Tab 数据
     * @param shouldShowForInit 传给 FragmentObservableSource 的显示标志
     */
    fun createFragmentObservable(
            activity: FragmentActivity,
            tab: TabConfig.Tab,
            shouldShowForInit: Boolean = true
    ): Observable<Fragment> {
        if (tab.type == NativeStringDecoder.decodeString(byteArrayOf(), 221)) {
            // SDK 已就绪时返回错误，不再创建
            return if (AppHelper.isSdkReady) {
                Observable.error(IllegalStateException(NativeStringDecoder.decodeString(byteArrayOf(), 185)))
            } else {
                FragmentObservableSource(tab, activity, shouldShowForInit, false).observeFragments()
            }
        } else if (tab.type == NativeStringDecoder.decodeString(byteArrayOf(), 37)) {
            // 检查 Activity 是否是 BaseActivity
            if (activity is BaseActivity) {
                return FragmentSource(activity, tab).observeFragments()
            } else {
                return Observable.error(IllegalStateException(StringDecryptor.decrypt(byteArrayOf(), 196)))
            }
        } else {
            return Observable.error(IllegalStateException(StringDecryptor.decrypt(byteArrayOf(), 4)))
        }
    }

    private fun indexOfType(fragmentTabs: List<FragmentTab>, type: Int): Int {
        for (i in fragmentTabs.indices) {
            if (fragmentTabs[i].getType() == type) {
                return i
            }
        }
        return -1
    }

    // ==================== Tab / type 查找 ====================

    /**
     * 按 type 查找 Tab 列表中对应的 Tab。
     * @param tabs 待搜索的 Tab 列表
     * @param type Tab 类型
     * @return 找到的 Tab，未找到返回 null
     */
    fun findTabByType(tabs: List<TabConfig.Tab?>, type: String): TabConfig.Tab? {
        for (tab in tabs) {
            if (tab?.type == type) {
                return tab
            }
        }
        return null
    }

    /**
     * 根据 type 从 FragmentTab 列表中查找第一个匹配的 Tab 对象。
     */
    private fun firstOfType(fragmentTabs: List<FragmentTab>, type: Int): FragmentTab? {
        for (tab in fragmentTabs) {
            if (tab.getType() == type) {
                return tab
            }
        }
        return null
    }

    // ==================== 系统 Tab 为单位操作 ====================

    /**
     * 批量加载所有 Tab 的 Fragment（同步阻塞）。
     *
     * 对每个可选中的 Tab：
     * - 跳过已创建的
     * - 先同步调 createFragment()，为 null 时通过 observeFragments() 的 blockingFirst 同步获取
     */
    fun loadFragments(tabs: List<FragmentTab>) {
        val initTag = StringDecryptor.decrypt(byteArrayOf(), 241)
        Logger2.d(
                initTag,
                StringDecryptor.decrypt(byteArrayOf(), 170)
        )

        for (tab in tabs) {
            if (!tab.isSelectable()) {
                Logger2.d(
                        NativeStringDecoder.decodeString(byteArrayOf(), 42),
                        StringDecryptor.decrypt(byteArrayOf(), 11) + tab.title + NativeStringDecoder.decodeString(byteArrayOf(), 212)
                )
                continue
            }
            if (tab.fragment != null) continue

            var fragment: Fragment? = null
            try {
                fragment = tab.createFragment() ?: tab.observeFragments()?.blockingFirst()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            tab.fragment = fragment
        }

        Logger2.d(
                StringDecryptor.decrypt(byteArrayOf(), 166),
                NativeStringDecoder.decodeString(byteArrayOf(), 214)
        )
    }

    // ==================== Tab 级别操作 ====================

    /**
     * 根据 type 从默认配置中查找对应的 Tab。
     * @param type Tab 类型
     * @return 找到的 Tab，未找到返回 null
     */
    fun findDefaultTabByType(type: String): TabConfig.Tab? {
        val tabs = getDefaultTabs()
        return findTabByType(tabs, type)
    }

    /**
     * 根据 type 获取 TabLayout 的 Tab 对象。
     * 位置取 fragmentTabs 中第一个该类型的下标。
     * @param tabLayout TabLayout
     * @param fragmentTabs 系统 Tab 列表
     * @param type Tab 类型
     * @return 对应位置的 Tab，类型无效返回 null
     */
    fun tabAt(
            tabLayout: TabLayout,
            fragmentTabs: List<FragmentTab>,
            type: Int
    ): TabLayout.Tab? {
        val pos = indexOfType(fragmentTabs, type)
        if (pos < 0) {
            val tag = StringDecryptor.decrypt(byteArrayOf(), 224)
            Logger2.d(
                    tag,
                    StringDecryptor.decrypt(byteArrayOf(), 96) + type
            )
            return null
        }
        return tabLayout.getTabAt(pos)
    }

    /**
     * 发送 Tab 变更广播（本地广播）。
     *
     * @param context Context
     * @param type Tab 类型
     * @param enable 随广播发送的整数值
     */
    fun sendTabChange(context: Context, type: Int, enable: Int) {
        val tag = NativeStringDecoder.decodeString(byteArrayOf(), 211)
        Logger2.d(
                tag,
                NativeStringDecoder.decodeString(byteArrayOf(), 206) + type + NativeStringDecoder.decodeString(byteArrayOf(), 248) + enable
        )
        val intent = Intent(NativeStringDecoder.decodeString(byteArrayOf(), 145))
        intent.putExtra(StringDecryptor.decrypt(byteArrayOf(), 181), type)
        intent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 237), enable)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 设置 Tab 的启用/禁用状态。
     * @param tabLayout TabLayout
     * @param fragmentTabs 系统 Tab 列表
     * @param type Tab 类型
     * @param enabled true=启用, false=禁用
     */
    fun setTabEnabled(
            tabLayout: TabLayout,
            fragmentTabs: List<FragmentTab>,
            type: Int,
            enabled: Boolean
    ) {
        val tabLayoutTab = tabAt(tabLayout, fragmentTabs, type)
        if (tabLayoutTab == null) {
            val tag = StringDecryptor.decrypt(byteArrayOf(), 95)
            Logger2.d(
                    tag,
                    StringDecryptor.decrypt(byteArrayOf(), 3) + type
            )
            return
        }
        val customView = tabLayoutTab.customView
        if (customView is ViewStateListener) {
            (customView as ViewStateListener).setEnabled(enabled)
        }
    }

    fun getDefaultTabs(): List<TabConfig.Tab?> {
        val tabs: MutableList<TabConfig.Tab?> = ArrayList<TabConfig.Tab?>()
        val instance: RemoteConfig = RemoteConfig
        tabs.add(instance.getConfig()?.getTabConfig()?.firstTab)
        tabs.add(instance.getConfig()?.getTabConfig()?.secondTab)
        tabs.add(instance.getConfig()?.getTabConfig()?.thirdTab)
        tabs.add(instance.getConfig()?.getTabConfig()?.fourthTab)
        return tabs
    }

    /**
     * 设置 Tab 自定义视图的级别值。
     * @param tabLayout TabLayout
     * @param fragmentTabs 系统 Tab 列表
     * @param type Tab 类型
     * @param visibility 传给自定义视图的整数值
     */
    fun setTabLevel(
            tabLayout: TabLayout,
            fragmentTabs: List<FragmentTab>,
            type: Int,
            visibility: Int
    ) {
        val tabLayoutTab = tabAt(tabLayout, fragmentTabs, type)
        if (tabLayoutTab == null) {
            val tag = NativeStringDecoder.decodeString(byteArrayOf(), 141)
            Logger2.d(
                    tag,
                    StringDecryptor.decrypt(byteArrayOf(), 137) + type
            )
            return
        }
        val customView = tabLayoutTab.customView
        if (customView is ViewStateListener) {
            (customView as ViewStateListener).setVisibility(visibility)
        }
    }

    /**
     * 过滤有效的可选中 Tab。
     *
     * 去掉不可选中和 Fragment 未创建的 Tab。
     *
     * @param fragmentTabs 待过滤的 Tab 列表
     * @return 过滤后的 Tab 列表
     */
    fun filterValidTabs(fragmentTabs: List<FragmentTab>): List<FragmentTab> {
        val result: MutableList<FragmentTab> = ArrayList<FragmentTab>(fragmentTabs)
        val iterator = result.iterator()
        while (iterator.hasNext()) {
            val tab = iterator.next()
            if (!tab.isSelectable() || tab.fragment == null) {
                iterator.remove()
            }
        }
        return result
    }

    /**
     * 发送 Tab 可见性变更广播。
     *
     * @param context Context
     * @param type Tab 类型
     * @param visible true=显示, false=隐藏
     */
    fun sendTabVisibility(context: Context, type: Int, visible: Boolean) {
        val tag = StringDecryptor.decrypt(byteArrayOf(), 138)
        Logger2.d(
                tag,
                StringDecryptor.decrypt(byteArrayOf(), 85) + type + StringDecryptor.decrypt(byteArrayOf(), 53) + visible
        )
        val intent = Intent(StringDecryptor.decrypt(byteArrayOf(), 198))
        intent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 188), type)
        intent.putExtra(NativeStringDecoder.decodeString(byteArrayOf(), 78), visible)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}

/*
 * Hosts one fragment inside an activity reached through a router path. Before initialisation,
 * ensureFragment takes the fragment from the shared ExpiringCache or, failing that, builds it from
 * a class name stored in the activity's manifest meta-data, and logs how long that took.
 * shouldInit reports whether a fragment was found. onCreate then either exits the page when
 * isReady is false or places the fragment in containerId. The toolbar's navigation button and the
 * system back button both go through navigateBack.
 */
package com.garmero.adsplash

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.callback.ActivityLauncher
import app.cache.scheduler.ExpiringCache
import app.log2.Logger2
import app.util.codec.text.impl.decodeString
import com.alibaba.android.arouter.facade.annotation.Route
import app.util.codec.StringDecoder

@Route(path = "/base/page/container")
class PageContainerActivity : ActivityLauncher() {

    val viewCache10 = mutableMapOf<Int, View>()
    var fragment: Fragment? = null
        private set
    /**
     * Defaults to the window's content root, so the fragment fills the whole activity unless this
     * is changed before onCreate runs its transaction.
     */
    var containerId: Int = android.R.id.content


    companion object {
        @JvmField
        val fragmentTagKey = decodeString(byteArrayOf(), 190)
        @JvmField
        val containerTagKey = decodeString(byteArrayOf(), 100)
    }

    /**
     * Each back press pops one back stack entry while any exist, and only finishes the activity
     * once the stack is empty.
     */
    private fun navigateBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    private fun ensureFragment() {
        // 从缓存中查找 Fragment
        ExpiringCache.shared
        val cacheKey = StringDecoder.decode(byteArrayOf(), 79)
        fragment = ExpiringCache.shared.get(cacheKey) as? androidx.fragment.app.Fragment
        // A cache hit returns at once, so the meta-data lookup and the timing log are both
        // skipped.
        if (fragment != null) {
            return
        }

        val label = decodeString(byteArrayOf(), 8)
        val startTime = System.currentTimeMillis()

        // 从 ActivityInfo 的 meta-data 获取 Fragment 类名
        val activityInfo = try {
            // If the lookup fails, the activity is treated as having no meta-data, and fragment
            // stays null.
            packageManager.getActivityInfo(
                ComponentName(this, javaClass), PackageManager.GET_META_DATA
            )
        } catch (e: Exception) {
            null
        }

        val className =
            activityInfo?.metaData?.getString(StringDecoder.decode(byteArrayOf(), 211))
        if (!className.isNullOrEmpty()) {
            // 实例化 Fragment
            fragment = try {
                // The class needs a public no-argument constructor. If it is not a Fragment, or
                // reflection throws, the result is null.
                Class.forName(className).getConstructor().newInstance() as? androidx.fragment.app.Fragment
            } catch (e: Exception) {
                null
            }
        }

        // This timing covers only the meta-data lookup and the reflective construction, never a
        // cache hit.
        val elapsed = System.currentTimeMillis() - startTime
        Logger2.getTaggedLogger(StringDecoder.decode(byteArrayOf(), 36))
            .logMessage("[" + label + StringDecoder.decode(byteArrayOf(), 247) + elapsed + StringDecoder.decode(byteArrayOf(), 103))
    }

    /**
     * Fragment resolution runs here, before onCreate uses the fragment. The result is false when
     * neither the cache nor the meta-data yields a fragment.
     */
    override fun shouldInit(): Boolean {
        ensureFragment()
        return fragment != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val toolbar: Toolbar? = findViewById(com.dlsj.phonehelper.R.id.e60)
        toolbar?.setNavigationOnClickListener {
            navigateBack()
        }

        // The callback is enabled from the start, so it catches every back press, and fragment
        // pops happen before the activity finishes.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            }
        )

        if (!isReady) {
            exitPage()
            return
        }
        // The fragment's class name is used as its tag, so it can be found again by that name.
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(containerId, it, it::class.java.name).commit()
        }
    }

    override fun initView() {}

    /**
     * Returning null from inside getOrPut skips the store, so a missing view is never cached and
     * is looked up again on the next call.
     */
    override fun findViewCached(id: Int): View? = viewCache10.getOrPut(id) { findViewById(id) ?: return null }
    override fun clearViewCache() { viewCache10.clear() }
}

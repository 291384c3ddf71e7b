@file:JvmName("ColorUtils")

package app.display

import android.app.Activity
import android.os.Build
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment

/*
 * 颜色工具函数，用于获取Fragment或Activity中的颜色值
 * 提供兼容不同Android版本的颜色获取方法
 */

/**
 * 获取Fragment中的颜色值
 * 兼容不同Android版本的颜色获取方法
 * 
 * @param fragment Fragment实例
 * @param colorRes 颜色资源ID
 * @return 颜色值
 */
fun getFragmentColor(fragment: Fragment, @ColorRes colorRes: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fragment.resources.getColor(colorRes, fragment.activity?.theme)
    } else {
        fragment.resources.getColor(colorRes)
    }
}

/**
 * 获取Activity中的颜色值
 * 兼容不同Android版本的颜色获取方法
 * 
 * @param activity Activity实例
 * @param colorRes 颜色资源ID
 * @return 颜色值
 */
fun getActivityColor(activity: Activity, @ColorRes colorRes: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        activity.resources.getColor(colorRes, activity.theme)
    } else {
        activity.resources.getColor(colorRes)
    }
}

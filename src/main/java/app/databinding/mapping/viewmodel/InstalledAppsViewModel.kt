/*
 * Lists the installed non-system apps, except this app, on an IO coroutine and sends each one as
 * an AppItem through appFlow, then sets loadingState to true. appFlow keeps no replay, so a screen
 * must start collecting it before calling loadInstalledApps, or the items are lost.
 */
package app.databinding.mapping.viewmodel

import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.viewmodel.BaseViewModel
import app.base.common.utils.AppContextHolder
import app.databinding.mapping.model.AppItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InstalledAppsViewModel : BaseViewModel() {
    val loadingState = MutableLiveData(false)

    /**
     * With no replay or buffer, each emit waits until every current collector has taken the item,
     * and an emit with no collector is dropped.
     */
    val appFlow = MutableSharedFlow<AppItem>()

    fun loadInstalledApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val context = AppContextHolder.application

            val pm = context.packageManager

            // Get list of installed apps
            val packages = pm.getInstalledPackages(0)

            // Skip system apps and this app itself
            packages.filter { packageInfo ->
                ((packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0) &&
                        packageInfo.packageName != context.packageName
            }.forEach { packageInfo ->
                appFlow.emit(
                    AppItem(
                        appName = packageInfo.applicationInfo!!.loadLabel(pm).toString(),
                        icon = packageInfo.applicationInfo!!.loadIcon(pm),
                        size = packageInfo.firstInstallTime,
                        packageName = packageInfo.packageName,
                        applicationInfo = packageInfo.applicationInfo
                    )
                )
            }

            // postValue is needed because this runs on an IO thread, and the flag turns true only
            // after the last emit returns.
            loadingState.postValue(true)
        }
    }

    /**
     * Returns the name unchanged if an installed package matches it exactly, and null otherwise,
     * scanning the whole list on the caller's thread.
     */
    fun findPackageName(packageName: String): String? {
        val pm = AppContextHolder.application.packageManager
            return pm.getInstalledPackages(0).firstOrNull() { it.packageName == packageName }?.packageName

    }
}

package app.main.ui.base

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.config3.ConfigHolder
import app.config3.ConfigLoader
import app.ui.base.viewmodel.BaseViewModel
import app.main.ui.feature.observer.ActivityObserver
import app.databinding.core.StatusBarHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * Base activity class providing common functionality for all activities.
 * Handles status bar configuration, lifecycle hooks, and fixed font scaling.
 *
 * Subclasses must implement:
 * - createViewModel(): Returns the ViewModel instance
 * - setupViews(): Initialize UI components
 *
 * Optional lifecycle hooks:
 * - onFirstLaunch(): Called once, when the activity is finishing
 * - onAfterCreate(): Called after view setup
 * - onReady(): Called last in onCreate
 *
 * @param VB ViewDataBinding type for view binding
 * @param VM ViewModel type extending BaseViewModel
 * @param layoutId Layout resource ID for the activity
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel>(
    val layoutId: Int
) : AppCompatActivity() {

    val viewModel: VM by lazy { createViewModel() }

    var initialized = false
    var observer = AtomicReference<Any?>()

    /**
     * Called at most once, from onPause when the activity is finishing.
     */
    open fun onFirstLaunch() {}

    /**
     * Provides the ViewModel instance for this activity.
     *
     * @return ViewModel instance
     */
    abstract fun createViewModel(): VM

    /**
     * Initialize UI components.
     * Called during onCreate after layout inflation and binding setup.
     *
     * @param savedInstanceState Saved instance state from onCreate
     */
    abstract fun setupViews(savedInstanceState: Bundle?)

    /**
     * Called after view setup is complete, before onReady().
     */
    open fun onAfterCreate() {}

    /**
     * Called last in onCreate, after onAfterCreate().
     */
    open fun onReady() {}

    fun initOnce() {
        if (!initialized) {
            initialized = true
            onFirstLaunch()
        }
    }

    /**
     * Status bar appearance handed to StatusBarHelper.
     * Return null to leave the status bar unchanged.
     *
     * @return Boolean? indicating desired status bar appearance
     */
    open fun getWindowLightStatus(): Boolean? = null

    /**
     * Applies getWindowLightStatus() to the window when it is not null
     * and the context is an Activity.
     * Called during onCreate before super.onCreate().
     *
     * @param context The context whose window is styled
     */
    fun applyWindowStyle(context: Context) {
        val lightStatus = getWindowLightStatus()
        if (lightStatus != null && context is Activity) {
            StatusBarHelper.setLightStatusBars(context.window, lightStatus)
        }
    }

    /**
     * Override getResources to handle fixed font scale if configured.
     */
    override fun getResources(): Resources {
        return getFixedFontResources()
    }

    /**
     * Gets resources depending on the stored configuration value (defaults to true):
     * - If true: Returns normal resources (no font scale override)
     * - If false: Returns resources with forced fontScale=1.0
     */
    fun getFixedFontResources(): Resources {
        val fixFontSize = ConfigLoader.get(ConfigHolder.configValue) as Boolean?
            ?: true

        return if (fixFontSize) {
            super.getResources()
        } else {
            val originalConfig = super.getResources().configuration

            createConfigurationContext(originalConfig).resources.apply {
                configuration.fontScale = 1.0f
                // Keep scaledDensity aligned with the forced 1.0 fontScale for consistent text sizing
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lifecycle // Accessed before the window is set up
        StatusBarHelper.applyImmersive(window)
        applyWindowStyle(this)
        super.onCreate(savedInstanceState)
        val contentView = DataBindingUtil.setContentView<VB>(this, layoutId)
        setBinding(contentView)
        setupViews(savedInstanceState)
        onAfterCreate()
        onReady()
    }

    // Receives the inflated binding; nothing is stored here
    fun setBinding(binding: VB) {
    }

    override fun onPause() {
        super.onPause()
        (observer.get() as? ActivityObserver)?.onHostPaused(this)
        if (isFinishing) {
            initOnce()
        }
    }

    override fun onResume() {
        super.onResume()
        (observer.get() as? ActivityObserver)?.onHostResumed(this)
    }
}

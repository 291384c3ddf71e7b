package app.ui.picker

import androidx.fragment.app.FragmentManager
import app.core.sdk.ad.manager.AdManager
import app.core.sdk.ad.manager.model.request.AdRequest
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.ResultModel.ResultCode
import app.FragmentWelcomeBinding.ui.Logger2.MemoryCache.ResultTypes.TaggedValue
import app.sdk.core.base.Consumer
import app.delay.gate.StateChecks
import app.util.codec.decodeString
import com.lorrinor.nativecodec.NativeStringDecoder

/**
 * Entry points that show [ConfirmDialogFragment] and reach the ad cache
 * kept by [AdManager].
 */
object DialogLauncher {

    @JvmField
    val tag = decodeString(byteArrayOf(), 235)

    // ── show ─────────────────────────────────────────────────────────────────

    /**
     * When [StateChecks.isNetworkConnected] is true, no dialog is shown and
     * [callback] is invoked with [ResultCode.SKIPPED]; otherwise the dialog
     * is shown.
     */
    fun showIfAllowed(
        scenario: String,
        manager: FragmentManager,
        flag: Boolean = true,
        callback: Consumer<ResultCode>,
    ) {

        if (StateChecks.isNetworkConnected()) {
            return callback.accept(ResultCode.SKIPPED)
        }

        showWrapped(ConfirmDialogFragment.ConfigModel(scenario, flag, false, flag), manager, callback)
    }

    /**
     * Shows the dialog unconditionally.
     */
    fun showForced(
        scenario: String,
        manager: FragmentManager,
        flag: Boolean = true,
        callback: Consumer<ResultCode>,
    ) {
        showWrapped(ConfirmDialogFragment.ConfigModel(scenario, flag, false, flag), manager, callback)
    }

    /**
     * Shows the dialog and reports the payload result; [flag] fills both
     * flag slots of the config.
     */
    fun showForPayload(
        scenario: String,
        manager: FragmentManager,
        flag: Boolean = true,
        callback: Consumer<TaggedValue<AdRequest>>,
    ) {
        showFragment(ConfirmDialogFragment.ConfigModel(scenario, flag, false, flag), manager, callback)
    }

    /**
     * Shows the dialog and reports the payload result, with the two config
     * flags given separately.
     */
    fun showForPayloadWithFlags(
        scenario: String,
        manager: FragmentManager,
        flag: Boolean = true,
        extraFlag: Boolean = true,
        callback: Consumer<TaggedValue<AdRequest>>,
    ) {
        showFragment(ConfirmDialogFragment.ConfigModel(scenario, flag, false, extraFlag), manager, callback)
    }

    // ── show (Config-based entry points) ─────────────────────────────────────

    /**
     * Show a dialog via a pre-built [ConfirmDialogFragment.Config].
     */
    fun showFragment(
        config: ConfirmDialogFragment.ConfigModel,
        manager: FragmentManager,
        callback: Consumer<TaggedValue<AdRequest>>,
    ) {
        ConfirmDialogFragment.create(config, callback)
            .show(manager, NativeStringDecoder.decode(byteArrayOf(), 234) + config.posId)
    }

    /**
     * Shows the dialog, wrapping a [ResultCode] callback in
     * [ConfirmDialogFragment.CompatCallback].
     */
    fun showWrapped(
        config: ConfirmDialogFragment.ConfigModel,
        manager: FragmentManager,
        callback: Consumer<ResultCode>,
    ) {
        ConfirmDialogFragment.create(config, ConfirmDialogFragment.TagCallback(callback))
            .show(manager, NativeStringDecoder.decode(byteArrayOf(), 231) + config.posId)
    }

    // ── preload / register ───────────────────────────────────────────────────

    /**
     * Preloads [scenario] with [preloadCallback], or loads it without a
     * callback when none is given.
     */
    fun preloadOrCheck(
        scenario: String,
        preloadCallback: Consumer<TaggedValue<AdRequest>>? = null,
    ) {
        if (preloadCallback != null) {
            AdManager.instance.preloadAd(scenario, preloadCallback)
        } else {
            AdManager.instance.isAdReady(scenario)
        }
    }

    /** Returns true if a scenario has been preloaded. */
    fun isRegistered(scenario: String): Boolean =
        AdManager.instance.hasCachedAd(scenario)

    /** Process-wide flag set and read by callers. */
    var enabled = false
}

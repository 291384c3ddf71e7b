/*
 * Produces, as an Rx stream, the video fragment for one configured tab, or an error stream when
 * none can be made. observeFragments checks in order that the tab exists, that its type matches
 * one expected value, and three CacheSettings conditions, and stops at the first that fails. When
 * all pass, it looks up a VideoModuleFactory through ARouter, sends the tab through the activity's
 * loader transformer, builds a VideoModule from the tab's SDK ids and emits that module's
 * fragment.
 */
package app.feature.content.page.source

import androidx.fragment.app.Fragment
import app.log2.Logger2
import com.O.O.OOO.Oooo
import app.config.data.ConfigItem
import app.core.base.service.video.VideoModule
import app.core.base.service.video.VideoModuleFactory
import app.core.sync.remote.model.config.TabConfig
import app.feature.cache.common.CacheSettings
import app.core.callback.BaseActivity
import app.binding.base.holder.AppHolder
import com.alibaba.android.arouter.launcher.ARouter
import app.core.base.error.info.ErrorInfo
import io.reactivex.rxjava3.core.Observable

class FragmentSource(
    private val baseActivity: BaseActivity,
    private val tab: TabConfig.Tab?
) : FragmentSource2 {

    private fun toFragment(videoModule: VideoModule): Fragment {
        return videoModule.videoFragment
    }

    /**
     * Any failure, including the NullPointerException from tab!! if a null tab reaches here, is
     * rethrown as a RuntimeException that keeps the cause, which the map step turns into onError.
     */
    private fun buildVideoModule(
        videoModuleFactory: VideoModuleFactory,
        fragmentSource: FragmentSource,
        tab: TabConfig.Tab?
    ): VideoModule {
        try {
            return videoModuleFactory.createVideoModule(
                fragmentSource.baseActivity,
                ConfigItem(
                    tab!!.sdkAppId,
                    tab.sdkCode,
                    tab.promoteId
                )
            )
        } catch (th: Throwable) {
            throw RuntimeException(
                illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 215),
                th
            )
        }
    }

    public override fun observeFragments(): Observable<Fragment> {

        // Each guard logs why no fragment can be built and returns an error stream.
        if (tab == null) {
            Logger2.logDebugMessage(Oooo.ii1ILL1ILI(byteArrayOf(
            ), 148))
            // A missing tab is the only refusal signalled as NullPointerException; the others use
            // IllegalStateException.
            return Observable.error(NullPointerException(ErrorInfo.INSTANCE.getErrorMessage()))
        }
        // The log for a rejected tab names its type, closed by a bracket.
        if (tab.type != illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 12)) {
            Logger2.logDebugMessage(Oooo.ii1ILL1ILI(byteArrayOf(
            ), 211) + tab.type + "]")
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        } else if (CacheSettings.isSupported(
                AppHolder.application
            )
        ) {
            // Each CacheSettings branch first passes 4 to a CacheSettings call, then logs and
            // fails; only the first true condition runs.
            CacheSettings.onCleared(4)
            Logger2.logDebugMessage(Oooo.ii1ILL1ILI(byteArrayOf(
            ), 33) + ErrorInfo.INSTANCE.getErrorSummary())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        } else if (CacheSettings.isEnabled()) {
            CacheSettings.onTrimMemory(4)
            Logger2.logDebugMessage(Oooo.ii1ILL1ILI(byteArrayOf(
            ), 176) + ErrorInfo.INSTANCE.getErrorDetail())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        } else if (CacheSettings.isLowMemory()) {
            CacheSettings.onLevelChanged(4)
            Logger2.logDebugMessage(illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(
            ), 212) + ErrorInfo.INSTANCE.getErrorReason())
            return Observable.error(IllegalStateException(ErrorInfo.INSTANCE.getErrorMessage()))
        } else {
            // A missing route target or one of another type both become null through the safe
            // cast, so either is reported as an error stream instead of a ClassCastException.
            val createFactory =
                ARouter.getInstance().build(Oooo.ii1ILL1ILI(byteArrayOf(
                ), 246))
                    .navigation() as? VideoModuleFactory
            // The tab is re-emitted through the loader transformer before building, so whatever
            // that transformer adds applies to both map steps below.
            return if (createFactory == null) {
                Observable.error(IllegalStateException(
                    illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 3)
                ))
            } else Observable.just(tab)
                .compose(baseActivity.getLoaderFactory())
                .map<VideoModule> { tab: TabConfig.Tab? ->
                    buildVideoModule(
                        createFactory,
                        this,
                        tab
                    )
                }
                .map<Fragment> {
                    toFragment(
                        it
                    )
                }
        }
    }
}

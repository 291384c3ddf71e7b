/*
 * Forwards log lines to an AndroidLogger that create supplies to the LazySingleton base, prefixing
 * each tag with a process-wide tag that initTag sets. instance is one shared LogManager, built
 * lazily on first access.
 */
package app.core.ads.runtime.logging

import app.base.common.utils.ProcessUtils
import com.O.O.OOO.Oooo

class LogManager : app.lib.common.lazy.LazySingleton<LogRouter>(), LogRouter {
  companion object {
    private val delegate: Lazy<LogManager> = lazy { LogManager() }

    @JvmStatic
    val instance: LogManager
      get() = delegate.value

    @JvmField
    val TAG: String = Oooo.ii1ILL1ILI(byteArrayOf(), 223)
  }

  /**
   * Starts as the text Oooo.ii1ILL1ILI returns for 85, and only initTag replaces it.
   */
  var tag: String = Oooo.ii1ILL1ILI(byteArrayOf(), 85)
    private set

  private var rootView: Boolean = false

  override fun create(): LogRouter = AndroidLogger()

  override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
    get().log(priority, prefixTag(tag), message, t)
  }

  /**
   * A line logged with the tag "Net" goes out tagged with the current tag, then the text returned
   * for 195, then "Net".
   */
  private fun prefixTag(localTag: String): String = tag + Oooo.ii1ILL1ILI(byteArrayOf(), 195) + localTag

  fun withTag(name: String): AppLogger = object : AppLogger() {
    override fun getTag(): String = name
  }

  fun isRootView(): Boolean = rootView

  fun setRootView(rootView: Boolean) { this.rootView = rootView }

  // Uses the base tag alone unless a process name is available to append.
  fun initTag(base: String) {
    val suffix = ProcessUtils.getCurrentProcessName()
    // With process name "p", the tag becomes base, then the text returned for 240, then "p".
    tag = if (!suffix.isNullOrEmpty()) base + illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI(byteArrayOf(), 240) + suffix else base
  }
}

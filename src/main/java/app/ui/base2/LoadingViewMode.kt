/*
 * Sealed, so a when over it covers LoadingState, IdleState and ErrorState exhaustively.
 */
package app.ui.base2

/** What a screen shows while its view model works. */
sealed class LoadingViewMode

object LoadingState : LoadingViewMode()

object IdleState : LoadingViewMode()

class ErrorState(val message: String?) : LoadingViewMode()

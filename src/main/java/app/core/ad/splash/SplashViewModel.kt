package app.core.ad.splash

import androidx.lifecycle.ViewModel

/** View model of the full-screen ad screen; the screen keeps its state itself. */
class SplashViewModel : ViewModel()

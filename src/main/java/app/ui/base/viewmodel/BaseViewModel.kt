package app.ui.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model base of the program's binding pages ([app.main.ui.base.BaseFragment] binds one).
 */
open class BaseViewModel : ViewModel()

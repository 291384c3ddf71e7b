package app.ui.view.base.launch

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

// Moved from app/launch/fragment/FragmentLaunch.kt, into the package its caller ViewModelLayout names.
fun Context.asLifecycleOwner(): LifecycleOwner? = this as? FragmentActivity

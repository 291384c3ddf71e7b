package app.core.base.ui.common.navigation.wrapper

import android.content.Context
import android.content.ContextWrapper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
class NavContextWrapper(context: Context) : ContextWrapper(context) {
    val router: ARouter = ARouter.getInstance()

    // Builds the route for path, lets callback configure it, then navigates from the base context.
    fun navigate(path: String, callback: (Postcard) -> Unit) =
        router.build(path).let {
            callback(it)
            it.navigation(baseContext)
        }
}

/*
 * Container activity reached by its router path that switches its window to a fullscreen layout
 * during onPrepare.
 */
package com.plugin.ext

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.welvidor.container.ContainerActivity
import app.memory.StatusBarHelper

@Route(path = "/open/activity/container_full")
class ContainerFullActivity : ContainerActivity() {
    public override fun onPrepare(savedInstanceState: Bundle?) {
        val window = window
        StatusBarHelper.setFullscreenLayout(window)
    }
}

/*
 * A fragment on ContentBinding and FlowViewModel whose only own behaviour is calling clickListener
 * on ClickListenerRecord's memory cache, after the base class has handled onViewCreated.
 */
package app.ui.main.page.content

import android.os.Bundle
import android.view.View
import app.ui.base.fragment.BaseBindingFragment
import app.ui.base2.FlowViewModel
import app.ui.main.cache.extras.ClickListenerRecord
import app.core.ui.databinding.ContentBinding

class ContentFragment
    : BaseBindingFragment<ContentBinding, FlowViewModel>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickListenerRecord.memoryCache().clickListener()
    }

}

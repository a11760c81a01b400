/*
 * Base fragment that ties a view model to the screen. Resuming marks a navigation as pending, and
 * the system back press dismisses through the view model's navigator.
 */
package ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment<ViewModelT : BaseViewModel<*>> :
    Fragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract val viewModel: ViewModelT

    override fun onResume() {
        super.onResume()
        viewModel.pendingNavigation = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the callback is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed, so creating the view again does not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressed = {
                viewModel.navigator.dismiss()
            }
        )
    }
}

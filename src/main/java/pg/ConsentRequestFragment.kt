/*
 * Renders the view model's current ConsentPage into a scrollable screen and forwards button,
 * toolbar and link taps. Each page emitted by pageData is drawn by renderPage, which also queues a
 * one-shot layout listener so the up and down scroll indicators match the new content. While the
 * fragment is started, a scroll listener refreshes the indicators on every scroll. Link taps in
 * the message go to a LinkActionHandler built for the current page.
 */
package pg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.ui.systembars.SystemBarsStyler.applySystemBarsStyle
import com.lorrafen.crossword.puzzles.R
import fj.ViewBindingDelegate
import android.text.method.LinkMovementMethod
import ui.fragment.BaseFragment
import com.lorrafen.consent2.databinding.EbConsentRequestFragmentBinding

abstract class ConsentRequestFragment :
    BaseFragment<BaseConsentRequestViewModel>() {

    private val bindingDelegate =
        ViewBindingDelegate(this, EbConsentRequestFragmentBinding::bind, null)
    val binding: EbConsentRequestFragmentBinding by bindingDelegate

    private val scrollChangeListener = ScrollChangeListener(this)

    abstract override val viewModel: BaseConsentRequestViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.eb_consent_request_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applySystemBarsStyle(null)
        with(binding) {
            // The positive button calls bindPages and the secondary one calls onAttach, both
            // defined by the concrete view model.
            positiveAction.setOnClickListener { viewModel.bindPages() }
            secondaryAction.setOnClickListener { viewModel.onAttach() }
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            message.let { textView ->
                textView.isSaveEnabled = false
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and a
        // new view gets the current page rendered again.
        viewModel.pageData.observe(viewLifecycleOwner, this::renderPage)
    }

    // Shows the scroll indicators only in the directions the content can still scroll
    fun updateScrollIndicators() = with(binding) {
        // canScrollVertically(-1) is true when the content is not at its top, and +1 when it is
        // not at its bottom. On a page that fits, both are false, so the indicators and the extra
        // space are hidden.
        val canScrollUp: Boolean = scroll.canScrollVertically(-1)
        val canScrollDown: Boolean = scroll.canScrollVertically(+1)

        scrollIndicatorUp.isVisible = canScrollUp
        scrollIndicatorDown.isVisible = canScrollDown

        scrollContentBottomExtraSpace.isVisible = canScrollUp || canScrollDown
    }

    override fun onResume() {
        super.onResume()
        requireActivity().applySystemBarsStyle(null)
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            scroll.setOnScrollChangeListener(scrollChangeListener)
        }
    }

    override fun onStop() {
        with(binding) {
            scroll.stopNestedScroll()
            // The cast picks NestedScrollView's overload over View's. Clearing the listener here
            // pairs with registering it in onStart.
            scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        }
        super.onStop()
    }

    private fun renderPage(page: ConsentPage) {
        with(binding) {
            if (page.headerId != null) {
                title.isVisible = true
                title.setText(page.headerId)
            } else {
                title.isVisible = false
            }

            if (page.descriptionId != null) {
                subtitle.isVisible = true
                subtitle.setText(page.descriptionId)
            } else {
                subtitle.isVisible = false
            }

            message.text = page.content.asHtml(requireContext(), LinkActionHandler(this@ConsentRequestFragment, page))

            // A null titleId leaves the previous toolbar title in place, and a null
            // positiveButtonId likewise keeps the previous button text.
            page.titleId?.let { toolbar.setTitle(it) }

            // Mandatory pages hide the button bar. The ads page also offers its options (the ad
            // preferences).
            buttonBar.isVisible = !page.isMandatory
            secondaryAction.isVisible = page is ConsentPage.AdsConsentPage

            if (page.positiveButtonId != null) {
                positiveAction.setText(page.positiveButtonId)
            }

            // A fresh listener is added on each render. It removes itself after the next layout,
            // once the new text's height is known.
            scroll.addOnLayoutChangeListener(ScrollLayoutListener(this@ConsentRequestFragment))
        }
    }

    private class ScrollChangeListener(private val fragment: ConsentRequestFragment) :
        NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            fragment.updateScrollIndicators()
        }
    }
}

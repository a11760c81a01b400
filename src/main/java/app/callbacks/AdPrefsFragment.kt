/*
 * Shows the ad preferences list on a screen driven by a PurposesViewModel. The view model
 * publishes loading flags, the item list and a close signal, and the fragment renders them. The
 * fragment forwards the toolbar back action and the two panel buttons to the view model. Views
 * come from the binding delegate, the list is filled through AdPrefsPurposesAdapter, and closing
 * goes through the view model's navigator.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.systembars.SystemBarsStyler.applySystemBarsStyle
import com.lorrafen.crossword.puzzles.R
import decoration.PartnersDecoration
import ui.adprefs.AdPrefsItem
import ui.databinding.AdPrefsFragmentBinding
import ui.fragment.BaseFragment
import hh.applyToolbarStyle
import fj.ViewBindingDelegate
import app.selection.VendorListCallbackFactory

class AdPrefsFragment(private val consentProvider: VendorListCallbackFactory) : BaseFragment<PurposesViewModel>(R.layout.eb_consent_ad_prefs_fragment) {

    internal val binding: AdPrefsFragmentBinding by ViewBindingDelegate(this, ConsentBindingFunction.BINDER, null)
    private val purposesViewModel by viewModels<PurposesViewModel> {
        // The factory runs only when no view model is already stored for this fragment; whatever
        // the provider returns must be a PurposesViewModel, or the cast throws.
        viewModelFactory { initializer { consentProvider(this@AdPrefsFragment) as PurposesViewModel } }
    }

    override val viewModel: PurposesViewModel
        get() = purposesViewModel

    /**
     * Assigned in onViewCreated before the items observer is registered, so submitDataList finds
     * it set.
     */
    lateinit var listAdapter: AdPrefsPurposesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().applySystemBarsStyle(null)

        binding.apply {
            toolbar.apply {
                setTitle(2131951808)
                setNavigationOnClickListener { viewModel.navigator.dismiss() }
                applyToolbarStyle()
            }
            listAdapter = AdPrefsPurposesAdapter(viewModel)
            list.apply {
                adapter = listAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(PartnersDecoration(context, setOf(1, 3, 4, 5, 6)))
                setHasFixedSize(true)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and are registered again on the next onViewCreated.
            viewModel.isListLoading.observe(viewLifecycleOwner) { showListProgress(it) }
            viewModel.isLoading.observe(viewLifecycleOwner) { showProgress(it) }
            viewModel.items.observe(viewLifecycleOwner) { submitDataList(it) }
            viewModel.closeEvent.observe(viewLifecycleOwner) { close() }

            buttonsPanel.acceptAllAndExit.setOnClickListener { viewModel.setDataOnAcceptAll() }
            buttonsPanel.saveAndExit.setOnClickListener { viewModel.setDataOnSave() }
        }
    }

    private fun showProgress(show: Boolean) {
        binding.progressBar.isVisible = show
    }

    private fun showListProgress(show: Boolean) {
        binding.progressBar.isVisible = show
    }

    private fun submitDataList(list: List<AdPrefsItem>) {
        listAdapter.submitList(list)
    }

    private fun close() {
        viewModel.navigator.dismiss()
    }

    companion object
}

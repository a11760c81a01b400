/*
 * Shows the partners list screen: the view model's items are observed with the view's lifecycle
 * and handed to an adapter that is also built around the view model. The fragment's enter
 * transition is held back until the first list has been submitted and is about to draw. The
 * toolbar's close button goes to the view model's navigator, and debug builds add a menu and a
 * search box.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.fragment.BaseFragment
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import com.lorrafen.crossword.puzzles.R
import decoration.PartnersDecoration
import insets.applyInsetsPadding
import partnerslist.PartnersAdapter
import consent.partners.PartnersBinder
import consent.partners.PartnersQueryListener
import consent.partners.PartnersViewModel
import consent.partners.PartnersViewModelFactory
import app.ui.systembars.SystemBarsStyler.applySystemBarsStyle
import fj.ViewBindingDelegate
import utils.isDebugBuild

class PartnersFragment(
    val viewModelFactory: PartnersViewModelFactory
) : BaseFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    override val viewModel: PartnersViewModel by viewModels { viewModelFactory }

    private val binding: EbConsentPartnersFragmentBinding by ViewBindingDelegate(
        this,
        PartnersBinder.BINDER,
        null
    )

    private lateinit var listAdapter: PartnersAdapter
    /**
     * Keeps the transition start and the system bar styling to once per view. It is reset in
     * onViewCreated because a new view can be made for the same fragment instance, and that view
     * must postpone again.
     */
    private var transitionStarted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the screen from animating in before the list has content; the items observer below
        // is the only place that releases it.
        postponeEnterTransition()
        transitionStarted = false

        binding.toolbar.apply {
            setTitle(R.string.eb_ads_prefs_partners)
            setNavigationOnClickListener { viewModel.navigator.dismiss() }
            if (context.isDebugBuild()) {
                inflateMenu(R.menu.eb_consent_debug_partners_menu)
                setOnMenuItemClickListener { viewModel.onMenuItemClick(it) }
                with(binding.searchView) {
                    visibility = View.VISIBLE
                    setOnQueryTextListener(PartnersQueryListener(this@PartnersFragment))
                }
            }
        }
        applyInsetsPadding(binding.toolbar)

        listAdapter = PartnersAdapter(viewModel)
        binding.recyclerView.apply {
            // Recycled view limits per item view type
            setRecycledViewPool(
                RecyclerView.RecycledViewPool()
                    .apply {
                        // The default pool keeps five holders per type; here types 1, 2 and 6 keep
                        // one each, while types 3, 5 and 9 keep fifteen each.
                        setMaxRecycledViews(1, 1)
                        setMaxRecycledViews(2, 1)
                        setMaxRecycledViews(3, 15)

                        setMaxRecycledViews(4, 2)
                        setMaxRecycledViews(5, 15)

                        setMaxRecycledViews(6, 1)
                        setMaxRecycledViews(7, 10)

                        setMaxRecycledViews(8, 2)
                        setMaxRecycledViews(9, 15)
                    }
            )
            adapter = listAdapter
            layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {}

            // The decoration gets the odd view type ids 1, 3, 5, 7 and 9, all of which also have
            // pool limits above.
            context.let { context ->
                addItemDecoration(
                    PartnersDecoration(
                        context,
                        setOf(1, 3, 5, 7, 9)
                    )
                )
            }

            // Tells RecyclerView that adapter changes never change its own size, so item updates
            // need not request a full layout.
            setHasFixedSize(true)

            (itemAnimator as SimpleItemAnimator).apply {
                // Changed rows are rebound in place without a cross-fade, so a list update does
                // not flash them.
                supportsChangeAnimations = false
            }
        }

        viewModel.items
            .observe(
                viewLifecycleOwner,
                {
                    // The callback runs once the new list has been applied, and waiting for the
                    // next pre-draw starts the transition only when the rows are ready to draw.
                    // The flag then stops later lists from repeating this.
                    listAdapter.submitList(it) {
                        if (!transitionStarted) {
                            binding.root.apply {
                                doOnPreDraw {
                                    startPostponedEnterTransition()
                                    requireActivity().applySystemBarsStyle(null)
                                    transitionStarted = true
                                }
                            }
                        }
                    }
                }
            )
    }
}

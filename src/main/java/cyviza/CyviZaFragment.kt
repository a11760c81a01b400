package cyviza

import androidx.fragment.app.viewModels
import app.billing.ConsentTaskDispatcher
import pg.BaseConsentRequestViewModel
import pg.ConsentRequestFragment
import ui.fragment.BaseViewModel

internal class CyviZaFragment(private val factory: ConsentTaskDispatcher) : ConsentRequestFragment() {

    /**
     * Built lazily on first access, with the view model factory that ConsentTaskDispatcher gives
     * for this fragment.
     */
    private val viewModel by viewModels<CyviZaViewModel> { factory.invoke(this) }

    /**
     * Both accessors return the same instance.
     */
    override fun getRequestViewModel(): BaseConsentRequestViewModel = viewModel
    override fun getViewModel(): BaseViewModel = viewModel

}

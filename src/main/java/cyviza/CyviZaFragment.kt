/*
 * Supplies the screen's view model, built lazily by the factory that the injected dispatcher
 * returns for this fragment.
 */
package cyviza

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.ConsentTaskDispatcher
import pg.BaseConsentRequestViewModel
import pg.ConsentRequestFragment

internal class CyviZaFragment(private val factory: ConsentTaskDispatcher) : ConsentRequestFragment() {

    /**
     * The cast fails on first access if the dispatcher returns something other than a factory.
     */
    private val requestViewModel by viewModels<CyviZaViewModel> { factory.invoke(this) as ViewModelProvider.Factory }

    override val viewModel: BaseConsentRequestViewModel
        get() = requestViewModel

}

/*
 * Consent request fragment that builds its `ConsentViewModel` lazily. The store comes from the
 * fragment itself. The factory comes from the `factoryProvider` lambda, which is called with this
 * fragment and cast to `ViewModelProvider.Factory`. The model is created or fetched on the first
 * read of `viewModel`.
 */
package app.consent.ui2

import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import pg.BaseConsentRequestViewModel
import pg.ConsentRequestFragment

class ConsentFragment(
    factoryProvider: (Fragment) -> Any?
) : ConsentRequestFragment() {

    private val viewModelLazy: Lazy<ConsentViewModel> = run {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // Store and extras share one owner instance
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = { owner.value.viewModelStore },
            factoryProducer = { factoryProvider.invoke(this) as ViewModelProvider.Factory }
        )
    }

    override val viewModel: BaseConsentRequestViewModel
        get() = viewModelLazy.value
}

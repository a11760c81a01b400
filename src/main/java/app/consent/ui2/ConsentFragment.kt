package app.consent.ui2

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import ui.fragment.BaseViewModel
import factory.ViewModelFactoryProvider
import pg.BaseConsentRequestViewModel
import pg.ConsentRequestFragment

class ConsentFragment(
    factoryProvider: ViewModelFactoryProvider
) : ConsentRequestFragment() {

    private val viewModelLazy: Lazy<ConsentViewModel> = run {
        // The owner is this fragment; it is only resolved when the view model is first requested.
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // Store and extras share one owner instance
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = { owner.value.viewModelStore },
            extrasProducer = ViewModelCreationExtras(owner),
            factoryProducer = { factoryProvider.invoke(this) }
        )
    }

    override fun getViewModel(): BaseViewModel = viewModelLazy.value

    /**
     * Both getters share one lazy instance, so either base type sees the same view model.
     */
    override fun getViewModel2(): BaseConsentRequestViewModel = viewModelLazy.value
}

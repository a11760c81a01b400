/*
 * Hosts ConsentViewModel for the consent request screen. Both the ViewModelStore and the factory
 * are resolved lazily through this fragment, and viewModel exposes the resulting instance to the
 * base fragment.
 */
package consent3

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import pg.BaseConsentRequestViewModel
import pg.ConsentRequestFragment
import app.analytics.stability.ForceKillEventHandler

internal class ConsentFragment(
    forceKill: ForceKillEventHandler
) : ConsentRequestFragment() {

    /**
     * Returns the fragment itself, so the fragment's own ViewModelStore scopes the view model.
     */
    private val ownerProvider: () -> ViewModelStoreOwner = { this }
    /**
     * LazyThreadSafetyMode.NONE skips synchronization. The owner is resolved on first read of
     * value and reused afterwards.
     */
    private val lazyOwner: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(ownerProvider))
    private val extrasProvider = CreationExtrasProvider(lazyOwner)

    /**
     * createViewModelLazy runs the store and factory lambdas only when consentViewModel is first
     * read.
     */
    private val consentViewModel: ConsentViewModel by createViewModelLazy(
        ConsentViewModel::class,
        { lazyOwner.value.viewModelStore },
        { forceKill.invoke(this) as ViewModelProvider.Factory },
    )

    override val viewModel: BaseConsentRequestViewModel
        get() = consentViewModel
}

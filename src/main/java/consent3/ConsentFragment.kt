package consent3

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import pg.ConsentRequestFragment
import app.analytics.stability.ForceKillEventHandler

internal class ConsentFragment(
    forceKill: ForceKillEventHandler
) : ConsentRequestFragment() {

    private val ownerProvider: () -> ViewModelStoreOwner = { this }
    private val lazyOwner: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(ownerProvider))
    private val extrasProvider = CreationExtrasProvider(lazyOwner)

    private val consentViewModel: ConsentViewModel by createViewModelLazy(
        ConsentViewModel::class,
        { lazyOwner.value.viewModelStore },
        extrasProvider,
        { forceKill.invoke(this) },
    )

    override fun getViewModel(): ConsentViewModel = consentViewModel
}

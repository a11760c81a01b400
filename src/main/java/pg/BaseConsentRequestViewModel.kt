package pg

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import consent.impl.ConsentManager2
import consent.impl.ConsentState
import resources.ResourceProvider
import ui.fragment.BaseViewModel
import kotlinx.coroutines.launch
import consent.logging.ConsentLogger
import rw.asFlow
import consent.navigation.ConsentNavigator
import tg.DefaultConsentNavigator

abstract class BaseConsentRequestViewModel(
    navigator: DefaultConsentNavigator,
    @JvmField val resourceProvider: ResourceProvider,
    @JvmField val consentManager: ConsentManager2,
    @JvmField val consentLogger: ConsentLogger,
    @JvmField val savedState: SavedStateHandle,
) :
    BaseViewModel<ConsentNavigator>(navigator) {

    @JvmField
    val mutablePageData: MutableLiveData<ConsentPage> = MutableLiveData()

    @JvmField
    val pageData: LiveData<ConsentPage> = mutablePageData

    init {
        // Collected in viewModelScope, so the subscription ends when the view model is cleared.
        viewModelScope.launch {
            consentManager.resultSubject.observeState().asFlow()
                .collect { state -> onStateChanged(state) }
        }
    }

    open fun onAttach() {
    }

    abstract fun bindPages()

    /**
     * Overrides must call super, or FINISH will no longer close the flow.
     */
    @CallSuper
    open fun onStateChanged(state: ConsentState) {
        // Clearing pendingNavigation on FINISH stops later link taps from navigating while the
        // router closes.
        if (state == ConsentState.FINISH) {
            pendingNavigation = false
            router.close()
        }
    }

    override fun flushPending() {
    }
}

/*
 * Base for consent request view models. It publishes the ConsentPage to render through LiveData
 * and follows the consent manager's results. From construction it collects resultSubject as a Flow
 * in viewModelScope, so each emitted ConsentScreen reaches onStateChanged until the view model is
 * cleared.
 */
package pg

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import consent.impl.ConsentManager2
import consent.impl.ConsentScreen
import resources.ResourceProvider
import ui.fragment.BaseViewModel
import kotlinx.coroutines.launch
import consentlog.ConsentLoggerImpl
import kotlinx.coroutines.rx2.asFlow
import consent.navigation.ConsentNavigator
import navigation.NavigatorDismissAction

abstract class BaseConsentRequestViewModel(
    navigator: ConsentNavigator,
    @JvmField val resourceProvider: ResourceProvider,
    @JvmField val consentManager: ConsentManager2,
    @JvmField val consentLogger: ConsentLoggerImpl,
    @JvmField val savedState: SavedStateHandle,
) :
    BaseViewModel<NavigatorDismissAction>(NavigatorDismissAction(navigator)) {

    @JvmField
    val router: ConsentNavigator = navigator

    /**
     * Subclasses post pages here, and pageData exposes the same object read-only.
     */
    @JvmField
    val mutablePageData: MutableLiveData<ConsentPage> = MutableLiveData()

    @JvmField
    val pageData: LiveData<ConsentPage> = mutablePageData

    init {
        viewModelScope.launch {
            consentManager.resultSubject.asFlow()
                .collect { state -> onStateChanged(state) }
        }
    }

    open fun onAttach() {
    }

    abstract fun bindPages()

    @CallSuper
    open fun onStateChanged(state: ConsentScreen) {
        // On FINISH the navigation gate is closed before the router resets, so link handlers stop
        // navigating. Overrides must call super to keep this.
        if (state == ConsentScreen.FINISH) {
            pendingNavigation = false
            router.resetToConsent()
        }
    }

    override fun flushPending() {
    }
}

/*
 * Drives the consent screen for ConsentActivity. It posts ConsentState values to stateLiveData,
 * which the activity observes through stateFlow, and sends page navigation to ConsentNavigator.
 * attachConsentActivity must be called first: it stores the result launcher and, depending on the
 * navigation mode, either posts a fixed widget state or waits for the consent manager's first
 * distinct result. After a process restart with a pending update, the state is Processing, and
 * results that arrive meanwhile are kept in currentState until handleCurrentState applies them.
 */
package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import consent.impl.ConsentManager2
import consent.impl.WidgetState
import ui.adprefs.AdPrefsCache
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import appupdate.AppUpdate
import updatemodel.UpdateType
import app.consent.ui.ReadyToFinishSubscriber
import app.consent.ui.StartUpdateCoroutine
import resources.ResourceProvider
import navigation.OpenMode
import navigation.PrivacySettingsMode
import kotlinx.coroutines.launch
import app.consent.ui.NavigationMode
import consent.navigation.ConsentNavigator
import pg.ConsentPage
import kotlinx.coroutines.rx2.await
import consentlog.ConsentLog
import java.util.logging.Level

class ConsentViewModel(
    internal val navigator: ConsentNavigator,
    private val mode: NavigationMode,
    internal val consentManager: ConsentManager2,
    private val resourceProvider: ResourceProvider,
    val settings: AdPrefsCache
) : ViewModel() {

    /**
     * postValue applies values later on the main thread, so .value can still show the previous
     * state right after a post.
     */
    internal val stateLiveData = MutableLiveData<ConsentState>()
    lateinit var resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Written only while Processing and not cleared after use, so a later handleCurrentState call
     * applies the same state again.
     */
    private var currentState: ConsentState? = null

    /** [stateLiveData] without repeated consecutive states */
    val stateFlow: LiveData<ConsentState> = Transformations.distinctUntilChanged(stateLiveData)

    init {
        // Launched once per view model rather than per activity, so it outlives recreations and
        // stops only when viewModelScope is cancelled.
        viewModelScope.launch { ReadyToFinishSubscriber(this@ConsentViewModel).invoke(this) }
    }

    /**
     * The activity calls this on every onCreate, so the launcher is replaced and the mode's branch
     * runs again on each recreation.
     */
    fun attachConsentActivity(
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        processRestarted: Boolean
    ) {
        this.resultLauncher = resultLauncher
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentViewModel] start flow with mode=$mode")
        }
        viewModelScope.launch {
            settings.lastOpenMode = mode
        }

        // Needs both a restarted process and an update type other than NO_UPDATE. The state then
        // becomes Processing, and handleCurrentState resolves it later.
        if (processRestarted
            && AppUpdate.FACTORY.instance().updateState.updateType != UpdateType.NO_UPDATE
        ) {
            stateLiveData.postValue(ConsentState.Processing)
            viewModelScope.launch { StartUpdateCoroutine(this@ConsentViewModel).invoke(this) }
        }

        // Branches follow the declaration order of NavigationMode
        when (mode.ordinal) {
            // Same handling as subscribeToConsentNavigation(processRestarted). FINISH hides the
            // screen; any other result is shown, or kept in currentState while Processing.
            0 -> {
                viewModelScope.launch {
                    val requestState: WidgetState = consentManager.resultSubject.distinctUntilChanged().firstOrError().await()
                    if (requestState != WidgetState.FINISH) {
                        if (stateLiveData.value == ConsentState.Processing) {
                            currentState = ConsentState.ShowConsent(requestState)
                        } else {
                            showConsent(requestState, processRestarted)
                        }
                    } else if (stateLiveData.value == ConsentState.Processing) {
                        currentState = ConsentState.Hidden
                    } else {
                        resetState()
                    }
                }
            }
            1 -> subscribeToConsentNavigation(processRestarted)
            2 -> {
                stateLiveData.postValue(
                    ConsentState.ShowConsent(WidgetState.SHOW_EASY_CONSENT)
                )
                // Modes 2 to 6 reopen their page only when processRestarted is true, as on a fresh
                // start; a same-process recreation just posts the state again.
                if (processRestarted) {
                    navigator.openPrivacySettings(PrivacySettingsMode.DEFAULT)
                }
            }
            3 -> {
                stateLiveData.postValue(
                    ConsentState.ShowConsent(WidgetState.SHOW_EASY_CONSENT)
                )
                if (processRestarted) {
                    navigator.openPrivacySettings(PrivacySettingsMode.NEW_LINK)
                }
            }
            4 -> {
                stateLiveData.postValue(
                    ConsentState.ShowConsent(WidgetState.SHOW_EASY_CONSENT)
                )
                if (processRestarted) {
                    // Mode 4 opens the terms link and mode 5 the privacy link in the browser,
                    // titled by the link's string resource.
                    val action: LinkAction.UrlAction = LinkAction.UrlAction.open_terms_url
                    navigator.openBrowser(
                        resourceProvider.getString(action.titleResId),
                        action.url
                    )
                }
            }
            5 -> {
                stateLiveData.postValue(
                    ConsentState.ShowConsent(WidgetState.SHOW_EASY_CONSENT)
                )
                if (processRestarted) {
                    val action: LinkAction.UrlAction = LinkAction.UrlAction.open_privacy_url
                    navigator.openBrowser(
                        resourceProvider.getString(action.titleResId),
                        action.url
                    )
                }
            }
            6 -> {
                stateLiveData.postValue(
                    ConsentState.ShowConsent(WidgetState.SHOW_ADS_CONSENT)
                )
                if (processRestarted) {
                    navigator.openMode(OpenMode.DEFAULT)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Clears the back stack before posting Hidden, which makes ConsentActivity fade out and
     * finish.
     */
    fun resetState() {
        navigator.backStack.clear()
        stateLiveData.postValue(ConsentState.Hidden)
    }

    /**
     * Called after the intent-sender result and after update info loads. currentState is only set
     * by the consent subscriptions while Processing.
     */
    fun handleCurrentState() {
        // For example, a SHOW_ADS_CONSENT result kept during Processing is posted here and opens
        // AdsConsentPage. With nothing kept, Processing becomes Idle, and other live states are
        // left unchanged.
        when (val state = currentState) {
            ConsentState.Hidden -> resetState()
            is ConsentState.ShowConsent -> {
                showConsent(state.requestState, navigate = true)
            }
            ConsentState.Idle -> {
                // Do nothing
            }
            ConsentState.Processing, null -> {
                if (stateLiveData.value == ConsentState.Processing) {
                    stateLiveData.postValue(ConsentState.Idle)
                }
            }
        }
    }

    /**
     * With navigate false, only the state is posted. With true, it also opens the terms page for
     * SHOW_EASY_CONSENT and AdsConsentPage for any other state.
     */
    fun showConsent(requestState: WidgetState, navigate: Boolean) {
        stateLiveData.postValue(ConsentState.ShowConsent(requestState))
        if (navigate) {
            val page = when (requestState) {
                WidgetState.SHOW_EASY_CONSENT -> ConsentPage.TermsPage.termsPage
                else -> ConsentPage.AdsConsentPage()
            }
            navigator.openPage(page)
        }
    }

    /**
     * Only the first distinct emission is used. If resultSubject completes without one,
     * firstOrError fails and await throws inside the coroutine.
     */
    fun subscribeToConsentNavigation(navigate: Boolean) {
        viewModelScope.launch {
            val requestState: WidgetState = consentManager.resultSubject.distinctUntilChanged().firstOrError().await()
            // While processing, the state is kept and applied later by handleCurrentState()
            if (requestState != WidgetState.FINISH) {
                if (stateLiveData.value == ConsentState.Processing) {
                    currentState = ConsentState.ShowConsent(requestState)
                } else {
                    showConsent(requestState, navigate)
                }
            } else if (stateLiveData.value == ConsentState.Processing) {
                currentState = ConsentState.Hidden
            } else {
                resetState()
            }
        }
    }
}

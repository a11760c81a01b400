/*
 * Runs the start of the consent flow as a suspend function. When consent is not granted it only
 * subscribes the view model to consent navigation. Otherwise it posts Idle, waits one second on
 * Dispatchers.Default and then subscribes. It then decides whether the consent manager's flow must
 * run and suspends until the resulting Completable finishes.
 */
package com.lorrafen.consent2.ui.consent

import consent.impl.ConsentFlowFinishHandler
import io.reactivex.Completable
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import rf.ConsentInfoState
import rf.Region
import consentlog.ConsentLog

class ConsentStartCoroutine(
    private val viewModel: ConsentViewModel,
    private val granted: Boolean
) {

    suspend fun run() {
        if (!granted) {
            viewModel.subscribeToConsentNavigation(granted)
            return
        }
        // show the idle state and wait a second before the flow starts
        viewModel.stateLiveData.postValue(ConsentState.Idle)
        // The one-second wait runs on Dispatchers.Default rather than on the caller's dispatcher,
        // and navigation is subscribed only after it.
        withContext(Dispatchers.Default) {
            delay(1000)
        }
        // subscribe for navigation
        viewModel.subscribeToConsentNavigation(granted)
        // start the consent flow and wait for it
        val consentManager = viewModel.consentManager
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.delegate.log(Level.CONFIG, "[ConsentManager] consent flow started")
        }
        val consentInfo = consentManager.consentInfo
        // The flow runs when the region is UNKNOWN. With a known region it runs only if the
        // manager does not report the flow completed and the info state is not Ready with
        // completed info. Any other case uses an already complete Completable. Example: a known
        // region whose state is Ready with isCompleted true skips the flow.
        val flow: Completable = if (consentInfo.getRegion() != Region.UNKNOWN) {
            if (!consentManager.isFlowCompleted()) {
                val state = consentInfo.stateFlow.value
                if (!(state is ConsentInfoState.Ready && state.info.isCompleted)) {
                    consentManager.runConsentFlow()
                } else {
                    Completable.complete()
                }
            } else {
                Completable.complete()
            }
        } else {
            consentManager.runConsentFlow()
        }
        // await suspends until the chained Completable completes, and rethrows its error if it
        // fails.
        flow.f(ConsentFlowFinishHandler(consentManager)).await()
    }
}

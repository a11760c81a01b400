/*
 * Base splash activity that hands off to the main activity only after three conditions hold: the
 * activity is resumed, the consent flow is finished, and every flow in pendingFlows reports true.
 * onConsentFlowFinished sets the shared consent flag, and each resume retries tryFinishSplashFlow,
 * so whichever event comes last triggers the hand-off. The hand-off is launched once, guarded by
 * isSplashFlowFinishing. It awaits hiding of the content, calls the subclass's startMainActivity
 * and finishes. It then picks the exit transition by whether the Unity player class can be
 * reached.
 */
package com.lorrafen.consent2.ui.splash

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.crossword.puzzles.R
import com.unity3d.player.UnityPlayer
import app.broadcast.IntentDispatcher
import java.util.logging.Level
import kotlinx.coroutines.launch
import consentlog.ConsentLog
import app.splash.flow.ConsentFlowObservable
import app.splash.flow.MutableConsentFlowObservable

abstract class SplashConsentActivity : ConsentActivity() {

    /**
     * Holds whether the consent flow has finished. It is false until onConsentFlowFinished sets
     * it, and both finish and tryFinishSplashFlow read it.
     */
    private val consentFlowState = MutableConsentFlowObservable()
    private val pendingFlows = mutableSetOf<ConsentFlowObservable>()
    /**
     * Set once the hand-off coroutine is launched, so later calls cannot start the main activity
     * twice; it is never reset.
     */
    private var isSplashFlowFinishing = false

    /**
     * finish is final here. Calling it before the consent flow finished only logs a SEVERE message
     * and still finishes.
     */
    final override fun finish() {
        if (!consentFlowState.value) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.delegate.log(
                    Level.SEVERE,
                    "[SplashConsentActivity] finish is called before consent flow finished. Wait for startMainActivity method to be called first"
                )
            }
        }
        super.finish()
    }

    final override fun onConsentFlowFinished() {
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.delegate.log(Level.FINE, "[SplashConsentActivity] Consent flow finished")
        }
        if (!consentFlowState.value) {
            consentFlowState.value = true
        }
        tryFinishSplashFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        IntentDispatcher.dispatchIntent(intent)
        super.onCreate(savedInstanceState)

        // Each resume retries the hand-off. This covers a consent flow that finished while the
        // activity was not resumed, when the earlier attempt was skipped.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryFinishSplashFlow()
            }
        })
    }

    override fun onDestroy() {
        pendingFlows.clear()
        super.onDestroy()
    }

    /**
     * Should be overridden to start main activity of app.
     * Will be called after the consent flow and all pending flows have finished.
     */
    abstract fun startMainActivity()

    fun tryFinishSplashFlow() {
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.delegate.log(Level.FINE, "[SplashConsentActivity] try finish splash flow")
        }

        // Each check returns early and leaves the hand-off to a later call. The checks run in
        // order: resumed state, then the consent flag, then pending flows.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (log.isEnabled) {
                log.delegate.log(
                    Level.FINE,
                    "[SplashConsentActivity] finish splash flow skipped: not resumed"
                )
            }
            return
        }

        if (!consentFlowState.value) {
            if (log.isEnabled) {
                log.delegate.log(
                    Level.FINE,
                    "[SplashConsentActivity] finish splash flow skipped: consent flow not finished"
                )
            }
            return
        }

        if (pendingFlows.isNotEmpty()) {
            // An empty set skips this check; otherwise every flow's value must be true.
            val areAllFlowsFinished = pendingFlows.all { it.value }
            if (!areAllFlowsFinished) {
                val flowLog = ConsentLog.logger
                if (flowLog.isEnabled) {
                    flowLog.delegate.log(
                        Level.FINE,
                        "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$pendingFlows"
                    )
                }
                return
            }
        }

        val finishLog = ConsentLog.logger
        if (finishLog.isEnabled) {
            finishLog.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow")
        }
        // The guard comes after the final log, so a repeated call still logs "finish splash flow"
        // before returning.
        if (isSplashFlowFinishing) {
            return
        }
        isSplashFlowFinishing = true
        lifecycleScope.launch {
            // awaitHideContent suspends, so startMainActivity and finish run only after it
            // returns.
            awaitHideContent()
            startMainActivity()
            finish()

            // Without the Unity player class the consent fade transition is used
            try {
                // Reading UnityPlayer.currentActivity throws an Error such as NoClassDefFoundError
                // when the class cannot be loaded. Either kind of throwable selects the fade
                // animations, while a normal read selects no animation.
                UnityPlayer.currentActivity
            } catch (e: Error) {
                overridePendingTransition(R.anim.eb_consent_fade_in, R.anim.eb_consent_fade_out)
                return@launch
            } catch (e: Exception) {
                overridePendingTransition(R.anim.eb_consent_fade_in, R.anim.eb_consent_fade_out)
                return@launch
            }
            overridePendingTransition(0, 0)
        }
    }
}

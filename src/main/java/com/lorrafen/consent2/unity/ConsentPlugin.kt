/*
 * Static entry points, exposed to Java callers through JvmStatic, that work through the shared
 * ConsentManager instance. ConsentInit caches the latest granted flag for HasConsent.
 * SubscribeOnConsentChanges forwards each state as an EConsent Unity message, and both observe on
 * UnitySchedulers.unityScheduler. The Show methods open ConsentActivity on a given screen, but
 * only when settings yields an activity that is neither finishing nor destroyed. Deleting user
 * data is a two-step handshake: SubscribeOnDeleteUserData installs a cleaner whose Completable
 * stays open until DeleteUserDataFinished is called.
 */
package com.lorrafen.consent2.unity

import consent.impl.ConsentManager
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.unity.UnitySchedulers
import consent.unity.ConsentErrorHandler
import consent.unity.DeleteUserDataAction
import com.lorrafen.unity.UnityMessage
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import app.consent.ui.ConsentScreen
import consentlog.ConsentLog
import userdata.UserDataCleaner

object ConsentPlugin {

    /**
     * Subject returned by the latest deleteUserData call. DeleteUserDataFinished completes it, and
     * a newer call replaces it.
     */
    private var deleteCompletion: CompletableSubject? = null

    private val consentManager: ConsentManager =
        ConsentManager.getInstance()

    /** Makes SubscribeOnConsentChanges subscribe only once */
    private val consentSubscribed = AtomicBoolean(false)

    /**
     * Last granted flag seen by ConsentInit's subscription; it stays false until the first state
     * arrives.
     */
    private val consentGiven = AtomicBoolean(false)

    @Suppress("UNUSED", "unused")
    @JvmStatic
    fun GetApplies(): Int {
        return consentManager.regionCode
    }

    @Suppress("UNUSED", "unused")
    @JvmStatic
    fun ConsentInit() {
        // An error on the state stream is logged at WARNING and ends this subscription, so
        // consentGiven keeps its last value afterwards.
        consentManager.stateRelay
            .observeOn(UnitySchedulers.unityScheduler)
            .subscribeBy(
                onError = {
                    ConsentLog.logger.delegate.log(Level.WARNING, "[ConsentManager." +
                            "ConsentInit] subscribe state error: ${it.message}")
                },
                onNext = {
                    consentGiven.set(it.isGranted)
                })

        consentManager.config
            .observeOn(UnitySchedulers.unityScheduler)
            .subscribeBy(
                onComplete = {}
            )
    }

    @Suppress("UNUSED", "unused")
    @JvmStatic
    fun HasConsent(): Boolean {
        return consentGiven.get()
    }

    @Suppress("unused")
    @JvmStatic
    fun ShowPrivacyPolicy() {
        // When findActivity yields null nothing is shown; the same holds in each Show method.
        consentManager.settings.findActivity()?.let {
            if (!(it.isFinishing || it.isDestroyed)) {
                ConsentActivity.start(
                    it, ConsentScreen.PRIVACY_POLICY
                )
            }
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun ShowTerms() {
        consentManager.settings.findActivity()?.let {
            if (!(it.isFinishing || it.isDestroyed)) {
                ConsentActivity.start(
                    it, ConsentScreen.TERMS
                )
            }
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun ShowPrivacyPreferences() {
        // regionCode 1 opens AD_PREFS; any other value opens PRIVACY_SETTINGS_NEW_LINK.
        when (consentManager.regionCode) {
            1 -> {
                consentManager.settings.findActivity()?.let {
                    if (!(it.isFinishing || it.isDestroyed)) {
                        ConsentActivity.start(
                            it, ConsentScreen.AD_PREFS
                        )
                    }
                }
            }
            else -> {
                consentManager.settings.findActivity()?.let {
                    if (!(it.isFinishing || it.isDestroyed)) {
                        ConsentActivity.start(
                            it, ConsentScreen.PRIVACY_SETTINGS_NEW_LINK
                        )
                    }
                }
            }
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun ShowPrivacySettings() {
        consentManager.settings.findActivity()?.let {
            if (!(it.isFinishing || it.isDestroyed)) {
                ConsentActivity
                    .start(
                        it, ConsentScreen.PRIVACY_SETTINGS
                    )
            }
        }
    }

    @Suppress("unused")
    @JvmStatic
    fun SubscribeOnDeleteUserData() {
        // The cleaner returns its subject at once and schedules DeleteUserDataAction on the Unity
        // scheduler. A caller waiting on deleteUserData therefore resumes only when
        // DeleteUserDataFinished is called.
        val eventBus: UserDataCleaner = object : UserDataCleaner {
            override fun deleteUserData(): Completable {
                val completion = CompletableSubject.create()
                // The subject is stored before the action is scheduled, so a finish signal
                // triggered by that action finds it already set.
                deleteCompletion = completion
                // Completed later by DeleteUserDataFinished
                Completable.fromAction(DeleteUserDataAction())
                    .subscribeOn(UnitySchedulers.unityScheduler)
                    .subscribe()
                return completion
            }
        }
        consentManager.component.controller.userDataCleaner = eventBus
    }

    @Suppress("unused")
    @JvmStatic
    fun DeleteUserDataFinished() {
        // Does nothing if no cleaner call has stored a subject yet. Completing an already
        // completed subject has no further effect.
        deleteCompletion?.onComplete()
    }

    @Suppress("unused")
    @JvmStatic
    fun SendEventWithConsentParams(eventName: String) {
        Event
            .Builder(eventName)
            .apply {
                // The builder is handed to latestSync.applyTo before it is built and sent.
                consentManager.latestSync.applyTo(this)
            }
            .build()
            .send()
    }

    @Suppress("unused")
    @JvmStatic
    fun SubscribeOnConsentChanges() {
        // compareAndSet lets only the first call subscribe, even when callers race; every later
        // call does nothing.
        if (consentSubscribed.compareAndSet(false, true)) {
            consentManager
                .stateRelay
                .map { ConsentErrorHandler(1)(it)!! }
                .observeOn(UnitySchedulers.unityScheduler)
                .subscribeBy(
                    onNext = { UnityMessage("EConsent").put("value", it).send() },
                    onError = {
                        ConsentLog.logger.delegate.log(Level.WARNING, "[ConsentManager." +
                                "SubscribeOnConsentChanges] subscribe error: ${it.message}")
                    })
        }
    }
}

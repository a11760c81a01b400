/*
 * Coordinates consent state by combining region detection, GDPR, CCPA, e-privacy and the
 * connectivity provider's enabled flag, deciding which consent screen comes next and pushing
 * analytics permissions. The init block wires everything at construction time. A cold-launch
 * timeout races region detection to mark consent as passed, and detection starts at once with a
 * 3000 ms limit. Listeners then react to region, e-privacy, session and connectivity changes.
 * Screens report their outcome through resultSubject, and resolveNextScreen reads the stored
 * states to choose SHOW_EASY_CONSENT, SHOW_ADS_CONSENT or FINISH. grantEasyConsent and grant write
 * the choice first and publish the next screen only afterwards.
 */
package consent.impl

import adsconsent.AdsConsent
import analytics.EventTracker
import app.ads.spenttime.TrackerCallbackDispatcher
import app.ads.spenttime.TrackerLambdaDispatcher
import app.ads.spenttime.TrackerTaskDispatcher
import app.consent.CallbackDispatcher
import app.consent.state.ConsentProviders
import app.consent3.ConsentLogFunction
import app.consent3.GdprConsentManagerImpl
import app.selection.SelectionFactory
import app.selection.VendorListStateInfo
import app.consent3.GdprConsentState
import app.runtime.DispatchingCallback
import app.session.SessionTracker
import ccpa.CcpaStateProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.agap.AcceptAllCoroutine
import connectivity.ConnectionManager
import consent.agap.AgapConsentManagerImpl
import consent.lat.LatProviderImpl
import consentlog.ConsentLog
import jalverel.JalveRel
import enumcodec.ConsentState
import enumcodec.EnumPreferenceStore
import eprivacy.EPrivacyState
import eprivacy.EPrivacyStateProvider
import analytics.AnalyticsService
import privacy.UserDataDeleter
import userdata.UserDataCleaner
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import region.RegionStatus
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.activity.ActivityTracker
import region.Region
import region.RegionProvider
import region.RegionSource
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * sessionTracker is only used inside init to drive the consent-update flow, so it is not kept as a
 * property.
 */
class ConsentManager2(
    val settings: ConsentSettings,
    val advertisingIds: ConsentProviders,
    val analyticsConsent: EventTracker,
    val gdprStatus: EnumPreferenceStore,
    val gdprState: GdprConsentManagerImpl,
    val ccpaState: CcpaStateProvider,
    val ePrivacyState: EPrivacyStateProvider,
    val consentStorage: AgapConsentManagerImpl,
    val regionProvider: RegionProvider,
    val connectivity: LatProviderImpl,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityTracker,
    val consent: ConsentManager,
    val connectionManager: ConnectionManager,
) {

    var agreementDialog: Job? = null
    /**
     * Being a BehaviorSubject, it keeps the latest value, so isConsentPassed can read .value and
     * late subscribers of observeConsentPassed still see an earlier true.
     */
    val consentPassedSubject = BehaviorSubject.create<Boolean>()

    val initCompletedSubject = BehaviorSubject.create<Unit>()
    /**
     * startWith(Unit) makes it emit once right away, before any e-privacy update, with whatever
     * DispatchingFunction computes for this manager.
     */
    val consentStateFlow = ePrivacyState.updates.startWith(Unit).map { DispatchingFunction(this, 0)(it) }

    // Merges all consent sources and debounces their updates.
    val consentFlow = Observable.merge(
        listOf(
            connectivity.getState().asObservable().skip(1).map { it.isEnabled }.map { ignoreBoolean(it) },
            regionProvider.updates.skip(1).map(MultiDispatcher(ignoreRegion, 0)),
            gdprState.changeEvents,
            ccpaState.updates,
            ePrivacyState.updates,
        )
    ).startWith(Unit).debounce(100L, TimeUnit.MILLISECONDS)
        .map { consentInfoFactory(this)(Unit) }
        .distinctUntilChanged()

    /**
     * Carries the screen the flow should move to; grantEasyConsent and onFinalConsentProvided
     * publish into it, and observeInitialCheck waits on it.
     */
    val resultSubject = BehaviorSubject.create<ConsentScreen>()

    var userDataCleaner: UserDataCleaner = SaturatingMath()
    /**
     * The default deleter completes immediately without doing any work; the property is var so
     * another deleter can be set.
     */
    var userDataDeleter: UserDataDeleter = object : UserDataDeleter {
        override fun deleteUserData(): Completable = Completable.complete()
    }

    init {
        val regionStateFlow = regionProvider.regionStateFlow
        // Consent counts as passed once the region is answered or its request failed; at cold
        // launch ColdLaunchTimeoutCoroutine passes it after 1 s with the old applies value.
        val coldLaunchTimeout = JalveRel.scope.launch { ColdLaunchTimeoutCoroutine(this@ConsentManager2)() }
        // Both Detected and Failed count as passed, and the cold-launch job is cancelled so it
        // stops waiting; Idle and Loading are ignored.
        regionStateFlow.filter { it is RegionStatus.Detected || it is RegionStatus.Failed }
            .onEach {
                coldLaunchTimeout.cancel()
                consentPassedSubject.onNext(true)
            }
            .launchIn(JalveRel.scope)
        // Starts detection at once; onErrorComplete swallows any error so this subscription never
        // fails.
        detectRegion(this).onErrorComplete().subscribe()
        // The initial-check listeners are wired only while the stored flag is still false; once it
        // is saved as true, later launches skip them.
        if (!(settings.initialCheckPassed.get() as Boolean)) {
            observeInitialCheck()
        }
        // The session state passes through IntegerFilterFlow, RegionUpdateFlow and
        // ConsentResultFlow in that nesting order, and each emission that gets through runs
        // ConsentUpdateCoroutine.
        ConsentResultFlow(
            RegionUpdateFlow(
                IntegerFilterFlow(sessionTracker.getStateFlow(), this),
                this
            ),
            this
        ).onEach { ConsentUpdateCoroutine(this)() }
            .launchIn(JalveRel.scope)

        val regionUpdates = regionProvider.updates
        // Every region update, including the first one, triggers the tracker dispatcher.
        regionUpdates.subscribeBy(
            onNext = { TrackerTaskDispatcher(this, 1)() }
        )
        // skip(1) drops the first region, and distinctUntilChanged drops repeats, so only later
        // changes reach GuardedFunction.
        regionUpdates.skip(1).distinctUntilChanged().subscribeBy(onNext = { GuardedFunction(this, 0)(it) })
        // skipWhile drops the startWith(Unit) emission and later updates until
        // ConsentMigrationFunction first returns false; after that, every update is forwarded.
        ePrivacyState.updates.startWith(Unit).skipWhile { ConsentMigrationFunction(this, 0)(it) as Boolean }.subscribeBy(
            onNext = { TrackerCallbackDispatcher(this, 1)(it) }
        )

        // ConsentOutcomeHandler runs once, when consent first passes, and never runs if it never
        // passes.
        awaitConsentPassed().subscribeBy(onComplete = ConsentOutcomeHandler(this, 0))
        // skip(1) with distinctUntilChanged means only real changes of the enabled flag after
        // construction are reported.
        connectivity.getState().asObservable().skip(1).map { it.isEnabled }.distinctUntilChanged()
            .subscribeBy(onNext = { TrackerLambdaDispatcher(this, 1)(it) })
        // Only when offline at construction: the combined flag is true while connected and the
        // region is not yet Detected, and each value BooleanFilterFlow lets through retries
        // detection and awaits it, with errors swallowed.
        if (!connectionManager.isNetworkAvailable()) {
            BooleanFilterFlow(
                combine(connectionManager.connectionFlow(), regionStateFlow) { connected, status ->
                    connected && status !is RegionStatus.Detected
                }
            ).onEach { detectRegion(this).onErrorComplete().await() }
                .launchIn(JalveRel.scope)
        }
    }

    fun getAnalyticsRepository(): GdprConsentManagerImpl = gdprState

    fun getConsentStorage(): EPrivacyStateProvider = ePrivacyState

    fun getAgreementStorage(): AgapConsentManagerImpl = consentStorage

    /**
     * Completes on the first true; if the subject completed without one, firstOrError would fail
     * with NoSuchElementException.
     */
    fun awaitConsentPassed(): Completable
    {
        val adapter = observeConsentPassed().filter { it }

        return adapter.firstOrError().ignoreElement()
    }

    fun observeConsentPassed(): Observable<Boolean> {
        // false values are filtered out, and take(1) ends the stream after the first true, so
        // subscribers get at most one emission.
        val interval = consentPassedSubject.filter { it }.take(1)
        return interval
    }

    fun isGdprConsentRequired(): Boolean
    {
        // All three must hold: region is EU, GDPR state is still UNKNOWN, and the network is
        // available or the region came from the server. For example, EU with UNKNOWN state while
        // offline gives true only for a server-sourced region.
        var isRegionActual = regionProvider.region == Region.EU
        isRegionActual = isRegionActual && gdprState.getState() == GdprConsentState.UNKNOWN
        isRegionActual = isRegionActual && (connectionManager.isNetworkAvailable()
                || regionProvider.regionSource() == RegionSource.SERVER)
        return isRegionActual
    }

    fun resolveNextScreen(
    ): ConsentScreen {
        // Checks run in order: an UNKNOWN easy-consent state shows easy consent first. A required,
        // still UNKNOWN e-privacy state with network or a server region shows ads consent. If GDPR
        // consent is required, the result is FINISH only once consent has passed. Example: easy
        // consent ACCEPTED, e-privacy not required, EU, GDPR UNKNOWN, online and not passed gives
        // SHOW_ADS_CONSENT.
        val gdrpConsentShown: Boolean = (gdprStatus.getState() != ConsentState.UNKNOWN)
        if (!gdrpConsentShown) {
            return ConsentScreen.SHOW_EASY_CONSENT
        }
        if (ePrivacyState.isRequired()) {
            val unknownStatus = ePrivacyState.currentState() == EPrivacyState.UNKNOWN
            val newEuConsentShown = unknownStatus && (connectionManager.isNetworkAvailable()
                    || regionProvider.regionSource() == RegionSource.SERVER)
            if (newEuConsentShown) {
                return ConsentScreen.SHOW_ADS_CONSENT
            }
        }
        if (isGdprConsentRequired()) {
            return if (isConsentPassed()) ConsentScreen.FINISH else ConsentScreen.SHOW_ADS_CONSENT
        }
        return ConsentScreen.FINISH
    }

    /**
     * Before consentPassedSubject emits, its value is null, so this stays false even when the
     * stored flag is true.
     */
    fun isConsentPassed() = (settings.initialCheckPassed.get() as Boolean) && consentPassedSubject.value == true

    fun onFinalConsentProvided() {
        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        // FINISH is what observeInitialCheck waits for on resultSubject.
        resultSubject.onNext(ConsentScreen.FINISH)
    }

    fun observeInitialCheck() {
        // Sets up two one-shot listeners: the first FINISH on resultSubject runs
        // CallbackDispatcher, and the first later write of the flag that ResultMapper accepts runs
        // EventHandler.
        resultSubject.filter { ConsentCallback(0)(it) as Boolean }.firstOrError().subscribeBy(
            onSuccess = { CallbackDispatcher(this, 1)(it) }
        )

        // skip(1) ignores the flag's current value, so only a later write can trigger
        // EventHandler.
        settings.initialCheckPassed.asObservable().skip(1).filter { ResultMapper(0)(it) as Boolean }.firstOrError().subscribeBy(
            onSuccess = { EventHandler(this, 0)(it) }
        )
    }

    fun updateIdentificationIds() {
        // A manually set region with e-privacy still UNKNOWN skips the update entirely, leaving
        // the previous Adjust and Firebase consent as it was.
        val isManualRegionWithoutEPrivacyConsent =
            regionProvider.regionSource() == RegionSource.MANUAL && ePrivacyState.currentState() == EPrivacyState.UNKNOWN

        if (isManualRegionWithoutEPrivacyConsent) {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.CONFIG, "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown")
            }
            return
        }

        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[ConsentManager] Update identification IDs. Gdpr: ${gdprState.getState()}. Privacy: ${ePrivacyState.currentState()}")
        }

        // When e-privacy consent is required, each service gets its own permission; otherwise both
        // are set to true.
        if (ePrivacyState.isRequired()) {
            analyticsConsent.setAdjustConsent(ePrivacyState.isAnalyticsAllowed(AnalyticsData.ADJUST))
            analyticsConsent.setFirebaseConsent(ePrivacyState.isAnalyticsAllowed(AnalyticsData.FIREBASE))
        } else {
            analyticsConsent.setAdjustConsent(true)
            analyticsConsent.setFirebaseConsent(true)
        }
    }

    /**
     * Each analytics service may collect unless e-privacy consent is required and does not allow
     * it, as [updateIdentificationIds] tells Adjust and Firebase.
     */
    fun regionConsent(state: consent.impl.ConsentState): RegionConsent = ServiceConsent(
        state.region,
        state.isGdpr,
        state.isCcpa,
        AnalyticsService.values().associateWith { service ->
            val data = AnalyticsData.values().firstOrNull { it.name == service.name }
            // A service with no AnalyticsData of the same name is allowed only when e-privacy
            // consent is not required; with consent required, such a service maps to false.
            !ePrivacyState.isRequired() || data != null && ePrivacyState.isAnalyticsAllowed(data)
        }
    )

    companion object
    {
        // Gives up after 3000 ms, and a timeout or any other error is replaced by the Region from
        // DispatchingCallback(manager, 2); the region itself is discarded, so callers only learn
        // of completion.
        @JvmStatic
        fun detectRegion(manager: ConsentManager2) : Completable
        {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.FINE, "[ConsentManager] try detect region with timeout=3000ms")
            }
            val timedRegion = manager.regionProvider.requestRegion().timeout(3000L, TimeUnit.MILLISECONDS)
            val recoveredRegion = timedRegion.onErrorReturn { DispatchingCallback(manager, 2).apply(it) as Region }
            return recoveredRegion.ignoreElement()
        }

        @JvmStatic
        fun logColdLaunchTimeout(manager: ConsentManager2, time: Long) {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.INFO, "[ConsentManager] ColdLaunchAppliesTimeoutEvent($time)")
            }
        }
    }

    fun grantEasyConsent() {
        // ACCEPTED is stored before resolving, so resolveNextScreen moves past SHOW_EASY_CONSENT
        // to the ads or finish checks.
        gdprStatus.setState(ConsentState.ACCEPTED)
        resultSubject.onNext(resolveNextScreen())
    }

    /**
     * Accepts all: once the vendor list is there, the ACCEPTED choice stored at once with every
     * purpose and vendor of it (without a vendor list, alone) and every ads partner, AGAP partner
     * and analytics partner; then the consent result is published, as saving the ad preferences
     * does, so the vendor list migration that it starts reads the choice that was made.
     */
    fun grant() {
        // Built before the vendor list is requested, so the success and error paths store the same
        // partner selection.
        val adsPartners = SelectionFactory.createStateInfo(AdsConsent.partnerEntries(), true)
        // Shared by both outcomes: the choice and analytics state are saved before
        // AcceptAllCoroutine launches and before FINISH is published.
        fun accept(vendorListStateInfo: VendorListStateInfo?) {
            gdprState.applyChoice(GdprConsentState.ACCEPTED, vendorListStateInfo, adsPartners)
            gdprState.saveAnalyticsListState(GdprConsentState.ACCEPTED, AnalyticsListStateInfo.grantedConsent)
            consent.component.repository.privacyConsent.saveAnswer(AnalyticsListStateInfo.grantedConsent.effectiveConsent)
            JalveRel.scope.launch { AcceptAllCoroutine(consentStorage)() }
            onFinalConsentProvided()
        }
        // If loading or mapping the vendor list fails, the error is logged and the choice is still
        // stored without a vendor list.
        consent.component.vendorListProvider.getVendorList()
            .map { SelectionFactory.buildFilterState(it, true, true, true, true) }
            // Stored on the main thread, as the vendor list migration is.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { accept(it) },
                onError = { ConsentLogFunction(0)(it); accept(null) }
            )
    }
}

package consent.impl

import analytics.EventTracker
import app.ads.spenttime.TrackerCallbackDispatcher
import app.ads.spenttime.TrackerLambdaDispatcher
import app.billing.ActionLambda
import app.billing.CallbackBridge
import app.billing.ConsentTaskDispatcher
import app.billing.ForwardingAdapter
import app.billing.WorkHandler
import app.consent.CallbackDispatcher
import app.consent.gate.ConsentGate
import app.consent.state.ConsentProviders
import app.consent3.AnalyticsRepository
import app.consent3.GdprConsentState
import app.consent3.VersionedConsent
import app.runtime.DispatchingCallback
import app.session.SessionTracker
import ccpa.CcpaStateProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import connectivity.ConnectionManager
import consent.agap.AgapConsentManagerImpl
import consent.lat.LatProviderImpl
import consentlog.ConsentLog
import jalverel.JalveRel
import enumcodec.ConsentState
import enumcodec.EnumPreferenceStore
import eprivacy.EPrivacyState
import eprivacy.EPrivacyStateProvider
import kw.s2_2
import lifecycle.activity.ActivityTracker
import nw.e1
import nw.f1
import region.Region
import region.RegionProvider
import region.RegionSource
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Coordinates consent state from the GDPR, CCPA, e-privacy, region and connectivity sources, and
 * decides which consent screen comes next.
 */
class ConsentManager2(
    val settings: ConsentSettings,
    val advertisingIds: ConsentProviders,
    val analyticsConsent: EventTracker,
    val gdprStatus: EnumPreferenceStore,
    val gdprState: AnalyticsRepository,
    val ccpaState: CcpaStateProvider,
    val ePrivacyState: EPrivacyStateProvider,
    val consentStorage: AgapConsentManagerImpl,
    val regionProvider: RegionProvider,
    val connectivity: LatProviderImpl,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityTracker,
    val consent: ConsentManager,
    val connectionManager: ConnectionManager,
) : ConsentDependencies {

    var agreementDialog: s2_2? = null
    val consentPassedSubject = iv.a_2<Boolean>()

    val initCompletedSubject = iv.a_2<Unit>()
    val consentStateFlow = vu.v_2(ePrivacyState.updates.p(Unit), androidx.compose.ui.graphics.colorspace.e(
        DispatchingFunction(this, 0), 1))

    // Merges all consent sources and debounces their updates.
    val consentFlow = vu.v_2(
        hu.n_2.m(
            listOf(
                vu.v_2(vu.g0_2(connectivity.updates), androidx.compose.ui.graphics.colorspace.f(VendorVersionHandler(0), 1)),
                vu.v_2(vu.g0_2(regionProvider.updates), MultiDispatcher(AdMediaTypeMapper(0), 0)),
                gdprState.updates,
                ccpaState.updates,
                ePrivacyState.updates,
            )
        ).k(ou.a_2.a, Int.MAX_VALUE).p(Unit).i(100L, TimeUnit.MILLISECONDS),
        androidx.compose.ui.graphics.colorspace.j(ConsentCallbacks(this, 0), 1)
    ).j()

    val resultSubject = iv.a_2<ConsentScreen>()

    var adsState: ConsentGate = SaturatingMath()
    var easyState: ConsentGate = kotlin.jvm.internal.d_2()

    init {
        val regionStateFlow = regionProvider.regionStateFlow
        nw.k_2.p(
            nw.h0_2(
                RegionResolvedFilter(this, null),
                e1(AppliesStateCollector(this, kotlin.jvm.internal.l0_2(), null), regionStateFlow)
            ),
            JalveRel.scope
        )
        // The initial-check observers are wired only while the stored flag is still false. Once it
        // has passed, construction never sets them up again.
        if (!(settings.initialCheckPassed.get() as Boolean)) {
            observeInitialCheck()
        }
        nw.k_2.p(
            e1(
                VendorGvlCollector(this, null),
                ConsentResultFlow(
                    RegionUpdateFlow(
                        e1(NextShowCheck(2, null), IntegerFilterFlow(sessionTracker.observeSessions(), this)),
                        this
                    ),
                    this
                )
            ),
            JalveRel.scope
        )

        val regionUpdates = regionProvider.updates
        gv.a_2.g(
            vu.k_2(regionUpdates, androidx.compose.ui.graphics.colorspace.l_2(ActionLambda(this, 3), 1)),
            null, androidx.room.support.b_2(this, 1), 3
        )
        gv.a_2.g(vu.g0_2(regionUpdates).j(), null, GuardedFunction(this, 0), 3)
        gv.a_2.g(
            vu.h0_2(ePrivacyState.updates.p(Unit), MultiAdapterCallback(ConsentMigrationFunction(this, 0), 0)),
            null, TrackerCallbackDispatcher(this, 1), 3
        )

        gv.a_2.d(awaitConsentPassed(), gv.a_2.b_4, ConsentOutcomeHandler(this, 0))
        gv.a_2.g(vu.g0_2(connectivity.updates).j(), null, TrackerLambdaDispatcher(this, 1), 3)
        // The connection-waiting chain starts only when no network is available at construction
        // time. If the network was up then, this chain is never created.
        if (!connectionManager.isNetworkAvailable()) {
            nw.k_2.p(
                e1(
                    ManualModeRequest(this, null),
                    BooleanFilterFlow(
                        f1(connectionManager.connectionFlow(), regionStateFlow, ConsentStateFilter(3, null))
                    )
                ),
                JalveRel.scope
            )
        }
    }

    override fun getAnalyticsRepository(): VersionedConsent = gdprState

    override fun getConsentStorage(): EPrivacyStateProvider = ePrivacyState

    override fun getAgreementStorage(): AgapConsentManagerImpl = consentStorage

    fun awaitConsentPassed(): ru.g<*>
    {
        val adapter = vu.k_2(observeConsentPassed(), androidx.compose.ui.graphics.colorspace.c_2(MiscLambda(0), 1))

        return ru.g(vu.i(adapter))
    }

    fun observeConsentPassed(): hu.n_2<Boolean> {
        val interval = vu.j0_2(vu.k_2(consentPassedSubject, CallbackBridge(WorkHandler(this, 1), 1)))
            .k(ForwardingAdapter(ConsentTaskDispatcher(this, 1), 1), Int.MAX_VALUE)
        return interval
    }

    /**
     * GDPR consent is required only for the EU region with the GDPR state still UNKNOWN. The
     * region must also be reliable: either the network is available or the region came from the
     * server. While offline, any other region source never requires it.
     */
    fun isGdprConsentRequired(): Boolean
    {
        var isRegionActual = regionProvider.region == Region.EU
        isRegionActual = isRegionActual && gdprState.currentState() == GdprConsentState.UNKNOWN
        isRegionActual = isRegionActual && (connectionManager.isNetworkAvailable()
                || regionProvider.regionSource() == RegionSource.SERVER)
        return isRegionActual
    }

    /**
     * The checks run in this order. Easy consent comes first while the stored GDPR status is
     * UNKNOWN. Next comes the e-privacy screen when it is required and unanswered, then the GDPR
     * ads screen. For example, with the GDPR status set, e-privacy not required, region EU, GDPR
     * state UNKNOWN, network available and consent not passed, the result is SHOW_ADS_CONSENT.
     */
    fun resolveNextScreen(
    ): ConsentScreen {
        val gdrpConsentShown: Boolean = (gdprStatus.currentState() != ConsentState.UNKNOWN)
        if (!gdrpConsentShown) {
            return ConsentScreen.SHOW_EASY_CONSENT
        }
        if (ePrivacyState.isRequired()) {
            val unknownStatus = ePrivacyState.currentState() == EPrivacyState.UNKNOWN
            // This uses the same reliability rule as isGdprConsentRequired: the network is
            // available or the region source is SERVER.
            val newEuConsentShown = unknownStatus && (connectionManager.isNetworkAvailable()
                    || regionProvider.regionSource() == RegionSource.SERVER)
            if (newEuConsentShown) {
                return ConsentScreen.SHOW_ADS_CONSENT
            }
        }
        if (isGdprConsentRequired()) {
            // Even when GDPR consent is required, a user who already passed consent gets FINISH.
            return if (isConsentPassed()) ConsentScreen.FINISH else ConsentScreen.SHOW_ADS_CONSENT
        }
        return ConsentScreen.FINISH
    }

    /**
     * Both the persisted flag and the subject's latest value must be true. The comparison with
     * true makes a null value count as not passed.
     */
    fun isConsentPassed() = (settings.initialCheckPassed.get() as Boolean) && consentPassedSubject.x() == true

    fun onFinalConsentProvided() {
        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        // observeInitialCheck maps results through ConsentCallback type 0, which yields true only
        // for FINISH.
        resultSubject.b(ConsentScreen.FINISH)
    }

    /**
     * Watches both the consent results and the stored initial-check flag.
     */
    fun observeInitialCheck() {
        gv.a_2.i(
            vu.i(vu.k_2(resultSubject, CallbackAdapter2(ConsentCallback(0), 0))),
            null, CallbackDispatcher(this, 1), 1
        )

        gv.a_2.i(
            vu.i(vu.k_2(vu.g0_2(settings.initialCheckPassed.asObservable()), PassedCheckFilter(ResultMapper(0), 0))),
            null, EventHandler(this, 0), 1
        )
    }

    fun updateIdentificationIds() {
        // IDs are left as they are when the region was set manually and e-privacy has no answer
        // yet.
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
            logger.javaLogger.log(Level.CONFIG, "[ConsentManager] Update identification IDs. Gdpr: ${gdprState.currentState()}. Privacy: ${ePrivacyState.currentState()}")
        }

        // When e-privacy is not required, both Adjust and Firebase are enabled. Otherwise each one
        // follows its own analytics permission.
        if (ePrivacyState.isRequired()) {
            analyticsConsent.setAdjustConsent(ePrivacyState.isAnalyticsAllowed(AnalyticsData.ADJUST))
            analyticsConsent.setFirebaseConsent(ePrivacyState.isAnalyticsAllowed(AnalyticsData.FIREBASE))
        } else {
            analyticsConsent.setAdjustConsent(true)
            analyticsConsent.setFirebaseConsent(true)
        }
    }

    companion object
    {
        @JvmStatic
        fun detectRegion(manager: ConsentManager2) : ru.g<*>
        {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.FINE, "[ConsentManager] try detect region with timeout=3000ms")
            }
            // The region request is bounded to 3000 ms. This must match the timeout in the log
            // message above.
            val timedRegion = manager.regionProvider.requestRegion().i(3000L, TimeUnit.MILLISECONDS)
            val recoveredRegion = wu.o_2(timedRegion, DispatchingCallback(manager, 2), null)
            return ru.g(wu.g(recoveredRegion, TimeoutMapper(ConsentAnalyticsMapper(manager, 1), 0)))
        }

        @JvmStatic
        fun logColdLaunchTimeout(manager: ConsentManager2, time: Long) {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.INFO, "[ConsentManager] ColdLaunchAppliesTimeoutEvent($time)")
            }
        }
    }
}

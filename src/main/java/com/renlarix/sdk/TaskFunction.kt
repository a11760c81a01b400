/*
 * Routes a callback result to one of several unrelated handlers, chosen by the integer type code,
 * and casts source and result to the types that branch expects. If the code does not match the
 * objects passed in, the casts throw. Branches update the source's state, log and start an action,
 * or build and return an object. Most of them return Unit.
 */
package com.renlarix.sdk

import com.lorrafen.fcm.FcmManager
import userdata.ActivityManagerWrapper
import analytics.AnalyticsService
import app.analytics.controller.AnalyticsControllerImpl2
import analyticslog.AnalyticsLogging
import rb.BatchSendController
import com.lorrafen.ads.fragmentation.RenlaRixFragment
import com.renlarix.sdk.exception.Either
import app.consent3.GdprConsentState as ConsentState
import app.selection.VendorListData
import app.consent3.ConsentController
import consent.impl.ConsentInfo
import consent.impl.RegionConsent
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import consentlog.ConsentLogging
import analytics.device.DeviceInfoCollector
import consumers.UserIdentifiersEnricher
import mediatorlog.MediatorLogging
import app.navigation.NavigatorWrapper
import navigation.PrivacySettingsMode
import app.euid.EuidStoreImpl
import euidprefs.EuidPreferences
import app.consent.ui.ConsentFragmentFactory
import consent.privacysettings.PrivacySettingsFragment
import consent.privacysettings.PrivacySettingsViewModel
import rewarded.RewardedAdController
import java.util.logging.Level
import kotlin.concurrent.withLock

// Single-argument callback bound to [source]; [type] selects what it does with the argument.
class TaskFunction(val source: Any?, val type: Int) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? = when (type) {
        // Passes the bound RenlaRixImpl and the Either result to RenlaRixImpl.handleResult and
        // returns whatever that call returns.
        0 -> RenlaRixImpl.handleResult(source as RenlaRixImpl, result as Either<*, *>)
        // Stores the received string as the enricher's adInstanceId; a result that is not a String
        // makes the cast fail.
        1 -> {
            (source as UserIdentifiersEnricher).adInstanceId = result as String
            Unit
        }
        // Acts only when the store's state is already ACCEPTED, compared by identity; in any other
        // state the event is ignored.
        2 -> {
            val event = result as Optional<*>
            val controller = source as ConsentController
            if (controller.store.getState() === ConsentState.ACCEPTED) {
                val l = ConsentLogging.log
                val logLevel = Level.CONFIG
                if (l.enabled) {
                    // The message records whether the Optional carried vendor list data.
                    l.delegate.log(
                        logLevel,
                        "[ConsentMigrate] gdpr accepted detected with has vendorListData=" + (event is Some<*>)
                    )
                }
                val isVendorListEvent = event is Some<*>

                // An empty Optional gives null here, so applyChoice later receives a null filter
                // state.
                val vendorListData = if (isVendorListEvent) (event as Some<*>).value as VendorListData else null
                val vendorListData2 = if (vendorListData != null) {
                    // All four flags are passed as true; their meaning lies in buildFilterState.
                    controller.selectionFactory.buildFilterState(vendorListData, true, true, true, true)
                } else {
                    null
                }

                val acceptedChoice = ConsentState.ACCEPTED
                // Applies ACCEPTED again together with the built filter state, or with null when
                // no vendor list arrived.
                controller.store.applyChoice(acceptedChoice, vendorListData2)
            }
            Unit
        }
        3 -> {
            // The cast only checks that the result is Unit; the value itself is unused.
            result as Unit
            val l = MediatorLogging.log
            if (l.enabled) {
                l.delegate.log(Level.FINE, "Mediator init detected")
            }
            (source as RewardedAdController).loadAd()
            Unit
        }
        4 -> {
            val consent = result as RegionConsent
            val controller = source as AnalyticsControllerImpl2
            // The whole update holds the controller's lock, so the ETS toggle and updateAdapters
            // run as one step against other holders of that lock.
            controller.lock.withLock {
                val l = AnalyticsLogging.log
                if (l.enabled) {
                    l.delegate.log(Level.CONFIG, "Analytics consent acquired: $consent")
                }
                val purposes = consent.partnerConsents
                // A missing ETS entry counts the same as false; for example, an empty map disables
                // ETS.
                val etsEnabled = purposes[AnalyticsService.ETS] == true
                // first throws NoSuchElementException if no adapter has service ETS.
                val etsAdapter = controller.adapters.first { it.service == AnalyticsService.ETS }
                if (etsEnabled) etsAdapter.enable() else etsAdapter.disable()
                // updateAdapters runs only after the ETS adapter has been enabled or disabled.
                controller.updateAdapters(consent)
            }
            Unit
        }
        5 -> {
            val fragment = result as PrivacySettingsFragment
            val factory = source as ConsentFragmentFactory
            val component = factory.consent.component
            val navController = NavigatorWrapper(factory.consent.consentNavigator)
            val deviceInfoCollector = DeviceInfoCollector(factory.context)
            // requireArguments throws if the fragment has no arguments, and a missing key reads as
            // 0.
            val navModeCode = fragment.requireArguments().getInt("KEY_OPEN_MODE")
            // Unknown codes fall back to PrivacySettingsMode.DEFAULT instead of failing.
            val openMode = PrivacySettingsMode.values().firstOrNull { it.code == navModeCode } ?: PrivacySettingsMode.DEFAULT
            // The new view model is this branch's return value, not Unit.
            PrivacySettingsViewModel(
                factory.context,
                navController,
                factory.settings,
                EuidStoreImpl(EuidPreferences(factory.context)),
                component.regionManager,
                component.repository.ccpaConsent,
                deviceInfoCollector,
                openMode,
                component.controller,
                FcmManager.get(factory.context),
                ActivityManagerWrapper(factory.configured)
            )
        }
        6 -> {
            // This branch only writes an INFO log line when logging is enabled; the result must be
            // Unit.
            result as Unit
            (source as BatchSendController).logger.let {
                if (it.enabled) {
                    it.delegate.log(Level.INFO, "[BATCH] Immediate background trigger")
                }
            }
            Unit
        }
        else -> (source as RenlaRixFragment).iabConsentConsumer(result as ConsentInfo)
    }
}

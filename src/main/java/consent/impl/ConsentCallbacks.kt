package consent.impl

import adslog.AdsLog
import analytics2.Analytics
import android.os.Bundle
import applies.AppliesProvider
import applies.AppliesState
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.EventImpl
import com.lorrafen.fcm.FcmManager
import com.renlarix.sdk.AdController
import com.renlarix.sdk.exception.BaseError
import consentlog.ConsentLog
import dto.ConfigDto
import errors.ErrorReporter
import fcmlog.FcmLog
import holder.StringHolder
import remote.JsonDataLoader
import store.TextStore
import timer.HandlerTicker
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import app.consent3.ConsentSettingsImpl
import region.Region

/**
 * Snapshots the current consent state into a ConsentInfo, and argument order must match the
 * constructor. A missing vendor list gives empty list versions, not null.
 */
internal fun consentInfoFactory(consentManager: ConsentManager2): Function1<Unit, ConsentState> = {
    val limited = consentManager.connectivity.getState().value.isEnabled
    val region = consentManager.regionProvider.region
    val ccpaApplied = region == Region.US_CA
    val ccpaState = consentManager.ccpaState.current()
    val gdprSettings = consentManager.gdprState.settings as ConsentSettingsImpl
    val privacyString = gdprSettings.readString("IABUSPrivacy_String")
    val gdprState = consentManager.gdprState.getState()
    val gdprApplied = region == Region.EU || region == Region.FAST_EU
    val consentString = gdprSettings.tcString.get()
    val gppString = gdprSettings.gppString
    val gppSid = gdprSettings.gppSid
    val boolPartners = gdprSettings.boolPartnerConsent.get()
    val iabPartners = gdprSettings.iabPartnerConsent.get().mapValues { it.value != 0 }
    ConsentState(
        limited,
        region,
        ccpaApplied,
        ccpaState,
        privacyString,
        gdprApplied,
        gdprState,
        consentString,
        gppString,
        gppSid,
        boolPartners,
        iabPartners,
        false
    )
}

/**
 * Logs the error, sends ad_module_init_failed with an empty bundle, reports the error, then sets
 * initStatus to 3.
 */
internal fun onInitTimeout(adsManager: AdsManager): Function1<Throwable, Unit> = { e ->
    AdsLog.e(e) { "AdsManager init error: " + e.message }
    // Resolves the lazily created analytics dependency before reporting.
    adsManager.analytics
    Analytics.send(EventImpl("ad_module_init_failed", Bundle()))
    ErrorReporter.report(e)
    adsManager.initStatus = 3
}

internal fun adControllerErrorHandler(controller: AdController): Function1<BaseError, Any?> = {
    AdController.a(controller, it)
}

internal fun textStoreWriter(store: TextStore): Function1<String, Unit> = {
    store.put(it)
}

internal fun stringHolderWriter(holder: StringHolder): Function1<String?, Unit> = {
    holder.value = it
}

/**
 * A null token throws NullPointerException at token!!, after the log line has already printed it.
 */
internal fun onFetchTokenSuccessful(fcmManager: FcmManager): Function1<String?, Unit> = { token ->
    FcmLog.i { "Fetching token successful: " + token }
    fcmManager.settings.token.set(token!!)
}

/**
 * Runs action only for its side effect and returns the original value, discarding action's result.
 */
internal fun passThrough(action: Function1<Any?, Any?>): Function1<Any?, Any?> = { value ->
    action(value)
    value
}

/**
 * A null variance is a star projection and renders as "*"; IN and OUT prefix the type text with
 * "in " or "out ".
 */
internal val typeProjectionToString: Function1<KTypeProjection, String> = { projection ->
    if (projection.variance == null) {
        "*"
    } else {
        val typeText = projection.type.toString()
        when (projection.variance) {
            KVariance.INVARIANT -> typeText
            KVariance.IN -> "in $typeText"
            KVariance.OUT -> "out $typeText"
            // Unreachable, because null variance is handled before the when; the branch keeps the
            // when exhaustive.
            null -> throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * The returned pair holds the raw json, not the key, alongside the mapped DTO.
 */
internal fun configParser(loader: JsonDataLoader): Function1<Pair<String, String>, Pair<String, Any?>> =
    { (key, json) ->
        val mapper = loader.mapper
        val dto = loader.gson.fromJson(json, ConfigDto::class.java)
        Pair(json, mapper.map(key, dto))
    }

/**
 * The error is published as an AppliesState.Error state instead of being rethrown.
 */
internal fun onAppliesRefreshError(appliesProvider: AppliesProvider): Function1<Throwable, Unit> = { error ->
    ConsentLog.v { "[AppliesProvider] Error on Applies refresh: " + error.message }
    appliesProvider.state.d(AppliesState.Error(error))
    appliesProvider.refreshState.reset()
}

/**
 * Each tick posts the runnable to the handler, and the tick value is ignored.
 */
internal fun onTick(ticker: HandlerTicker): Function1<Long, Unit> = {
    ticker.handler.post(ticker.runnable)
}

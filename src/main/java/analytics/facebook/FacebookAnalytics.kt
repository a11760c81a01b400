/*
 * Connects the Facebook SDK to the shared analytics base as an attribution provider. initialize
 * starts the SDK and resolves initSubject from the SDK's completion callback, or fails it if
 * starting throws. onConsentChanged waits on initSubject and then turns advertiser-ID collection
 * and automatic event logging on or off. Events and daily revenue go through an AppEventsLogger
 * that is built on first use.
 */
package analytics.facebook

import analytics2.BaseAnalytics
import analytics.AnalyticsService
import android.content.Context
import com.lorrafen.analytics.event.Event
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import consent.impl.RegionConsent
import event.EventInfo
import eventdata.RevenueEvent
import java.math.BigDecimal
import java.util.Currency
import io.reactivex.disposables.Disposable

/**
 * Analytics implementation for Facebook.
 */
internal class FacebookAnalytics(context: Context) :
    BaseAnalytics(
        AnalyticsService.FACEBOOK,
        isAttributionProvider = true
    ) {

    private val appContext = context
    /**
     * Built on the first event send, not when this class is constructed.
     */
    private val eventsLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(appContext)
    }
    /**
     * Pending wait on initSubject started by onConsentChanged, cleared by doFinally once it ends.
     */
    private var subscription: Disposable? = null

    override fun initialize() {
        runCatching {
            // initSubject succeeds only when the SDK calls back; an exception thrown here goes to
            // onFailure instead.
            FacebookSdk.sdkInitialize(appContext) { initSubject.onSuccess(Unit) }
            logD { "Initialize $tag" }
        }.onFailure { error ->
            initSubject.onError(error)
            logE { "Initialize $tag exception: $error" }
        }
    }

    override fun enable() {
        super.enable()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }

    override fun disable() {
        super.disable()
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        logD { "${tag}: deleteAnalyticsData" }
        // Deleting only switches off collection through disable(); nothing stored is removed here.
        disable()
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        logD { "${tag}: sendEvent $event" }
        eventsLogger.logEvent(event.name, event.data)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        logD { "${tag}: sendRevenueEvent $event" }
        // Other revenue types are dropped; Currency.getInstance throws for a code that is not ISO
        // 4217.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            eventsLogger.logPurchase(
                BigDecimal.valueOf(event.revenue),
                Currency.getInstance(event.currency)
            )
        }
    }

    override fun onConsentChanged(consent: RegionConsent) {
        // Skips only when consent is not granted and the SDK is uninitialized, e.g. false consent
        // with NOT_INITIALIZED does nothing.
        if (consent.partnerConsents[partner] == true ||
            initState.get() != InitState.NOT_INITIALIZED
        ) {
            // Drops the earlier wait so only the newest consent is applied after initialization.
            subscription?.takeIf { !it.isDisposed }?.dispose()
            subscription = initSubject.doFinally { subscription = null }.subscribe(
                { if (consent.partnerConsents[partner] == true) enable() else disable() },
                { disable() }
            )
        }
    }
}

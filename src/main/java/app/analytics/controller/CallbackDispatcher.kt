/*
 * Runs one of several single-argument callbacks on value, casting target to the type the chosen
 * variant needs. The callbacks load an embedded vendor list, re-stamp a held analytics event, log
 * a data-processing-options error or send billing reports. Any other variant wraps a consent data
 * source read in a Single. A target or value of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.analytics.controller

import analytics3.AnalyticsModule
import billinglog.BillingLogs
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.EventImpl
import consentlog.ConsentLog
import datasource.ConsentDataSource
import io.reactivex.Completable
import io.reactivex.Single
import analytics.facebook.FacebookAnalytics
import java.util.logging.Level
import reportapi.ReportApi
import reportapi.ReportRequest
import reportapi.ReportSentAction
import reports.ReportTasks
import app.selection.VendorListProviderImpl
import nf.VendorListDto

/** Several single-argument callbacks bound to [target]; [variant] selects the one that runs. */
class CallbackDispatcher(
    val target: Any?,
    val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (variant) {
        1 -> {
            val json = (value as String)
            val provider = (target as VendorListProviderImpl)
            val mapper = provider.vendorListMapper
            val dto: VendorListDto = provider.gson.fromJson(json, VendorListDto::class.java)
            // Parses the JSON with Gson, maps it under the "en" language and saves the mapped list
            // together with the raw JSON.
            provider.save(mapper.map("en", dto), "en", json)
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
            }
            Unit
        }
        0 -> {
            val wrapped = (value as CustomEvent)
            val name = wrapped.event.name
            val event = wrapped.event
            val data = event.data
            // The new EventImpl built from the same name and data carries its own timestamp. The
            // original eventInfo is reattached below, so the routing stays the same.
            val fixed = EventImpl(name, data)
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "fix ${event.name} timestamp: ${event.timestamp} -> ${fixed.timestamp}")
            }
            val controller = (target as AnalyticsControllerImpl2)
            controller.fixedEventSubject.onNext(CustomEvent(fixed, wrapped.eventInfo))
            Unit
        }
        2 -> {
            val error = (value as Throwable)
            val log = AnalyticsModule.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "${(target as FacebookAnalytics).tag} setDataProcessingOptions: ${error.message}")
            }
            Unit
        }
        3 -> {
            val reports = (value as List<*>)
            val log = BillingLogs.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "ReportApi. Sending $reports")
            }
            val api = (target as ReportApi)
            val request = ReportRequest(api.httpClient, api.endpoint, api.headers, api.serializer, api.deviceInfoSerializer)
            val task = ReportTasks(4, request, reports)
            val completable = Completable.create(task).doOnComplete(ReportSentAction(api, reports))
            // onErrorComplete turns a send failure into completion, so ReportSentAction runs only
            // on success and the caller never sees the error. blockingAwait blocks the calling
            // thread until the send is done.
            completable.onErrorComplete().blockingAwait()
            Unit
        }
        else -> {
            // Any variant other than 0 to 3 lands here, so target must then be a ConsentDataSource.
            Single.fromCallable { (target as ConsentDataSource<*>).current() }
        }
    }
}

/*
 * Serves as a callback for several libraries and picks its behaviour by type and by the interface
 * called. As a ProductDetailsResponseListener it ends the Flowable that ProductDetailsQuery
 * opened, and as a CompletableOnSubscribe it posts device info and purchases as JSON. The other
 * methods forward parse results and analytics events to static helpers, casting param and extra to
 * the classes each path needs.
 */
package app.billing2

import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.gson.GsonBuilder
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.IconClicksParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import analytics.device.DeviceInfoCollector
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.FlowableEmitter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import reportapi.ReportRequest
import sync.PurchasesRequestCallback

// Shared callback holder; type selects what param and extra hold.
class ResultDispatcher(
    val type: Int,
    val param: Any,
    val extra: Any
) : ListenerSet.Event<Any?>,
    NonNullConsumer<Any>,
    CompletableOnSubscribe,
    ProductDetailsResponseListener {

    /**
     * The Completable ends only when PurchasesRequestCallback signals it, since enqueue returns at
     * once.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val request = param as ReportRequest
        val serializer = request.deviceInfoSerializer
        // serializeNulls keeps null fields in the JSON as explicit nulls rather than dropping
        // them.
        val json = GsonBuilder()
            .registerTypeAdapter(DeviceInfoCollector::class.java, serializer)
            .serializeNulls()
            .create()
            .toJsonTree(serializer.deviceInfo)
            .asJsonObject
        // extra must be the purchase list; it is serialized with the request's own Gson and added
        // under the purchases key of the device-info object.
        json.add("purchases", request.gson.toJsonTree(extra as List<*>))
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val httpRequest = request.createPostRequest(body)
        request.client.newCall(httpRequest).enqueue(PurchasesRequestCallback(emitter))
    }

    override fun accept(parser: Any) {
        val result = parser as ParseResult<*>
        // Type 2 treats param as a list for the icon-clicks parser; every other type treats it as
        // a Linear.Builder.
        when (type) {
            2 -> IconClicksParser.d(
                (param as List<*>),
                (extra as List<*>),
                result
            )
            else -> LinearParser.f(
                (param as Linear.Builder),
                (extra as List<*>),
                result
            )
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        val emitter = param as FlowableEmitter<List<ProductDetails>>
        // A cancelled subscriber gets nothing; the response is dropped without an error.
        if (!emitter.isCancelled) {
            // On OK, exactly one list is emitted before completion, which is the item
            // queryProducts takes with firstOrError; any other code fails the stream with a
            // BillingException built from that code.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onNext(productDetails)
                emitter.onComplete()
            } else {
                emitter.onError(BillingException.fromCode(billingResult.responseCode))
            }
        }
    }

    override operator fun invoke(listener: Any?) {
        val l = (listener as AnalyticsListener)
        val path = param as AnalyticsListener.EventTime
        val mediaLoadData = extra as MediaLoadData
        // param must be the EventTime and extra the MediaLoadData sent with the listener to the
        // analytics collector.
        DefaultAnalyticsCollector.a(path, mediaLoadData, l)
    }
}

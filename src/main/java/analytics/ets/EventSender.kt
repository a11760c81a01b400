/*
 * Turns a tracked event into a POST request for one of two service endpoints and reports the
 * outcome as an integer code. A single event is sent as one serialized JSON object, and a pack is
 * sent as a JSON array of them. Both carry the app id header, and the ad id header when it is
 * present. The HTTP client is created on first use and then reused by later sends.
 */
package analytics.ets

import analytics.ets.JsonMediaType.JSON_MEDIA_TYPE
import app.api.ServiceUrl
import connectivity.ConnectionManager
import etslog.SdkLogs
import network.ClientFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tracking.EventSink
import kotlin.collections.joinToString

/**
 * Sends [tracking.Event] to ETS and returns a result code.
 */
class EventSender(private val appId: String, connectionManager: ConnectionManager) : EventSink {

    private val serializer = EventSerializer()
    /**
     * Built lazily from the factory on the first send, so constructing the sender creates no
     * client.
     */
    private val httpClient: OkHttpClient by lazy(ClientFactory(connectionManager, 2))

    override fun send(event: tracking.Event): Int {
        val request: Request = when (event) {
            is tracking.Event.SingleEvent -> {
                Request.Builder()
                    .post(
                        serializer.serializeEvent(event.event).toRequestBody(JSON_MEDIA_TYPE)
                    )
                    .url(ServiceUrl.resolve("https://events.example/track"))
                    .header("x-easy-appid", appId)
                    .apply {
                        // An empty ad id leaves the header out entirely instead of sending an
                        // empty value.
                        if (event.adId.isNotEmpty()) {
                            header("x-easy-adid", event.adId)
                        }
                    }
                    .build()
            }
            is tracking.Event.PackEvents -> {
                // Example: two events serialized as {...} and {...} become [{...},{...}], and an
                // empty pack becomes [].
                Request.Builder()
                    .post(
                        "[${event.events.joinToString(",", transform = serializer::serializeEvent)}]"
                            .toRequestBody(JSON_MEDIA_TYPE)
                    )
                    .url(ServiceUrl.resolve("https://events.example/pack"))
                    .header("x-easy-appid", appId)
                    .apply {
                        if (event.adId.isNotEmpty()) {
                            header("x-easy-adid", event.adId)
                        }
                    }
                    .build()
            }
        }

        // 0 for any response code from 200 to 499, 4 otherwise or on failure
        return try {
            // execute() blocks the calling thread until the response arrives, and use closes the
            // response afterwards.
            httpClient.newCall(request).execute().use { response ->
                if (response.code in 200..499) {
                    0
                } else {
                    4
                }
            }
        } catch (e: Exception) {
            SdkLogs.network.d { "Error on sendRequest: ${e.message}" }
            4
        }
    }
}

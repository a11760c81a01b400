/*
 * Posts a consent payload as JSON to a sync endpoint and reports the outcome through a callback.
 * The request carries installation, advertising, module and session headers. The base host depends
 * on test mode and goes through ServiceUrl.resolve before it is parsed. All the work runs on the
 * calling thread inside runCatching, so a thrown error reaches onFailure instead of propagating.
 * Such errors include no network, a bad URL, serialization or I/O.
 */
package app.consent.sync

import app.api.ServiceUrl
import request.SyncRequestDto
import tasks.SyncTask
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import callbacks.SyncCallbacks.Callback
import utils.AppInfo

internal class ConsentSyncRequest(
    private val dependencies: SyncDependencies,
    private val installationId: String,
    private val advertisingId: String,
    private val eaid: String,
    private val sessionId: Int,
    private val consentPayload: SyncRequestDto,
    private val gppSid: String
) : SyncTask {

    override fun sync(callback: Callback) {
        kotlin.runCatching {
            // The check runs before anything is built, so an offline device fails fast and the
            // exception goes to onFailure.
            if (!dependencies.connectionManager.isNetworkAvailable()) {
                throw Exception("Network not available")
            }

            val call = dependencies.connectionManager.httpClient()
                .newCall(
                    Request.Builder()
                        .header("X-Easy-Installation-Id", installationId)
                        .header("X-Easy-Advertising-Id", advertisingId)
                        .header("X-Easy-Eaid", eaid)
                        .header("X-Easy-Module-Ver", "5.5.0")
                        .header("X-Easy-Module-Type", "streamA")
                        .header("X-Easy-Session", sessionId.toString())
                        .apply {
                            // The GPP header is sent only when a SID is present; an empty SID
                            // leaves it out rather than sending a blank value.
                            if (gppSid.isNotEmpty()) {
                                header("X-Easy-IABGPP-GppSID", gppSid)
                            }
                        }
                        .url(
                            ServiceUrl.resolve((if (AppInfo.isTestMode(dependencies.context)) "https://sync-test.service.example"
                            else "https://sync.service.example") + "/api/v3/applies")
                                .toHttpUrl()
                        )
                        .post(
                            dependencies.gson.toJson(consentPayload, SyncRequestDto::class.java)
                                .toRequestBody("application/json".toMediaTypeOrNull())
                        )
                        .build()
                )

            // OkHttp's execute blocks the calling thread. An HTTP error status still returns a
            // Response rather than throwing, so it reaches onResponse, not onFailure.
            call.execute()
        }.onSuccess {
            // This method never closes the response, so its body is still open when the callback
            // gets it.
            callback.onResponse(it)
        }.onFailure {
            callback.onFailure(it)
        }
    }
}

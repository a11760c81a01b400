package app.consent.sync

import callbacks.SyncCallbacks
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import okhttp3.Response
import request.SyncRequestDto
import syncsettings.SyncSettingsProvider

/**
 * Sends [requestDto] with the ids of the given (installation id, advertising id, EasyAppId) and
 * gives the server's JSON answer; a failed request or an error status fails the Single.
 */
internal class SyncRequestCalls(
    private val manager: SyncManager,
    private val syncSettings: SyncSettingsProvider,
    private val requestDto: SyncRequestDto
) : Function1<Triple<String, String, String>, SingleSource<Map<String, Any?>>> {

    override fun invoke(ids: Triple<String, String, String>): SingleSource<Map<String, Any?>> {
        val dependencies = syncSettings.dependencies
        val gppSid = manager.gdprConsentSettings.gppSid
        val sessionId = manager.sessionTracker.getSession().getId()
        val request = ConsentSyncRequest(dependencies, ids.first, ids.second, ids.third, sessionId, requestDto, gppSid)
        return Single.create<Response> { emitter ->
            request.sync(object : SyncCallbacks.Callback {
                override fun onResponse(response: Response) = emitter.onSuccess(response)
                override fun onFailure(error: Throwable) = emitter.onError(error)
            })
        }.map { response ->
            response.use {
                if (!it.isSuccessful) throw Exception("sync failed: HTTP ${it.code}")
                val type = object : TypeToken<Map<String, Any?>>() {}.type
                dependencies.gson.fromJson<Map<String, Any?>>(it.body?.string().orEmpty(), type) ?: emptyMap()
            }
        }.subscribeOn(Schedulers.io())
    }
}

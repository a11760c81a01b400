/*
 * Posts a JSON description of the device, app, attribution and A/B groups to a config endpoint and
 * maps the reply into an ApiResult. fetch runs on the IO dispatcher, builds headers and body, then
 * suspends on OkHttp's asynchronous enqueue until a response arrives. The stored entity tag and
 * optional sandbox id go out as headers so the server can answer 304 when nothing changed. The
 * response is closed once it has been mapped.
 */
package app.config3

import analytics.device.DeviceContext
import app.api.ApiResult
import app.api.HttpFetcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import utils.AppInfo
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import memory.MemoryInfoProvider
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlin.io.use

class ConfigRequest(
    private val url: String,
    private val easyAppId: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val settings: DeviceContext,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : HttpFetcher<ConfigResponse> {

    @Throws(IOException::class)
    override suspend fun fetch(client: OkHttpClient): ApiResult<ConfigResponse> = withContext(ioDispatcher) {
        // FORCE_NETWORK bypasses OkHttp's response cache, so a stale answer cannot come from the
        // local cache; freshness is settled by the x-easy-etag exchange instead.
        val request = Request.Builder()
            .url(url)
            .header("x-easy-eaid", easyAppId)
            .cacheControl(CacheControl.FORCE_NETWORK)

        // ---- build json body ----
        val json = JsonObject()

        // ab
        val abList = JsonArray()
        // With no referrer info or no groups, the ab array is still sent, just empty.
        settings.referrerInfo?.let {
            it.abGroups?.forEach { (name, group) ->
                abList.add(
                    JsonObject().apply {
                        addProperty("name", name)
                        addProperty("group", group)
                    }
                )
            }
        }
        json.add("ab", abList)

        // app
        val app = JsonObject().apply {
            settings.deviceInfo.let { info ->
                addProperty("app_version", info.appVersion)
                addProperty("app_version_code", info.appBuild)
                addProperty("module_version", info.sdkVersion)
                addProperty("module_type", info.sdkStream)
                addProperty("bundle_id", info.packageName)
                addProperty("installer", info.store)
                addProperty("s_cnt", info.sessionTracker.getSession().sessionId)
                addProperty("s_ver_cnt", info.sessionTracker.getSession().visitId)
            }

            with(settings.attributionDataProvider.repository) {
                getNetwork().get()?.let { addProperty("by", it) }
                getCampaign().get()?.let { addProperty("by_ca", it) }
                // Non-finite costs such as NaN or infinity are left out, since JSON has no
                // standard form for them; null values from the repository are omitted as well.
                getCostAmount().get()?.takeIf(Double::isFinite)?.let { addProperty("by_c", it) }
                getNewNetwork().get()?.let { addProperty("by_n", it) }
                getNewCampaign().get()?.let { addProperty("by_ca_n", it) }
                getNewCostAmount().get()?.takeIf(Double::isFinite)?.let { addProperty("by_c_n", it) }
            }
        }
        json.add("app", app)

        // device
        val device = JsonObject().apply {
            val context = settings.deviceInfo.context
            val info = settings.deviceInfo
            addProperty("brand", info.brand)
            addProperty("codename", info.codeName)
            addProperty("manufacturer", info.manufacturer)
            addProperty("model", info.model)
            addProperty("density", info.densityDpi)
            addProperty("platform", info.os)
            addProperty("type", info.deviceType)
            addProperty("screen_resolution", info.screenResolution)

            MemoryInfoProvider.getMemoryInfo(context).let {
                // Integer division truncates, so 3_500_000_000 becomes 3500 and any value under
                // one million becomes 0.
                addProperty("ram_available", it.available / 1_000_000L)
                addProperty("ram_total", it.total / 1_000_000L)
                addProperty("ram_is_low", if (it.isLow) 1 else 0)
            }
        }

        val externalId = JsonObject().apply {
            settings.deviceInfo.let {
                addProperty("adid", it.adid)
                addProperty("advertising_id", it.advertisingId)
                addProperty("installation_id", it.installationId)
            }
        }

        json.add("device", device)

        json.add("external_ids", externalId)

        // sys
        val sys = JsonObject().apply {
            val info = settings.deviceInfo
            val context = settings.deviceInfo.context
            addProperty("limited_ad_tracking", if (info.trackingEnabled) 1 else 0)
            addProperty("locales", AppInfo.getLocales(context))
            addProperty("os_version", info.osVersion)
            // Sent as a string rather than a number, using the value's toString.
            addProperty("utc_offset", info.timezoneShift.toString())
        }
        json.add("sys", sys)

        // The body is serialized once here, after all sections have been added.
        val body = json.toString().toRequestBody("application/json".toMediaType())
        request.post(body)

        // An empty tag sends no x-easy-etag header, so the server has nothing to compare and
        // cannot answer 304.
        if (!eTag.isNullOrEmpty()) {
            request.header("x-easy-etag", eTag)
        }

        if (!sandboxId.isNullOrEmpty()) {
            request.header("x-easy-sandbox-id", sandboxId!!)
        }

        val call = client.newCall(request.build())
        // The coroutine resumes through the callback; the cancellation handler is registered
        // before enqueue, so a cancellation at any point afterwards reaches the call wrapper.
        val response = suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation(CallCanceller(call))
            call.enqueue(ContinuationCallback(cont))
        }
        response.use {
            when {
                // Checked first; a 200 with no x-easy-etag header yields an empty etag string, and
                // the body is read fully before use closes the response.
                it.isSuccessful && it.body != null -> ApiResult.Success(
                    it.code,
                        ConfigResponse.Fresh(
                            body = it.body!!.string(),
                            etag = it.header("x-easy-etag") ?: ""
                        )
                )
                // 304 lies outside OkHttp's 200–299 success range, so it reaches this branch and
                // becomes a success carrying NotModified; any other status, including 2xx without
                // a body, falls through to HttpError.
                it.code == 304 -> ApiResult.Success(
                    it.code,
                        ConfigResponse.NotModified
                )
                else -> ApiResult.HttpError(it.code, it.message)
            }
        }
    }
}

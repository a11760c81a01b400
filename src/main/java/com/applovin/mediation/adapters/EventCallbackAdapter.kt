/*
 * Implements four callback interfaces on two stored values. Each callback casts first and second
 * to what it needs. The secondary constructor stores the event config storage in first and the app
 * ID in second. The config load runs a blocking HTTP GET. It sends a stored ETag as If-None-Match
 * so the server can reply 304, and it saves any new ETag on success. The emitter gets the body
 * text on success and an error otherwise. The remaining callbacks forward to reward, billing and
 * Fyber init handlers.
 */
package com.applovin.mediation.adapters

import analytics.eventinfo.EventConfigStorage
import androidx.core.content.edit
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.inmobi.media.W9
import com.inmobi.media.Y9
import hu.u_2
import java.io.IOException
import java.net.HttpURLConnection
import network.wrapper.InitFailureCallback
import network.wrapper.InitSuccessCallback
import okhttp3.Request
import util.StringChecks
import wu.c_2

class EventCallbackAdapter(val first: Any, val second: Any) : OnUserEarnedRewardListener,
    u_2,
    OnFyberMarketplaceInitializedListener,
    l0.f {

    /**
     * Swaps the argument order: callers pass the app ID first, but a reads the storage from first
     * and the ID from second.
     */
    constructor(appID: String, eventConfigStorage: EventConfigStorage) : this(
        eventConfigStorage,
        appID
    )

    // Loads the event config, sending the stored ETag and saving the new one.
    @Throws(IOException::class)
    override fun a(emitter: c_2.a_2) {
        val appID = second as String

        // An empty app ID fails the emitter before any network call is made.
        if (appID.isEmpty()) {
            emitter.a(Throwable("EasyAppId is missing"))
        } else {
            val eventConfigStorage = first as EventConfigStorage
            val client = eventConfigStorage.clientProvider.provide()
            val builder = Request.Builder()
            // The path includes appVersion, so each app version fetches and caches its own config
            // and ETag.
            builder.url("https://s3-analytics-events.example/$appID/${eventConfigStorage.appVersion}/config.csv")
            val settings = eventConfigStorage.settings
            val preferences = settings.preferences
            var storedEtag = preferences.getString("event_info_config_etag", "")
            // getString is typed as nullable, so a null result is treated as an empty tag.
            if (storedEtag == null) {
                storedEtag = ""
            }
            // The header is only sent when a tag is stored, so the first fetch is unconditional.
            if (StringChecks.hasValue(storedEtag)) {
                builder.header("If-None-Match", storedEtag)
            }

            // execute is synchronous and blocks the calling thread; network failures surface as
            // the IOException this method declares.
            val response = client.newCall(builder.build()).execute()
            if (response.isSuccessful) {
                val etag = response.header("ETag")

                // A successful response without an ETag leaves the previously stored tag in place.
                if (etag != null) {
                    with(settings.preferences) {
                        edit {
                            putString("event_info_config_etag", etag)
                        }
                    }
                }

                // A missing body is emitted as an empty string rather than an error.
                emitter.b(response.body?.string().orEmpty())
            } else if (response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // The body is never read on 304, so the response is closed here; the emitter then
                // sees an error, not a value, when the config is unchanged.
                response.close()
                emitter.a(Throwable("not changed"))
            } else {
                // Any other status uses the response body text as the error message.
                emitter.a(Throwable(response.body?.string()))
            }
        }
    }

    /**
     * Forwards the billing result and list to Y9.a, with first as the Y9 and second as the W9.
     */
    override fun b(result: com.android.billingclient.api.c_2, list: List<*>) {
        Y9.a(
            first as Y9,
            second as W9,
            result,
            list
        )
    }

    override fun onFyberMarketplaceInitialized(status: FyberInitStatus) {
        // Any status other than SUCCESSFULLY goes to the failure callback, with the status name as
        // the exception message.
        if (status == FyberInitStatus.SUCCESSFULLY) {
            (first as InitSuccessCallback).invoke()
        } else {
            val message = status.name
            val e = Exception(message)
            (second as InitFailureCallback).invoke(e)
        }
    }

    override fun onUserEarnedReward(item: RewardItem) = GoogleMediationAdapter.c(
        first as GoogleMediationAdapter,
        second as String,
        item
    )
}

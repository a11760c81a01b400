/*
 * Sends the campaign's click URL as a header request and reports the outcome as an analytics
 * event. The event carries the campaign id, app package, stored impression count and type, and the
 * result is returned as received.
 */
package lanvitec.tracker

import ads.playable.PlayableCampaignInfo
import analytics2.Analytics
import app.api.ApiResult
import app.lanvitec.web.HeaderRequest
import campaigns.CampaignType
import campaigns.value
import com.lorrafen.analytics.event.Event

suspend fun LanviTecTracker.trackClick(campaign: PlayableCampaignInfo): ApiResult<*> {
    val status = sender.sendRequest(HeaderRequest(campaign.clickUrl, campaignId)) as ApiResult<*>
    // A result with a status code keeps it and gets errorCode 0, so 404 gives statusCode 404 and
    // errorCode 0; any other result gives -1 for both.
    val statusCode = (status as? ApiResult.HasStatusCode)?.statusCode ?: -1
    val errorCode = if (status is ApiResult.HasStatusCode) 0 else -1

    val event = Event.Builder("ad_lanvitec_trackStatus").apply {
        putString(campaign.id, "id")
        putString(campaign.appPackageName, "app")
        putString(storage.impressionStore.getCount(campaign.id).toString(), "count")
        putString(statusCode.toString(), "statusCode")
        putString(errorCode.toString(), "errorCode")
        putInt(if (campaign.type == CampaignType.REWARDED) 1 else 0, "rewarded")
        putString(campaign.type.value, "type")
        putString("lanvitec", "networkName")
    }.build()
    Analytics.instance.send(event)
    return status
}

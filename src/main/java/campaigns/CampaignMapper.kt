/*
 * Holds shared function values: one maps a campaign to its id, one sends a Unity message, and one
 * logs a failed region request at SEVERE only when logging is enabled.
 */
package campaigns

import ads.playable.CampaignInfo
import com.lorrafen.unity.UnityMessage
import logging.AppLog
import java.util.logging.Level

internal val CampaignToIdMapper: (CampaignInfo) -> String? = { campaign ->
    campaign.id
}

internal val UnitySendMessage: (UnityMessage) -> Unit = {
    it.send()
}

internal val LogRegionRequestError: (Throwable) -> Unit = {
    val log = AppLog.log
    if (log.enabled) {
        log.logger.log(Level.SEVERE, "Error on load region request: ${it.message}")
    }
}

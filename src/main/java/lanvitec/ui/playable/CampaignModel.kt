package lanvitec.ui.playable

import ads.playable.CampaignInfo
import android.content.Context

/**
 * The campaign a playable screen shows, told of its impression, click and close.
 */
interface CampaignModel {
    val campaign: CampaignInfo
    fun onShown()
    fun onClicked(context: Context)
    fun onClosed(completed: Boolean)
}

package lanvitec.campaign

/**
 * Told when a cross-promo campaign shows and when it closes.
 */
interface CampaignListener {
    fun onShow()
    fun onClose()
}

package callbacks

import lanvitec.ui.playable.PlayableCallback

/**
 * What the cross-promo screen asks of its activity: closing it and opening links.
 */
interface CrossPromoCallbacks : PlayableCallback {
    fun onLink(link: String)
}

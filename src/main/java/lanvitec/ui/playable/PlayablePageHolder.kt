package lanvitec.ui.playable

/**
 * Gives the web client the page state it marks on a load error.
 */
interface PlayablePageHolder {
    val state: PlayableViewModel
}

typealias ShowCallback = PlayablePageHolder

typealias CampaignOrientation = display.Orientation

/*
 * Screen state: web view and close button visibility plus an optional orientation lock, where null
 * means no lock.
 */
package lanvitec.ui.playable

data class PlayableUiState(
    val webViewVisible: Boolean,
    val closeButtonVisible: Boolean,
    val orientation: Int?
)

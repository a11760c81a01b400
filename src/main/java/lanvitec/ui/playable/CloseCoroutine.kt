/*
 * Sends a close signal on the view model's close channel, suspending until the channel accepts it.
 */
package lanvitec.ui.playable

internal class CloseCoroutine(
    private val viewModel: PlayableViewModel,
) {
    suspend fun close() {
        viewModel.closeEvents.send(PlayableSignal.CloseSignal)
    }
}

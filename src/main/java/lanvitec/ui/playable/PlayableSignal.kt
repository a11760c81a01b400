package lanvitec.ui.playable

/**
 * The events of a playable screen's view model.
 */
sealed class PlayableSignal {
    object ShowSignal : PlayableSignal()
    object RequestCloseSignal : PlayableSignal()
    object ErrorSignal : PlayableSignal()
    object CloseSignal : PlayableSignal()

    fun handle(onShow: () -> Unit, onRequestClose: () -> Unit, onError: () -> Unit, onClose: () -> Unit) {
        when (this) {
            ShowSignal -> onShow()
            RequestCloseSignal -> onRequestClose()
            ErrorSignal -> onError()
            CloseSignal -> onClose()
        }
    }
}

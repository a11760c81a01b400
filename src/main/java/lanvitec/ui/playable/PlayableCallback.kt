package lanvitec.ui.playable

/**
 * What the playable screen reports to its host.
 */
interface PlayableCallback {
    fun onShow() {}
    fun onRequestClose() {}
    fun onShowError() {}
    fun onClose()
}

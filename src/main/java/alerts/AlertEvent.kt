package alerts

/**
 * Events of an alert screen for its fragment.
 */
sealed class AlertEvent {
    class Show(val title: String, val message: String) : AlertEvent()
}

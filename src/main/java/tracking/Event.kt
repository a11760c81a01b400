package tracking

/**
 * What an [EventSink] sends: one stored event, or a pack of them; [adId] is the advertising id
 * sent with them (empty when unknown).
 */
sealed class Event {
    abstract val adId: String

    data class SingleEvent(val event: eventmodel.Event, override val adId: String) : Event()

    data class PackEvents(val events: List<eventmodel.Event>, override val adId: String) : Event()
}

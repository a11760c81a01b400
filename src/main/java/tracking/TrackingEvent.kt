package tracking

/**
 * A tracking event as a [TrackingEventSender] hands it to its dispatcher.
 */
class TrackingEvent(val name: String)

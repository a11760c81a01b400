package ok

import consentevents.ConsentEvent

/**
 * A consent check ran without a vendor list (its load failed).
 */
object SignalEvent : ConsentEvent

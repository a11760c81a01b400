package battery

import eventparams.EventPropertyProvider

/** Fills the battery events' common properties through [eventDecorator]. */
class BatteryStatusSource(val eventDecorator: EventPropertyProvider)

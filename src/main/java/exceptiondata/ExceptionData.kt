package exceptiondata

/**
 * What a detector of the stability tracker saw when the main thread stalled: the kind of thing
 * that was running (the event's type parameter).
 */
class ExceptionData(val type: String)

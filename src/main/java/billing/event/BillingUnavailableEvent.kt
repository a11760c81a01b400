package billing.event

import billing.BillingException

/**
 * Event for billing being unavailable. Both constructors pass straight through to
 * BillingErrorEvent.
 */
internal class BillingUnavailableEvent : BillingErrorEvent {
    /**
     * [BillingException] to error mapper.
     */
    constructor(name: String, exception: BillingException) : super(name, exception)

    /**
     * Error code to description mapper.
     */
    constructor(name: String, errorCode: Int) : super(name, errorCode)
}

package billing.event

import billing.BillingException

/**
 * Failure event. Both constructors pass straight through to BillingErrorEvent, which fills the
 * params.
 */
internal class BillingFailureEvent : BillingErrorEvent {
    /**
     * [BillingException] to error mapper.
     */
    constructor(name: String, exception: BillingException) : super(name, exception)

    /**
     * Error code to description mapper.
     */
    constructor(name: String, errorCode: Int) : super(name, errorCode)
}

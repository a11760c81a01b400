/*
 * Billing event that records a failure as two params, errorCode and errorDescription, taken either
 * from a BillingException or from a raw response code.
 */
package billing.event

import billing.BillingException

internal open class BillingErrorEvent : BillingEvent {
    /**
     * [BillingException] to error mapper.
     */
    constructor(
        name: String,
        exception: BillingException,
    ) : super(name) {
        params.apply {
            // The code is stored as its decimal text, so code 7 becomes "7".
            put("errorCode", exception.code.toString())
            // A null exception message is stored as an empty string, so the errorDescription key
            // is always present.
            put("errorDescription", exception.message ?: "")
        }
    }

    /**
     * Error code to description mapper.
     */
    constructor(
        name: String,
        errorCode: Int,
    ) : super(name) {
        params.apply {
            put("errorCode", errorCode.toString())
            // Listed codes map to fixed texts, and unlisted ones such as 9 through 11 fall to
            // unknown. For example, code 2 stores errorCode "2" with "Network connection is down".
            put(
                "errorDescription",
                when (errorCode) {
                    -3 -> "The request has reached the maximum timeout before Google Play responds"
                    -2 -> "Requested feature is not supported by Play Store on the current device"
                    -1 -> "Play Store service is not connected now - potentially transient state"
                    0 -> "Success"
                    1 -> "User pressed back or canceled a dialog"
                    2 -> "Network connection is down"
                    3 -> "Billing API version is not supported for the type requested"
                    4 -> "Requested product is not available for purchase"
                    5 -> "Developer error"
                    6 -> "Fatal error during the API action"
                    7 -> "Failure to purchase since item is already owned"
                    8 -> "Failure to consume since item is not owned"
                    12 -> "A network error occurred during the operation"
                    else -> "unknown"
                },
            )
        }
    }
}

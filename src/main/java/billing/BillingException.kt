/*
 * Exception carrying a billing response code. fromCode gives each listed BillingClient code a
 * fixed description and falls back to "unknown" for any other code. wrap returns an existing
 * BillingException unchanged and turns any other throwable into a DEVELOPER_ERROR exception that
 * keeps only its message.
 */
package billing

import com.android.billingclient.api.BillingClient

public class BillingException(
    public val code: Int,
    message: String?
) : Exception(message) {

    override fun toString(): String {
        // Prints only the code, never the message; for example, code 3 prints
        // BillingException{code=3}.
        return "BillingException{code=$code}"
    }

    public companion object BillingExceptionFactory {

        @JvmStatic
        public fun fromCode(code: Int): BillingException {
            // A code missing from this list still keeps its own value and only gets the message
            // "unknown".
            val errorMessage = when (code) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Requested feature is not supported by Play Store on the current device"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not connected now - potentially transient state"
                // OK also produces an exception, with message Success; fromCode only builds it and
                // never throws it.
                BillingClient.BillingResponseCode.OK -> "Success"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User pressed back or canceled a dialog"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
                BillingClient.BillingResponseCode.ERROR -> "Fatal error during the API action"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "The request has reached the maximum timeout before Google Play responds"
                BillingClient.BillingResponseCode.NETWORK_ERROR -> "A network error occurred during the operation"
                else -> "unknown"
            }

            // The code passed in is stored unchanged, whatever message was chosen.
            return BillingException(code, errorMessage)
        }

        @JvmStatic
        public fun wrap(throwable: Throwable): BillingException {
            // Only the message carries over, and it may be null; the original throwable is not
            // attached as the cause, so its stack and type are lost.
            return when (throwable) {
                is BillingException -> throwable
                else -> BillingException(BillingClient.BillingResponseCode.DEVELOPER_ERROR, throwable.message)
            }
        }
    }
}

package consentflow

/**
 * A request for consent that takes the user's answer.
 */
interface ConsentRequest {
    fun onResult(granted: Boolean)
}

/*
 * Kind 0 starts a batch cycle when the value is true and isReady is false; any other kind only
 * logs the value.
 */
package rb

internal class BatchTriggerCallback(
    private val controller: BatchSendController,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> if (value && !controller.isReady.get()) {
                controller.start()
            } else {
                controller.logger.info { "[BATCH] Skip iteration: isReady=$value" }
            }
            else -> controller.logger.info { "[BATCH] Consent state change received, hasConsent: $value" }
        }
    }
}

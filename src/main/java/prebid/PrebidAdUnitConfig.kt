package prebid

/**
 * A prebid config id for one ad type, with the timeout the mediator's mapper gives (null: none).
 */
data class PrebidAdUnitConfig(
    val isEnabled: Boolean,
    val configId: String,
    val timeoutMillis: Long?,
)

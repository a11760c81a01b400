package consent

/**
 * Consent given by the remote config: true granted, false denied, null unset.
 */
data class ConsentConfig(
    val value: Boolean?,
)

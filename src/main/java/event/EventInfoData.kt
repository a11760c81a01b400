package event

/**
 * One row of the event config: the services ("adjust", "facebook", "firebase", "ets"), the
 * Adjust token and the gdpr, immediate and ml flags.
 */
class EventInfoData(
    override val services: Set<String>,
    val adjustToken: String?,
    val gdpr: Boolean,
    val immediate: Boolean,
    val ml: Boolean
) : EventInfo {

    override fun isImmediate(): Boolean = immediate
}

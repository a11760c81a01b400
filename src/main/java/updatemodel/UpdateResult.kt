package updatemodel

/**
 * What UpdateMapper reads from the config: the update to offer and how often to ask the store.
 */
data class UpdateResult(
    val updateType: UpdateType,
    val queryIntervalDays: Int,
)

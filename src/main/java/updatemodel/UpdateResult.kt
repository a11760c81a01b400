package updatemodel

/**
 * What UpdateMapper reads from the config: the update to offer and the most times it is offered.
 */
data class UpdateResult(
    val updateType: UpdateType,
    val updateShowCount: Int,
)

package adresult

/**
 * Result of one mediator load. bidData is the dynamic pricing id of the bid, if any.
 */
interface AdLoadResult<out T> {
    val bidData: String?
}

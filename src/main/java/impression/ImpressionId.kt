package impression

import java.util.UUID

/**
 * Id of one ad impression: one auction and the load attempts and events that belong to it.
 */
open class ImpressionId(val id: String = UUID.randomUUID().toString()) {

    override fun toString(): String = id
}

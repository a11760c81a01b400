package logging

import attempt.AttemptData
import core.Logger

/**
 * Logs the floors a mediator load cycle tried.
 */
class AttemptLogger(private val log: Logger) {

    fun log(record: AttemptData) {
        log.info {
            "${record.adType} ${record.bid} floors: " +
                    record.attempts.joinToString { "${it.floor} -> ${it.revenue ?: "no fill"} in ${it.duration} ms" }
        }
    }
}

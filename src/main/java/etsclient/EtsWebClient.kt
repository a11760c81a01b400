package etsclient

import analytics.ets.EventSender
import connectivity.ConnectionManager
import core.Logger
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import zalvatec.ZalvaTec

/**
 * The ETS web client: the sender for the current ETS config ([sender] is null while ETS is
 * disabled) and what it knows of the server's availability, which each new config resets.
 */
class EtsWebClient(
    val appId: String,
    val connectionManager: ConnectionManager,
    val logger: Logger
) {
    var config: ZalvaTec? = null

    var sender: EventSender? = null

    /** When the server was last found unavailable; null while it is taken as available. */
    val availabilityTimer = AtomicReference<Long?>(null)

    val availableSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    val serverState = AtomicInteger(0)
}

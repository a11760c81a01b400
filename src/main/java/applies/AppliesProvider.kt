package applies

import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The state of whether consent applies, as the last refresh left it, and whether a refresh is under way.
 */
class AppliesProvider {
    val state: BehaviorSubject<AppliesState> = BehaviorSubject.create()
    val refreshState = AtomicBoolean()
}

package consent

import io.reactivex.Observable

/**
 * A consent the sync follows: [changes] gives its value now and after each change, [updates]
 * signals each time it is given again.
 */
interface ConsentProvider {
    val updates: Observable<Unit>
    val changes: Observable<*>
}

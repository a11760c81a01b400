/*
 * Gates work on a reset signal: while the fired flag is clear, observe completes at once; while it
 * is set, observe waits for the next reset. Because a PublishSubject does not replay, only
 * observers subscribed before reset emits are released by it.
 */
package app.bitset

import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class OneShotSignal {
    val fired = AtomicBoolean(false)
    val subject = PublishSubject.create<Unit>()

    fun observe(): Completable {
        if (fired.get()) {
            return subject.firstOrError().ignoreElement()
        } else return Completable.complete()
    }

    fun reset() {
        fired.set(false)
        subject.onNext(Unit)
    }
}

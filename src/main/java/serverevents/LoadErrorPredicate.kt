package serverevents

import io.reactivex.functions.Predicate

/** A failed settings load does not stop the server events: every error completes the wait. */
internal class LoadErrorPredicate : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean = true
}

package app.bitset

import java.util.concurrent.atomic.AtomicBoolean
import vu.i

class OneShotSignal {
    val fired = AtomicBoolean(false)
    val subject = iv.d_2<Unit>()

    fun observe(): hu.b_2 {
        // fired is read when observe is called, not at subscription.
        if (fired.get()) {
            return ru.g(i(subject))
        } else return ru.d_2.a
    }

    fun reset() {
        fired.set(false)
        subject.b(Unit)
    }
}

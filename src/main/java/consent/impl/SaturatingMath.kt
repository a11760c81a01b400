/*
 * Provides lock-free saturating updates of AtomicLong counters plus overflow-aware arithmetic and
 * argument checks, all as static companion functions. The class itself only satisfies
 * UserDataCleaner, with a deletion that completes at once. The three AtomicLong extensions share
 * one loop: read, compute, compareAndSet, and retry if another thread changed the value. In all
 * three, Long.MAX_VALUE is a sticky value that is never modified.
 */
package consent.impl

import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import userdata.UserDataCleaner
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class SaturatingMath : UserDataCleaner {

    public companion object {

        @JvmStatic
        public fun AtomicLong.getAndAddCapped(delta: Long): Long {
            while (true) {
                val current = this.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                val next = saturatedAdd(current, delta)
                if (this.compareAndSet(current, next)) {
                    return current
                }
            }
        }

        @JvmStatic
        public fun AtomicLong.getAndAddClamped(delta: Long): Long {
            while (true) {
                val current = this.get()
                when (current) {
                    Long.MIN_VALUE -> return Long.MIN_VALUE
                    Long.MAX_VALUE -> return Long.MAX_VALUE
                    else -> {
                        val next = saturatedAdd(current, delta)
                        if (compareAndSet(current, next)) {
                            return current
                        }
                    }
                }
            }
        }

        @JvmStatic
        public fun AtomicLong.decrementRequested(toSubtract: Long) {
            while (true) {
                val current = this.get()
                if (current == Long.MAX_VALUE)
                    return
                val next = current - toSubtract
                if (next < 0) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $next"))
                }
                val update = if (next < 0) 0L else next
                if (compareAndSet(current, update)) {
                    return
                }
            }
        }

        @JvmStatic
        public fun saturatedAdd(a: Long, b: Long): Long {
            val naiveSum = a + b
            return if (naiveSum < 0L) {
                java.lang.Long.MAX_VALUE
            } else naiveSum
        }

        @JvmStatic
        public fun requireNonNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        public fun signedInfinity(a: Long): Duration {
            // Zero counts as non-negative and yields positive infinity.
            return if (a < 0) -Duration.INFINITE else Duration.INFINITE
        }

        @JvmStatic
        public fun checkArgument(b: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            // The message is formatted only when the check fails, and the failure throws
            // IllegalArgumentException.
            require(b) { String.format(errorMessageTemplate, *errorMessageArgs) }
        }

        @JvmStatic
        public fun subtractSaturated(value1: Long, value2: Long, unit: DurationUnit): Duration {
            val diff = value1 - value2
            // the plain difference overflowed
            if (((diff xor value1) and (diff xor value2).inv()) < 0L) {
                val millis = DurationUnit.MILLISECONDS
                // DurationUnit is ordered from finest to coarsest, so this picks nanoseconds and
                // microseconds; e.g. for nanoseconds unitsInMilli is 1,000,000, and the result is
                // the millisecond difference plus the remainder difference.
                if (unit < millis) {
                    // split into whole milliseconds plus the remainder in the finer unit
                    val unitsInMilli = 1L.toDuration(millis).toLong(unit)
                    val msDiff = value1 / unitsInMilli - value2 / unitsInMilli
                    val unitsDiff = value1 % unitsInMilli - value2 % unitsInMilli
                    return msDiff.toDuration(millis) + unitsDiff.toDuration(unit)
                }
                // The wrapped diff has the opposite sign to the true result, so negation restores
                // the direction; e.g. value1 MAX and value2 -1 wrap to a negative diff and give
                // positive infinity.
                return -signedInfinity(diff)
            }
            return diff.toDuration(unit)
        }
    }

    override fun deleteUserData(): Completable {
        // Nothing is stored here, so deletion completes immediately.
        return Completable.complete()
    }
}

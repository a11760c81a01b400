/*
 * Turns a SlowDownUpdater into a LiveData Observer that forwards each change. Equality and hashing
 * follow the wrapped updater, so wrappers of one updater match.
 */
package consent.lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class UpdaterObserver(
    private val updater: SlowDownUpdater
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = updater

    override fun onChanged(value: Any?) {
        updater.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && updater == other.functionDelegate

    override fun hashCode(): Int = updater.hashCode()
}

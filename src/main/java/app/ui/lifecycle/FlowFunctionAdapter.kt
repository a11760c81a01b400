/*
 * Wraps a suspend lambda as a FlowCollector, so each emitted value goes to that lambda, with
 * equality and hashing taken from the wrapped function.
 */
package app.ui.lifecycle

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.FunctionAdapter

class FlowFunctionAdapter(
    val function: suspend (value: Any?) -> Unit,
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any collector that also implements FunctionAdapter is compared by its delegate function.
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}

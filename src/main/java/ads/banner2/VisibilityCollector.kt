/*
 * Forwards true values to the downstream collector and drops every false value.
 */
package ads.banner2

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when {
            value -> downstream.emit(value)
        }
    }
}

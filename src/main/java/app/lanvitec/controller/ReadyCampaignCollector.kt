/*
 * Recomputes ReadyUtil's ready flag each time the campaign cache-state flow emits.
 */
package app.lanvitec.controller

import kotlinx.coroutines.flow.FlowCollector

internal class ReadyCampaignCollector(private val readyUtil: ReadyUtil<*>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        readyUtil.invalidate()
    }
}

/*
 * Turns a load failure into an AdapterEvent.Error carrying the adapter's network and priority,
 * sent to the stored collector; the throwable and scope arguments are ignored.
 */
package brivitra

import h3.Bid
import kotlinx.coroutines.flow.FlowCollector
import dalvavel.AdapterEvent
import dalvavel.AdapterType
import dalvavel.DalvaVelAdapter

private class ReuseLoadErrorHandler(
    private val collector: FlowCollector<AdapterEvent<Bid>>,
    private val adapter: DalvaVelAdapter<AdapterType, Bid>,
) : suspend (FlowCollector<AdapterEvent<Bid>>, Throwable) -> Unit {
        override suspend fun invoke(scope: FlowCollector<AdapterEvent<Bid>>, it: Throwable) {
            collector.emit(AdapterEvent.Error(adapter.adNetwork, adapter.priority))
        }
}

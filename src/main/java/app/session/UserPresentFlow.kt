/*
 * Passes the source intents through only while the tracker's config reports at least one started
 * activity, checking this for each intent as it arrives.
 */
package app.session

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserPresentFlow(
    private val source: Flow<Intent>,
    private val tracker: SessionTrackerImpl
) : Flow<Intent> {

    override suspend fun collect(collector: FlowCollector<Intent>) {
        source.collect {
            if (tracker.config.startedCount > 0) {
                collector.emit(it)
            }
        }
    }
}

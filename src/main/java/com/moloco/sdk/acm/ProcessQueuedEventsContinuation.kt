package com.moloco.sdk.acm

import kotlinx.coroutines.CoroutineScope

// Coroutine body of AndroidClientMetrics.processQueuedEvents: hands every queued item to the
// event processor, then empties both queues.
class ProcessQueuedEventsContinuation {
    suspend operator fun invoke(scope: CoroutineScope) {
        for (it in AndroidClientMetrics.queuedEvents) {
            AndroidClientMetrics.eventProcessor.processEvent(it)
        }
        for (it in AndroidClientMetrics.queuedRecords) {
            AndroidClientMetrics.eventProcessor.processRecord(it)
        }
        // Clearing only after both loops means an exception in processing leaves every item,
        // including processed ones, still queued.
        AndroidClientMetrics.queuedEvents.clear()
        AndroidClientMetrics.queuedRecords.clear()
    }
}

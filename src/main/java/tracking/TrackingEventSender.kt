package tracking

import config.TrackingConfig
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * What a tracking send reads: the records to attach, the current config, where the event goes and
 * where the time of the last send is kept.
 */
class TrackingEventSender(
    val recordProviders: List<RecordProvider>,
    val configHolder: BehaviorSubject<TrackingConfig>,
    val dispatcher: Dispatcher,
    val timeStore: TimeStore,
) {
    fun interface RecordProvider {
        fun record(): JSONObject?
    }

    fun interface Dispatcher {
        fun send(event: TrackingEvent, payload: String?, enabled: Boolean)
    }

    fun interface TimeStore {
        fun saveLastSendTime(timeMs: Long)
    }
}

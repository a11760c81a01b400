package fc

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * What the ETS batch sending waits for besides events, session and consent: the network being up
 * ([activeConfig]) and ETS being enabled by the config ([availableConfig]).
 */
interface RemoteConfigSource {
    val activeConfig: FlowValue
    val availableConfig: ObservableValue

    fun isServerAvailable(): Boolean

    fun interface FlowValue {
        fun observe(): Flow<Boolean>
    }

    fun interface ObservableValue {
        fun observe(): Observable<Boolean>
    }
}

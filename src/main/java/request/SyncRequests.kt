package request

import io.reactivex.Observable

object SyncRequests {

    fun toDto(requests: Observable<SyncRequest>): Observable<SyncRequestDto> =
        requests.map {
            SyncRequestDto(it.gdprState.value, it.tcString, it.ccpaState.name.lowercase(), it.limitAdTracking)
        }
}

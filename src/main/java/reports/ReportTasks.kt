package reports

import app.billing2.ResultDispatcher
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import reportapi.ReportRequest

/** Completable bodies bound to [request]; [kind] 4 sends [reports]. */
class ReportTasks(private val kind: Int, private val request: ReportRequest, private val reports: List<*>) :
    CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        ResultDispatcher(kind, request, reports).subscribe(emitter)
    }
}

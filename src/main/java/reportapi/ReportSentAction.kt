package reportapi

import purchases.PurchaseInfo
import io.reactivex.functions.Action

/** Marks the purchases of a sent report as reported. */
class ReportSentAction(private val api: ReportApi, private val reports: List<*>) : Action {

    override fun run() {
        reports.forEach { api.sent.add((it as PurchaseInfo).json) }
    }
}

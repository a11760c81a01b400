package reportapi

import com.android.billingclient.api.Purchase
import org.json.JSONArray
import org.json.JSONObject

/** The body of a report: a JSON array of the purchases as the store gave them, with their signatures. */
class ReportSerializer {

    fun serialize(reports: List<*>): String =
        JSONArray(reports.map { purchase ->
            purchase as Purchase
            JSONObject()
                .put("purchase", JSONObject(purchase.originalJson))
                .put("signature", purchase.signature)
        }).toString()
}

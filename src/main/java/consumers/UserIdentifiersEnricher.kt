package consumers

import app.events3.EtsEvent

class UserIdentifiersEnricher : EventParamsEnricher {

    var euid: String = ""

    var adInstanceId: String? = null

    override fun enrich(event: EtsEvent) {
        with(event) {
            // euid is always written, empty until set; aiid only when non-null.
            params.putString("euid", euid)
            adInstanceId?.let {
                params.putString("aiid", it)
            }
        }
    }
}

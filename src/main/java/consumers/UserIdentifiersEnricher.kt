/*
 * Holds the current euid and ad instance id and writes them into each event. euid is always
 * written and starts out empty, while aiid is added only once adInstanceId is non-null.
 */
package consumers

import app.events3.EtsEvent

class UserIdentifiersEnricher : EventParamsEnricher {

    var euid: String = ""

    var adInstanceId: String? = null

    fun onEuidChanged(euid: String) {
        this.euid = euid
    }

    fun onUserIdChanged(userId: String) {
        adInstanceId = userId
    }

    override fun enrich(event: EtsEvent) {
        with(event) {
            params.putString("euid", euid)
            adInstanceId?.let {
                params.putString("aiid", it)
            }
        }
    }
}

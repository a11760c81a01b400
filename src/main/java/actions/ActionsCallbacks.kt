package actions

import app.consent3.ConsentController
import app.consent3.RegionCallbacks

/**
 * A raised vendor list version brings the stored GDPR choice onto the new vendor list.
 */
class ActionsCallbacks(private val controller: ConsentController) : (Any?) -> Unit {
    override fun invoke(raised: Any?) = RegionCallbacks(controller)(raised)
}

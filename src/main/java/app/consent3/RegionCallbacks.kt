package app.consent3

import app.callbacks.MultiActionLambda
import io.reactivex.Single

/**
 * Brings the stored GDPR choice onto the vendor list of the region once it is known.
 */
class RegionCallbacks(private val controller: ConsentController) : (Any?) -> Unit {
    override fun invoke(region: Any?) {
        (ActionHandler(controller, 0)(region) as Single<*>).subscribe { vendorList ->
            MultiActionLambda(controller, 2)(vendorList)
        }
    }
}

package app.consent3

import app.callbacks.MultiActionLambda
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Brings the stored GDPR choice onto the vendor list of the region once it is known; on the main
 * thread, where the user's choices are stored, so that none is made between the migration's reading
 * and its writing.
 */
class RegionCallbacks(private val controller: ConsentController) : (Any?) -> Unit {
    override fun invoke(region: Any?) {
        (ActionHandler(controller, 0)(region) as Single<*>).observeOn(AndroidSchedulers.mainThread()).subscribe { vendorList ->
            MultiActionLambda(controller, 2)(vendorList)
        }
    }
}

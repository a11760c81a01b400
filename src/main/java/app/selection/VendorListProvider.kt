package app.selection

import io.reactivex.Single

/**
 * Gives the IAB TCF vendor list: the stored one when it is current, else after a refresh from the
 * server; the list embedded in the app when no list was stored.
 */
interface VendorListProvider {

    /**
     * @param forceEvent refresh even when ad prefs won't be shown
     * @param forceCurrentVendorList accept the stored list without version checks
     * @param timeout the longest wait for a refresh, in milliseconds; null waits without limit
     * @param needToBlockConfigsLoading serve a valid stored list instead of refreshing
     */
    fun getVendorList(
        forceEvent: Boolean = false,
        forceCurrentVendorList: Boolean = false,
        timeout: Long? = null,
        needToBlockConfigsLoading: Boolean = false
    ): Single<VendorListData>
}

/*
 * Equality check for distinctUntilChanged: two requests count as the same only when they are equal
 * and observeShouldSync does not force a sync.
 */
package app.consent.sync

import request.SyncRequest

internal class SyncStateComparator(
    private val manager: SyncManager
) : Function2<SyncRequest, SyncRequest, Boolean> {

    override fun invoke(old: SyncRequest, new: SyncRequest): Boolean {
        return (old == new) && !manager.settings.observeShouldSync.get()
    }

}

/*
 * Callbacks that an auction driver reports to: auction start and finish, each adapter's load start
 * and result, reused results, and clearing pending attempts. DalvaVelAttemptTracker implements it
 * to build auction reports.
 */
package app.dalvavel

import dalvavel.AdapterEvent
import bidding.AttemptKey
import dalvavel.DalvaVelAdapter
import impression.ImpressionId

interface DalvaVelListener {
    fun onAuctionStart(impressionId: ImpressionId, tmax: Long)
    fun onDalvaVelResult(dalvaVelResult: AdapterEvent<*>, key: AttemptKey)
    fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, key: AttemptKey)
    fun clearAttempts()
    fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: AdapterEvent.Success<*>)
    fun onAuctionFinish(result: AdapterEvent.Success<*>?)
    fun onAuctionFinishWithBidsReuse(result: AdapterEvent.Success<*>?)
}

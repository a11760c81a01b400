/*
 * On a session stop, finishes the tracked activity, but only if it is a LanviTecActivity. Any
 * other activity is left open.
 */
package app.lanvitec.controller

import com.lorrafen.lanvitec.ui.LanviTecActivity
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logging.CrossPromoLog

internal class SessionStopCollector(private val manager: AutoCloseManager) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val activity = manager.sessionTracker.findActivity()
        // The is-check is false for null as well as for other activity types, so neither case
        // finishes anything.
        if (activity is LanviTecActivity) {
            val logger = CrossPromoLog.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "Closing campaign on session stop")
            }
            activity.finish()
        }
    }
}

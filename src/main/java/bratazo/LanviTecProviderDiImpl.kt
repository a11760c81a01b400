/*
 * Groups a LanviTec instance, a clock and a session tracker into one value.
 */
package bratazo

import app.session.SessionTracker
import clock.Clock
import lanvitec.LanviTec

data class LanviTecProviderDiImpl(
    val lanviTec: LanviTec,
    val calendar: Clock,
    val sessionTracker: SessionTracker
)

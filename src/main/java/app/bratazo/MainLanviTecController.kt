/*
 * Promo controller for the MAIN type: it keeps the base controller's behaviour and, whenever the
 * last shown session is saved, also stores the current session id in the promo repository's
 * preferences.
 */
package app.bratazo

import app.session.SessionTracker

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl

import ads.playable.ScheduledCampaignInfo
import lanvitec.core.BaseLanviTecController
import lanvitec.core.LanviTecType
import lanvitec.core.TypedLanviTec
import lanvitec.repository.PromoRepository
import app.ui.config.ScreenDependencies

class MainLanviTecController(
        config: ScheduledCampaignInfo,
        screenDependencies: ScreenDependencies,
        val promoRepository: PromoRepository,
        lanviTecController: LanviTecControllerImpl,
        val sessionTracker: SessionTracker
) : BaseLanviTecController<Any>(config, screenDependencies, promoRepository, lanviTecController),
        TypedLanviTec {

    override val type: LanviTecType = LanviTecType.MAIN

    /**
     * Calls the base first, then writes the tracker's current session id; apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    override fun saveLastSessionShown() {
        super.saveLastSessionShown()

        val sessionId = sessionTracker.getSession().sessionId

        with(promoRepository.preferences.edit()) {
            putInt(
                    "cross_promo_main_last_session_shown",
                    sessionId
            )
            apply()
        }
    }
}

package component

import app.bratazo.MainLanviTecController
import app.privatra.RewardedLanviTecController

/**
 * The cross-promo controllers Unity's calls show: null while no campaign of the placement is ready.
 */
interface CrossPromoComponent {
    val lanviTecController: MainLanviTecController?
    val rewardedController: RewardedLanviTecController?
}

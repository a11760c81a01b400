/*
 * Provides static entry points that Unity calls to show the main or the rewarded cross-promo on
 * the current Unity activity. The cross-promo component is resolved lazily, on the first call that
 * uses it. Each show call installs a fresh listener on its controller and then returns whatever
 * that controller's show returns, or false if the controller or the activity is missing. Listener
 * events are sent back to Unity as "ELanviTecCallbackChanged" messages carrying a state string.
 */
package com.lorrafen.lanvitec.unity

import com.lorrafen.unity.UnityActivityProvider
import com.lorrafen.unity.UnityCoroutines
import com.lorrafen.unity.UnityMessage
import component.CrossPromoComponent
import component.CrossPromoComponentImpl
import controller.CrossPromoListener
import coroutines.LanviTecCoroutines
import kotlinx.coroutines.launch
import app.privatra.RewardListener

internal object LanviTecPlugin {

    /**
     * CrossPromoComponentImpl.get() runs on first access, not when this object is loaded.
     */
    private val controller: Lazy<CrossPromoComponent> = lazy { CrossPromoComponentImpl.get() }

    @Suppress("UNUSED")
    @JvmStatic
    fun LanviTecInit() = Unit

    @Suppress("UNUSED")
    @JvmStatic
    fun LanviTecShow(): Boolean {
        val mainController = controller.value.lanviTecController ?: return false
        val activity = UnityActivityProvider.getCurrentActivity() ?: return false

        // The listener is replaced on every call, so only the most recent show reports its events.
        mainController.listener = object : CrossPromoListener {
            override fun onShow() {
                sendCallback(state = "shown")
            }

            override fun onClose() {
                sendCallback(state = "closed")
            }
        }
        return mainController.show(activity)
    }

    @Suppress("UNUSED")
    @JvmStatic
    fun LanviTecShowRewarded(): Boolean {
        val rewardedController = controller.value.rewardedController ?: return false
        val activity = UnityActivityProvider.getCurrentActivity() ?: return false

        // Same pattern as LanviTecShow, plus a "reward" state when the user earns the reward.
        rewardedController.setListener(object : RewardListener {
            override fun onReward() {
                sendCallback(state = "reward")
            }

            override fun onShow() {
                sendCallback(state = "shown")
            }

            override fun onClose() {
                sendCallback(state = "closed")
            }
        })

        return rewardedController.show(activity)
    }

    /**
     * Sends asynchronously on UnityCoroutines.dispatcher within LanviTecCoroutines.scope, so the
     * message may arrive after the listener callback has returned.
     */
    private fun sendCallback(state: String) {
        LanviTecCoroutines.scope.launch(UnityCoroutines.dispatcher) {
            UnityMessage("ELanviTecCallbackChanged")
                .put("state", state)
                .send()
        }
    }
}

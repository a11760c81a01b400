/*
 * Backs the AdsManager state properties with an AtomicInteger that starts at 0. Reads return the
 * current code. Each write stores the new code and logs the old and new states by name.
 */
package com.lorrafen.ads

import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ads.easyads.logging.EasyAdsLogger

class AdsStateDelegate : ReadWriteProperty<AdsManager, Int> {

    private val state = AtomicInteger(0)

    override fun getValue(
        thisRef: AdsManager,
        property: KProperty<*>
    ): Int {
        return state.get()
    }

    override fun setValue(
        thisRef: AdsManager,
        property: KProperty<*>,
        value: Int
    ) {
        val oldValue = state.get()
        state.set(value)
        EasyAdsLogger.fine {
            "AdsManager " + property.name + " changed: " + stateName(oldValue) + "->" + stateName(value)
        }
    }

    /**
     * The names match the codes at isStateReady; any other value logs as "Not Implemented!".
     */
    private fun stateName(state: Int): String =
        when (state) {
            0 -> "NOT_INITIALIZED"
            1 -> "INIT_DISABLED"
            2 -> "INITIALIZED"
            3 -> "INIT_FAILED"
            else -> "Not Implemented!"
        }

}

package com.lorrafen.ads

import synclog.SyncLogger

/** Several single-argument functions in one class; [index] picks which one runs. */
internal class AdFunctionSwitch(val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (index) {
            // A value of the wrong type throws ClassCastException, and an unknown index returns
            // Unit.
            0 -> (value as Int) == 4
            1 -> (value as Set<*>).isNotEmpty()
            2 -> {
                SyncLogger.d { "[Sync] consent change detected" }
                Unit
            }
            else -> Unit
        }
}

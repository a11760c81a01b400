/*
 * Dispatches one argument by type code: 0 looks up an AdController, 1 tests a pair, others return
 * Unit.
 */
package com.renlarix.sdk

import adsource.AdSourceKind
import com.renlarix.sdk.network.model.AdmMediaType

// Single-argument callback whose behaviour is chosen by [type].
class SelectorFunction(val type: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (type) {
        0 -> AdController.forMediaType(arg as AdmMediaType)
        // True when the pair's first element is any object other than AdSourceKind.UNKNOWN,
        // compared by identity.
        1 -> (arg as Pair<*, *>).first !== AdSourceKind.UNKNOWN
        else -> (arg as Pair<*, *>).let { Unit }
    }
}

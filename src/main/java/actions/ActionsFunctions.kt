package actions

import io.reactivex.functions.Predicate

/**
 * Passes a region answer that raised the vendor list version.
 */
class ActionsFunctions : Predicate<Boolean> {
    override fun test(raised: Boolean): Boolean = raised
}

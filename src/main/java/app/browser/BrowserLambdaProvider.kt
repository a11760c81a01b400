/*
 * Returns a value chosen by kind. Kind 0 gives back source as a BrowserFragment. Any other kind
 * treats source as r0_2 and returns null or empty when f is null or empty; otherwise it returns
 * the part of i from a.a.length + 3 up to the next ':' or '@'.
 */
package app.browser

import tt.r0_2

class BrowserLambdaProvider(
    private val source: Any,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> source as BrowserFragment
            else -> (source as r0_2).let {
                when (it.f) {
                    null -> null
                    "" -> ""
                    else -> it.i.substring(
                        startIndex = it.a.a.length + 3,
                        endIndex = it.i.indexOfAny(charArrayOf(':', '@'), it.a.a.length + 3, false)
                    )
                }
            }
        }
    }
}

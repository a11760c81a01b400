/*
 * Callback whose kind selects the work. Kind 0 takes Unit and sends an EContactSupport message to
 * Unity, while other kinds only cast the argument to ResultHolder.
 */
package consent.unity

import com.lorrafen.unity.UnityMessage
import results.ResultHolder

internal class ContactSupportHandler(
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                p as Unit
                UnityMessage("EContactSupport").send()
                return
            }
            else -> {
                p as ResultHolder
                return
            }
        }
    }
}

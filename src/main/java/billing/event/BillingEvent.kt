/*
 * Named event whose params map is filled by subclass constructors; toString prints the name and
 * the params.
 */
package billing.event

import java.util.HashMap

abstract class BillingEvent internal constructor(internal val name: String) {
    val params = HashMap<String, String>()

    final override fun toString(): String {
        return "BillingEvent{name='$name', params=$params}"
    }
}

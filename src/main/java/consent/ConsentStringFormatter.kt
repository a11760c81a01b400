/*
 * Encodes a consent map as a version 2 string: accepted ids joined by dots between tildes, then
 * refused ids after dv., also joined by dots.
 */
package consent

import androidx.annotation.WorkerThread
import consentlog.AgapLogs

class ConsentStringFormatter : ConsentFormatter {

    override val version: Int = 2

    @WorkerThread
    override fun format(consentMap: Map<Int, Boolean>): String {
        val builder: StringBuilder = StringBuilder()

        builder.append("2~")

        // Example: {1=true, 3=false, 5=true} gives 2~1.5~dv.3, following map iteration order. The
        // empty check stops the trailing-dot removal from deleting the tilde when no id is
        // accepted.
        consentMap.filterValues { it }.let { map ->
            if (map.isNotEmpty()) {
                map.keys.forEach { builder.append("${it}.") }
                builder.deleteCharAt(builder.length - 1)
            }
        }
        builder.append("~")

        builder.append("dv.")
        consentMap.filterValues { !it }.let { map ->
            if (map.isNotEmpty()) {
                map.keys.forEach { builder.append("${it}.") }
                builder.deleteCharAt(builder.length - 1)
            }
        }

        val consentString: String = builder.toString()
        AgapLogs.consent.d { "[AgapConsent] generated string (v${version}) = $consentString" }

        return consentString
    }
}

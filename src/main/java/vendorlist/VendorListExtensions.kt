package vendorlist

import android.content.Context
import android.telephony.TelephonyManager
import java.io.InputStream

/**
 * Reads the whole stream as UTF-8 text and closes it.
 */
fun InputStream.asString(): String = use { it.readBytes().toString(Charsets.UTF_8) }

/**
 * The upper-case ISO country code of the SIM, or of the network when the SIM gives none; empty
 * when neither is known.
 */
fun Context.getSIMOrNetworkCountryCode(): String {
    val telephony = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
    return telephony.simCountryIso.orEmpty()
        .ifEmpty { telephony.networkCountryIso.orEmpty() }
        .uppercase()
}

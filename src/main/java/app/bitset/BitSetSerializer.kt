/*
 * Stores bit sets in preferences as Base64 text: serialize puts a four-byte bit count in front of
 * the data bytes, and deserialize reads that count back before rebuilding the set from the
 * remaining bytes.
 */
package app.bitset

import android.util.Base64
import prefs.Preference

class BitSetSerializer : Preference.PrefsSerializer<EasyBitSet> {
    override fun serialize(value: EasyBitSet): String {
        // Example: a 10-bit set gives the header 00 00 00 0A followed by its two data bytes, six
        // bytes in total before encoding.
        val length = value.length
        // Bit count is stored as a 4-byte big-endian header before the data bytes
        val header = byteArrayOf(
            (length shr 24).toByte(),
            (length shr 16).toByte(),
            (length shr 8).toByte(),
            length.toByte()
        )
        return Base64.encodeToString(header + value.getBytes(), Base64.NO_WRAP)
    }

    override fun deserialize(value: String): EasyBitSet {
        // Input that decodes to fewer than four bytes makes the copyOfRange call below throw.
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val header = bytes.copyOfRange(0, 4)
        val length = ((header[0].toInt() and 0xff) shl 24) or
            ((header[1].toInt() and 0xff) shl 16) or
            ((header[2].toInt() and 0xff) shl 8) or
            (header[3].toInt() and 0xff)

        return EasyBitSetImpl(
            bits = length,
            data = bytes.copyOfRange(4, bytes.size)
        )
    }
}

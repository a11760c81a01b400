/*
 * Encodes a bit set's raw bytes as single-line Base64; the bit count is not included.
 */
package app.bitset

import android.util.Base64

object BitSetEncoder {
    @JvmStatic
    fun toBase64(value: EasyBitSet): String {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP)
    }
}

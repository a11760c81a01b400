/*
 * Renders a bit set as a string of 1s and 0s, one character per bit, with bit 1 first.
 */
package app.bitset

object BitSetFormatter {
    @JvmStatic
    fun EasyBitSet.toBitString(): String =
        if (length == 0) ""
        else buildString {
            // Bits are one-based, so the loop runs from 1 to length; a 3-bit set with only bit 1
            // set gives "100".
            for (i in 1..this@toBitString.length) {
                append(if (this@toBitString.get(i)) "1" else "0")
            }
        }
}

/*
 * Keeps a fixed number of bits packed into a byte array, least significant bit first within each
 * byte, addressed by one-based index. Reads and writes past the length are logged through the
 * consent log when it is enabled and otherwise ignored, with reads returning false. Equality,
 * hashing and toString all compare or print the bit count together with the byte contents.
 */
package app.bitset

import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.experimental.inv

class EasyBitSetImpl(
    private val bits: Int,
    private val data: ByteArray
) : EasyBitSet {

    constructor() : this(bits = 0)

    /**
     * The array is sized to the bit count rounded up to whole bytes: 10 bits give 1 + 1 = 2 bytes,
     * and 0 bits give an empty array.
     */
    constructor(bits: Int) : this(
        bits = bits,
        data = ByteArray(bits / Byte.SIZE_BITS + if (bits % Byte.SIZE_BITS == 0) 0 else 1)
    )

    override val length: Int
        get() = bits

    /**
     * Returns the backing array itself, so writes through it change this set; copy() is the way to
     * get separate storage.
     */
    override fun getBytes(): ByteArray = data

    override fun copy(): EasyBitSetImpl = EasyBitSetImpl(bits, data.copyOf())

    fun setBit(indexOneBased: Int) {
        setBitValue(indexOneBased, true)
    }

    fun setBitValue(indexOneBased: Int, value: Boolean) {
        val index = indexOneBased - 1

        if (index >= bits) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't set bit at index=$index, length=$bits")
            }
            return
        }

        // Example: one-based index 10 becomes index 9, which is byte 1, bit 1, mask 0x02.
        val byteIndex = index / Byte.SIZE_BITS
        val bitIndex = index % Byte.SIZE_BITS
        val byteState = data[byteIndex].toInt()
        // Clearing inverts the one-bit mask, e.g. 0x02 to 0xFD, which sign-extends to all ones
        // above the byte, so every other bit of the byte is kept.
        val newByteState = if (value) byteState or (1 shl bitIndex)
        else byteState and (1 shl bitIndex).toByte().inv().toInt()

        data[byteIndex] = newByteState.toByte()
    }

    override fun get(indexOneBased: Int): Boolean {
        val index = indexOneBased - 1

        if (index >= bits) {
            val log = ConsentLog.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't get bit at index=$index, length=$bits, fallback to false")
            }
            return false
        }

        val byteIndex = index / Byte.SIZE_BITS
        val bitIndex = index % Byte.SIZE_BITS
        // For bit 7 the mask byte is negative, but the stored byte is sign-extended the same way,
        // so the AND is non-zero exactly when that bit is set.
        val bitValue = data[byteIndex].toInt() and (1 shl bitIndex).toByte().toInt()

        return bitValue != 0.toByte().toInt()
    }

    /**
     * A set that has a length but only zero bytes still counts as empty.
     */
    override fun isEmpty(): Boolean = length == 0 || getBytes().all { it == 0.toByte() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EasyBitSetImpl

        if (bits != other.bits) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bits
        result = 31 * result + data.contentHashCode()
        return result
    }

    /**
     * Example output for 3 bits with only bit 1 set: "Length: 3, data: 100".
     */
    override fun toString(): String = buildString {
        append("Length: $bits, ")
        append("data: ")
        for (i in 1..bits) {
            append(if (this@EasyBitSetImpl.get(i)) 1 else 0)
        }
    }

}

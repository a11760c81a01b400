/*
 * Read-only view of a fixed-length bit set addressed by one-based index; copy hands back an
 * independent mutable implementation.
 */
package app.bitset

interface EasyBitSet {
    val length: Int
    operator fun get(index: Int): Boolean
    fun isEmpty(): Boolean
    fun getBytes(): ByteArray
    fun copy(): EasyBitSetImpl
}

/*
 * Declares a readable euid string and a setter that replaces it.
 */
package app.euid

public interface EuidStore {
    public val euid: String

    public fun setEuid(value: String)
}

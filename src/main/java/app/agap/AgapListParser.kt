/*
 * Contract for turning an input stream into a list of partners.
 */
package app.agap

import java.io.InputStream

interface AgapListParser {
    fun parse(stream: InputStream): ArrayList<AgapPartner>
}

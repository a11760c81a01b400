package utils

import java.io.InputStream

/**
 * Reads a whole asset as UTF-8 text and closes it.
 */
object AssetReader {

    @JvmStatic
    fun readText(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}

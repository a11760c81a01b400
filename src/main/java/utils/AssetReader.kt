package utils

import java.io.InputStream

/**
 * Reads a stream, such as an opened asset, as UTF-8 text.
 */
object AssetReader {

    /**
     * Reads the whole stream and closes it.
     */
    @JvmStatic
    fun readText(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}

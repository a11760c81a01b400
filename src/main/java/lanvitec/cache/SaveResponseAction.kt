/*
 * Streams a response body into a file and returns the number of bytes copied.
 */
package lanvitec.cache

import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * Saves response body at the given file.
 */
class SaveResponseAction(
    private val body: ResponseBody,
    private val destination: File
) {
    /**
     * FileOutputStream truncates an existing file, and the use blocks close both streams even when
     * copying fails.
     */
    operator fun invoke(): Long =
        body.byteStream().use { inputStream ->
            FileOutputStream(destination).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
}

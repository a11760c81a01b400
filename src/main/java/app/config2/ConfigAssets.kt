/*
 * Wraps an Android Context to probe and read bundled asset files. Loading the default config is
 * handed to EnsureDefaultConfigCoroutine. The companion gives a shared error path that logs at
 * SEVERE and forwards an IllegalStateException to ErrorReporter.
 */
package app.config2

import android.content.Context
import errors.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import we.LogConfig
import java.io.IOException
import java.util.logging.Level

internal class ConfigAssets(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * checks if a file exists in assets folder
     */
    @Throws(IOException::class)
    fun assetExists(name: String): Boolean {
        // Existence is tested by opening the asset: an IOException means absent, otherwise the
        // stream is closed straight away.
        val stream = try {
            context.assets.open(name)
        } catch (e: IOException) {
            return false
        }
        stream?.close()
        return true
    }

    /** The bundled default config, or null when it is missing. */
    fun readDefaultConfig(): String? = EnsureDefaultConfigCoroutine(this).load()

    companion object {
        fun reportError(message: String) {
            LogConfig.logger.log(Level.SEVERE) { message }
            ErrorReporter.report(IllegalStateException("ConfigModule. $message"))
        }
    }
}

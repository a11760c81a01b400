/*
 * Reads the app's cache directory on the IO dispatcher so that suspend callers do not block their
 * own thread.
 */
package lanvitec.cache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class CacheDirProvider(
    private val context: Context
) {
    suspend fun getCacheDir(): File = withContext(Dispatchers.IO) {
        context.cacheDir
    }
}

/*
 * Deletes a file or directory tree on the IO dispatcher and returns any failure as a Result rather
 * than throwing it.
 */
package lanvitec.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

internal suspend fun File.safeDelete(): kotlin.Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        // A path that does not exist counts as success. A failed recursive delete becomes an
        // IOException inside the Result.
        if (exists()) {
            if (!deleteRecursively()) throw IOException("Failed to delete $path")
        }
    }
}

/*
 * Owns the prediction file's location in the app's files directory. It converts flat JSON objects
 * to Bundles and deletes the file on the IO dispatcher.
 */
package app.prediction

import android.app.Application
import android.os.Bundle
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PredictedEventTracker(
    val context: Application
) {

    /**
     * Lazy, so filesDir is only read on first use.
     */
    val file: File by lazy { File(context.filesDir, "predicted_event.json") }

    fun JsonObject.toBundle(): Bundle {
        return Bundle().apply {
            entrySet().forEach { (key, value) ->
                putString(key, if (value is JsonNull) null else value.asString)
            }
        }
    }

    suspend fun clear(): Boolean {
        return withContext(Dispatchers.IO) {
            ClearPredictionFile(this@PredictedEventTracker)()
        }
    }
}

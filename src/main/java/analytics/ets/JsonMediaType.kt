/*
 * Shared JSON UTF-8 media type for request bodies, or null if parsing fails.
 */
package analytics.ets

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object JsonMediaType {
    val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
}

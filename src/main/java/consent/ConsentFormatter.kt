package consent

import androidx.annotation.WorkerThread

interface ConsentFormatter {

    /**
     * Format version
     */
    val version: Int

    /**
     * Convert a [Map] of consent to String.
     * @param consentMap [Map] of consent
     * @return A [String] formatted.
     */
    @WorkerThread
    fun format(consentMap: Map<Int, Boolean>): String
}

/*
 * Deletes the tracker's saved prediction file and returns false when nothing was deleted.
 */
package app.prediction

class ClearPredictionFile(
    private val tracker: PredictedEventTracker
) {
    operator fun invoke(): Boolean {
        return tracker.file.delete()
    }
}

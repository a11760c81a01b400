package rewarded

class FailureTracker {
    var mediatorFailures = 0
        private set
    var loadFailures = 0
        private set

    fun logMediatorFailure() {
        mediatorFailures++
    }

    fun logLoadFailure() {
        loadFailures++
    }

    fun reset() {
        mediatorFailures = 0
        loadFailures = 0
    }
}

package mediatorstate

/**
 * Thrown by a show while the cycle's mediator is still loading, naming the stage it is in.
 */
sealed class MediatorLoadingException : Exception() {
    class Bidding : MediatorLoadingException()
    class Main : MediatorLoadingException()
}

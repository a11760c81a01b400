package ads.interstitial2

class CloseStateController {

    // Emitted values: 0 idle, 1 cached, 2 shown, 3 clicked, 4 closed
    val stateSubject: iv.a_2<Int> = iv.a_2.w(0)

    @JvmField
    var pendingState: Int = 7

    @JvmField
    var currentState: Int = 7

    init {
        stateSubject.s(ConsumerWrapper(LoggingCallback(0), 0))
    }

    fun updateState(state: Int) {
        with(stateSubject) {
            when (state) {
                // Avoids re-emitting cached when it is already current.
                0 -> if (x() != 1) {
                    b(1)
                }
                3 -> b(2)
                4, 6 -> b(4)
                5 -> b(3)
                // Emits idle unless either stored state is 0, then cached.
                7 -> if (pendingState != 0 && currentState != 0) b(0) else b(1)
            }
        }
    }

    fun setPendingState(state: Int) {
        pendingState = state
        if (currentState == 0 || currentState == 7) {
            updateState(state)
        }
    }
}

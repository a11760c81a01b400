package enumcodec

import consent.storage.ConsentStateType

/**
 * A consent that is either given or not asked yet; [code] is what the stores keep.
 */
enum class ConsentState(val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1)
}

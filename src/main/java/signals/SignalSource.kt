package signals

import io.reactivex.subjects.Subject

/**
 * A source whose subject announces each occurrence of its event.
 */
open class SignalSource(@JvmField val signal: Subject<Unit>)

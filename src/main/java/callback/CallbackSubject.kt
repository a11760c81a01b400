package callback

import io.reactivex.subjects.Subject

/** A stream that its owner feeds with onNext and listeners subscribe to. */
typealias CallbackSubject<T> = Subject<T>

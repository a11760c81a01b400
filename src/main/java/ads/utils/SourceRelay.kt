/*
 * Relays items from a replaceable upstream Observable through one PublishSubject, so subscribers
 * stay attached when the source changes.
 */
package ads.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class SourceRelay<Type : Any> :
    Observable<Type>() {

    private val disposables = CompositeDisposable()
    private val subject = PublishSubject.create<Type>()

    override fun subscribeActual(observer: Observer<in Type>) {
        subject.subscribe(observer)
    }

    fun subscribeTo(source: Observable<Type>) {
        val d = source.subscribe({
            subject.onNext(it)
        }, {
            subject.onError(it)
        })
        disposables.add(d)
    }

    /**
     * Disposes all earlier upstream subscriptions first, so old sources stop feeding the subject.
     * An upstream error still ends the subject for every subscriber.
     */
    fun replaceSource(source: Observable<Type>) {
        disposables.clear()
        subscribeTo(source)
    }
}

package purchasestore

import com.android.billingclient.api.Purchase
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The owned purchases; each change is published to [updates].
 */
class PurchaseCache {

    private val subject = BehaviorSubject.create<List<Purchase>>()

    val updates: Observable<List<Purchase>> = subject

    fun snapshot(): Snapshot = Snapshot(subject.value.orEmpty())

    fun set(purchases: List<Purchase>) {
        subject.onNext(purchases)
    }

    /** A purchase already held (same token) is replaced. */
    @Synchronized
    fun add(purchases: List<Purchase>) {
        val tokens = purchases.map { it.purchaseToken }
        set(subject.value.orEmpty().filter { it.purchaseToken !in tokens } + purchases)
    }

    @Synchronized
    fun remove(purchase: Purchase) {
        set(subject.value.orEmpty().filter { it.purchaseToken != purchase.purchaseToken })
    }

    class Snapshot(private val items: List<Purchase>) {
        fun items(): List<Purchase> = items
    }
}

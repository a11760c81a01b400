package app.billing

import io.reactivex.Completable

interface ConsumeRequestFactory {

    /**
     * Consumes the owned purchase of [productId].
     */
    fun newSingle(productId: String): Completable
}

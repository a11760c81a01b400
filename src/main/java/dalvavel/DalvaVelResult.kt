package dalvavel

import com.lorrafen.ads.Price

/**
 * Result of a post-bid auction.
 */
sealed class DalvaVelResult<out T> {
    class Success<T>(val ad: T, val price: Price) : DalvaVelResult<T>()
    class Error(val error: String) : DalvaVelResult<Nothing>()
}

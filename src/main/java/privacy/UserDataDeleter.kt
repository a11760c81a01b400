package privacy

import io.reactivex.Completable

/**
 * Deletes the user's data the app's services hold.
 */
interface UserDataDeleter {
    fun deleteUserData(): Completable
}

/*
 * Declares a single operation that deletes user data and signals completion or error through an
 * RxJava Completable.
 */
package userdata

import io.reactivex.Completable

interface UserDataCleaner {
    fun deleteUserData(): Completable
}

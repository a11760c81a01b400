package user

import storage.ConfigPartStorage

/**
 * Keeps the user part of the ads config in force, as AdsConfigApplier last applied it. The remote
 * config this app reads has no such part, so [Settings] carries nothing.
 */
class UserStorage : ConfigPartStorage<UserStorage.Settings>() {
    class Settings
}

package revenue

import storage.ConfigPartStorage

/**
 * Keeps the revenue part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class PostBidStorage : ConfigPartStorage<PostBidStorage.Settings>() {
    class Settings
}

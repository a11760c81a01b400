package admeta

import adrepository.AdRepository
import bannerads.BannerLoadInfo
import maxsdk.AdInfo
import mediator.LoadOptions

/**
 * What a loaded ad came from: its impression, the banner size it was loaded for, whether it is a
 * made-up (synthetic) ad, the load's options and the repository it was loaded through.
 */
class AdMetadata(
    val info: AdInfo,
    val loadInfo: BannerLoadInfo,
    val synthetic: Boolean,
    val loadOptions: LoadOptions,
    val repository: AdRepository,
)

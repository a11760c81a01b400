package pricemapping

import com.lorrafen.ads.AdType
import configdto.NetworkAdUnitDto
import configdto.RemoteConfigGroup
import dalvavel.AuctionConfig

/**
 * The auction place of one network's ad type: its priority and default price, zero when missing.
 */
fun mapAdPrice(ads: RemoteConfigGroup?, dto: NetworkAdUnitDto?, adType: AdType): AuctionConfig =
    AuctionConfig(dto?.priority ?: 0, dto?.price ?: 0.0)

package yandexmapping

import ads.mapping.DalvaVelAdUnitMapper
import com.lorrafen.ads.AdType

class YandexConfigMapper {
    val bannerMapper = DalvaVelAdUnitMapper(AdType.BANNER) { it.yandex }
    val interstitialMapper = DalvaVelAdUnitMapper(AdType.INTERSTITIAL) { it.yandex }
}

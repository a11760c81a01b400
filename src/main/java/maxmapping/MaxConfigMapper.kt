package maxmapping

class MaxConfigMapper {
    val mrecMapper = MaxAdUnitMapper { it.mrecAdUnit }
    val appOpenMapper = MaxAdUnitMapper { it.appOpenAdUnit }
}

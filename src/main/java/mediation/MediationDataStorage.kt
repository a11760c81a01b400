package mediation

import adunit.AdUnitType

/**
 * Mediation data kept for the ads in use.
 */
class MediationDataStorage {
    var bannerAdUnitType: AdUnitType? = null
}

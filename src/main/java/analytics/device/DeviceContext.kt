/*
 * Groups device details, optional referrer data and an attribution repository holder into one
 * value.
 */
package analytics.device

import app.config3.RepositoryHolder
import app.environment.DeviceInfo
import referrer.ReferrerInfo

class DeviceContext(
    val deviceInfo: DeviceInfo,
    val referrerInfo: ReferrerInfo?,
    val attributionDataProvider: RepositoryHolder,
)

/*
 * Holds the event tracker that AdvertisingIdFetchCoroutine asks for the advertising id.
 */
package app.lanvitec.controller

class AdvertisingIdProviderHolder(
    val provider: tracking.EventTracker
)

package network.wrapper

/**
 * Reporter of init payloads; AdNetworkInitTracker creates it and calls no member of it.
 */
internal class InitPayloadReporter

package api

/**
 * The consent part of the public Ads API.
 */
interface ConsentApi

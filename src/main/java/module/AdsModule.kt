package module

/**
 * The ads module AdsManager holds a slot for.
 */
class AdsModule

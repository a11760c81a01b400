package maxconfig

/**
 * AppLovin MAX settings: extra parameters set on every ad request.
 */
class MaxConfig(val extraParams: Map<String, String>)

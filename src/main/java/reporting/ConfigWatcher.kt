package reporting

import zalvatec.ZalvaTec

/**
 * The reporting config in use and the reporter made from it, none until one is made.
 */
class ConfigWatcher(var currentConfig: ZalvaTec) {
    var reporter: Any? = null
}

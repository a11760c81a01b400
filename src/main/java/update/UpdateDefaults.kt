/*
 * Holds the update type that UpdateMapper uses when the config carries none.
 */
package update

import updatemodel.UpdateType

internal object UpdateDefaults {
    val DEFAULT_UPDATE = UpdateType.NO_UPDATE
}

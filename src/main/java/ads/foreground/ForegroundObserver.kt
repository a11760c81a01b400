package ads.foreground

import kotlinx.coroutines.flow.Flow

/**
 * The app's foreground state as a flow: 101 foreground, 100 background.
 */
interface ForegroundObserver {
    fun observeForeground(distinct: Boolean): Flow<Int>
}

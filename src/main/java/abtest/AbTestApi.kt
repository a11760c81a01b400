package abtest

import kotlinx.coroutines.flow.Flow

/**
 * The A/B test groups the game has applied, one group per test name.
 */
interface AbTestApi {

    /** The current groups, then the groups after each change. */
    fun observeAbTests(): Flow<Map<String, String>>

    fun applyAbGroup(testName: String, groupName: String)

    fun getAbTestGroup(testName: String): String?
}

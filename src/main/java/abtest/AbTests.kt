package abtest

import abtestlog.AbTestLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the groups applied through [applyAbGroup]; a new group for a test replaces the old one.
 */
class AbTests private constructor() : AbTestApi {

    private val groups = MutableStateFlow<Map<String, String>>(emptyMap())

    override fun observeAbTests(): StateFlow<Map<String, String>> = groups

    override fun applyAbGroup(testName: String, groupName: String) {
        AbTestLogger.fine { "Apply group $groupName for test $testName" }
        groups.update { it + (testName to groupName) }
    }

    override fun getAbTestGroup(testName: String): String? = groups.value[testName]

    companion object {
        private val shared by lazy { AbTests() }

        @JvmStatic
        fun getInstance(): AbTests = shared
    }
}

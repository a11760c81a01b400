/*
 * Marks every partner in the current AGAP list as consented. That map is saved with version 1
 * under the ACCEPTED state.
 */
package consent.agap

import enumcodec.ConsentState

class AcceptAllCoroutine(
    val manager: AgapConsentManagerImpl
) {

    suspend operator fun invoke() {
        val currentList = manager.source.getAgapList()
        // Partner ids appearing twice collapse to one key, which is still true.
        val updatedConsents = currentList.associate { listItem ->
            listItem.partnerId to true
        }

        val validStateInfo = AgapConsentStateInfo(updatedConsents, 1)
        manager.saveStateInfo(ConsentState.ACCEPTED, validStateInfo)
    }
}

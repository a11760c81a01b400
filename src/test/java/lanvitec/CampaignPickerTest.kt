package lanvitec

import ads.playable.PlayableCampaignInfoImpl
import ads.playable.RewardedPlayableCampaignInfo
import campaign.CampaignType
import campaigns.CampaignRepository
import campaigns.RewardedCampaignRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CampaignPickerTest {

    private fun campaign(id: String, weight: Int?) = RewardedPlayableCampaignInfo(
        PlayableCampaignInfoImpl(id, weight, "app", "c", "i", CampaignType.REWARDED, "u", emptyMap(), emptyList(), emptyList(), emptyList())
    )

    @Test
    fun readyCampaignsAreShownInTurnAndWeightsDropUnweightedOnes() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("picker-test", 0)
        val repository = RewardedCampaignRepository { it.id != "not-cached" }
        val active = repository.getActiveCampaigns(listOf(campaign("a", null), campaign("not-cached", null), campaign("b", null), campaign("a", null)))
        assertEquals(CampaignPicker.PickMode.CONSECUTIVE, CampaignRepository.pickMode(active))
        val picker = CampaignPicker(prefs, "rewarded")
        // In turn, starting again after the last; a new picker over the same settings goes on from there.
        assertEquals(listOf("a", "b", "a"), List(3) { picker.pick(active, CampaignPicker.PickMode.CONSECUTIVE)!!.id })
        assertEquals("b", CampaignPicker(prefs, "rewarded").pick(active, CampaignPicker.PickMode.CONSECUTIVE)!!.id)

        // Once one campaign has a weight, those without a positive one are left out and the pick goes by weight.
        val weighted = repository.getActiveCampaigns(listOf(campaign("a", 0), campaign("b", null), campaign("c", 5)))
        assertEquals(listOf("c"), weighted.map { it.id })
        assertEquals(CampaignPicker.PickMode.RANDOM, CampaignRepository.pickMode(weighted))
        assertEquals("c", picker.pick(weighted, CampaignPicker.PickMode.RANDOM)!!.id)
    }
}

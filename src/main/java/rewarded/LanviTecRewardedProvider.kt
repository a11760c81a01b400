package rewarded

import impression.ImpressionId
import lanvitec.LanviTecRewarded

fun interface LanviTecRewardedProvider {
    fun getLanviTecRewarded(impressionId: ImpressionId): LanviTecRewarded?
}

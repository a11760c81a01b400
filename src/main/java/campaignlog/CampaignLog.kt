package campaignlog

import core.Logger

object CampaignLog : Logger("Campaign", "com.lorrafen.analytics")

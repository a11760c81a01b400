package component

import ads.playable.CampaignInfo
import ads.playable.PlayableCampaignInfo
import ads.playable.PlayableProvider
import playable.InterstitialCampaignInfo
import android.content.Context
import android.content.SharedPreferences
import app.bratazo.MainLanviTecController
import app.cache.state.CacheStateRepositoryImpl
import app.cache.state.CampaignCacheDir
import app.config2.ConfigManager
import app.lanvitec.controller.AdvertisingIdProviderHolder
import app.lanvitec.controller.AutoCloseManager
import app.lanvitec.web.LanviTecRequestManager
import app.lifecycle.LifecycleComponent
import app.privatra.RewardedLanviTecController
import app.ui.config.ScreenDependencies
import campaigns.CampaignRepository
import campaigns.RewardedCampaignRepository
import campaigns.ScheduledCampaignRepository
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import connectivity.ConnectionManager
import impressions.ImpressionStore
import java.io.File
import kotlinx.coroutines.launch
import lanvitec.CampaignPicker
import lanvitec.LanviTecConfig
import lanvitec.LanviTecConfigParser
import lanvitec.campaign.BaseCampaignController
import lanvitec.dependencies.ControllerDependencies
import lanvitec.log.LogHolder
import lanvitec.tracker.LanviTecDependencies
import lanvitec.tracker.LanviTecTracker
import scopes.CrossPromoScopes
import screen.ScreenSettings
import tracking.EventTracker

/**
 * Holds the cross-promo config that the config manager stores (reread when the server sends a new
 * one), caches its campaigns, and makes the controller of the campaign each show takes.
 */
class CrossPromoComponentImpl private constructor(context: Context) : CrossPromoComponent {

    /** The controller whose campaign LanviTecActivity shows. */
    class Controllers {
        @Volatile
        var playableController: BaseCampaignController<*>? = null
    }

    val controllers = Controllers()

    private val sessionTracker = LifecycleComponent.getInstance().params.sessionTracker

    // Closes the cross-promo screen when the session stops.
    private val autoCloseManager = AutoCloseManager(LifecycleComponent.getInstance().params.activityTracker, sessionTracker)
    private val preferences = context.getSharedPreferences("com.lorrafen.lanvitec", Context.MODE_PRIVATE)
    private val requestManager = LanviTecRequestManager(ConnectionManager.getInstance(context))
    private val impressionStore = ImpressionStore(preferences)
    private val dependencies = ControllerDependencies(
        preferences,
        impressionStore,
        LanviTecTracker(LanviTecDependencies(impressionStore), requestManager, AdvertisingIdProviderHolder(EventTracker.get(context)))
    )
    val cacheRepository = CacheStateRepositoryImpl(requestManager, CampaignCacheDir(File(context.cacheDir, "lanvitec")))

    private val mainRepository = ScheduledCampaignRepository { it is PlayableCampaignInfo && cacheRepository.isCached(it) }
    private val rewardedRepository = RewardedCampaignRepository { it is PlayableCampaignInfo && cacheRepository.isCached(it) }
    private val mainPicker = CampaignPicker(preferences, "main_last_campaign")
    private val rewardedPicker = CampaignPicker(preferences, "rewarded_last_campaign")
    private val interstitialRepository = object : CampaignRepository<InterstitialCampaignInfo>({ it is PlayableCampaignInfo && cacheRepository.isCached(it) }) {}
    private val interstitialPicker = CampaignPicker(preferences, "interstitial_last_campaign")

    @Volatile
    var config: LanviTecConfig? = null
        private set

    // Kept in a field: the preferences hold their listeners weakly.
    private val configListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == CONFIG_KEY) apply(prefs.getString(CONFIG_KEY, "").orEmpty())
    }

    init {
        val configPrefs = ConfigManager.get(context).prefs
        configPrefs.registerOnSharedPreferenceChangeListener(configListener)
        apply(configPrefs.getString(CONFIG_KEY, "").orEmpty())
    }

    /** Takes a new config (a body that does not parse is ignored) and caches its campaigns. */
    private fun apply(body: String) {
        if (body.isEmpty()) return
        val parsed = runCatching { LanviTecConfigParser.parse(body) }
            .onFailure { LogHolder.logger.e("Bad LanviTec config", it) }
            .getOrNull() ?: return
        config = parsed
        val campaigns = parsed.mainConfig.campaigns + parsed.rewardedConfig.campaigns + parsed.interstitialConfig.campaigns
        CrossPromoScopes.workScope.launch {
            campaigns.filterIsInstance<PlayableCampaignInfo>().distinctBy { it.id }.forEach { cacheRepository.cache(it) }
        }
    }

    override val lanviTecController: MainLanviTecController?
        get() {
            val placement = config?.mainConfig?.takeIf { it.isEnabled } ?: return null
            val campaign = pick(mainRepository, mainPicker, placement.campaigns) ?: return null
            return MainLanviTecController(campaign, screen(campaign), dependencies, LanviTecControllerImpl(), sessionTracker)
        }

    override val rewardedController: RewardedLanviTecController?
        get() {
            val placement = config?.rewardedConfig?.takeIf { it.isEnabled } ?: return null
            val campaign = pick(rewardedRepository, rewardedPicker, placement.campaigns) ?: return null
            return RewardedLanviTecController(campaign, screen(campaign), dependencies, LanviTecControllerImpl())
        }

    /**
     * The interstitial placement's next ready campaign (null while none is ready), for the
     * interstitial cross-promo (InterstitialLanviTec) to show: taking it makes its controller the
     * one LanviTecActivity shows and reports with.
     */
    val interstitialPlayable = object : PlayableProvider {
        override val campaign: PlayableCampaignInfo?
            get() {
                val placement = config?.interstitialConfig?.takeIf { it.isEnabled } ?: return null
                val campaign = pick(interstitialRepository, interstitialPicker, placement.campaigns) ?: return null
                controllers.playableController = BaseCampaignController<Any>(campaign, screen(campaign), dependencies, LanviTecControllerImpl())
                return campaign as PlayableCampaignInfo
            }
    }

    private fun <T : CampaignInfo> pick(repository: CampaignRepository<T>, picker: CampaignPicker, campaigns: List<T>): T? {
        val active = repository.getActiveCampaigns(campaigns)
        return picker.pick(active, CampaignRepository.pickMode(active))
    }

    private fun screen(campaign: CampaignInfo) = ScreenDependencies(campaign, ScreenSettings())

    companion object {
        private const val CONFIG_KEY = "lanvitec_config"

        @Volatile
        private var instance: CrossPromoComponentImpl? = null

        @JvmStatic
        fun get(): CrossPromoComponent = instance()

        fun instance(): CrossPromoComponentImpl = instance ?: synchronized(this) {
            instance ?: CrossPromoComponentImpl(LifecycleComponent.getInstance().params.context).also { instance = it }
        }
    }
}

/*
 * Gives each mediation network one singleton object that answers constant enabled, rewarded and
 * banner flags, so the answers never change at runtime. ApplovinMaxPolicy returns true for all
 * three. LevelPlayPolicy reports itself disabled and banner-unsupported, but rewarded-supported.
 */
package com.lorrafen.ads

/**
 * Feature flags of a mediation network.
 */
sealed class MediationNetworkPolicy(val network: AdNetwork.MediationAdNetwork) {

    abstract fun isEnabled(): Boolean

    abstract fun isRewardedSupported(): Boolean

    abstract fun isBannerSupported(): Boolean

    object ApplovinMaxPolicy : MediationNetworkPolicy(AdNetwork.ApplovinMax) {
        private val enabledFlag = true
        private val rewardedFlag = true
        private val bannerFlag = true

        override fun isEnabled(): Boolean {
            return enabledFlag
        }

        override fun isRewardedSupported(): Boolean {
            return rewardedFlag
        }

        override fun isBannerSupported(): Boolean {
            return bannerFlag
        }
    }

    /**
     * isRewardedSupported reads true even though isEnabled is false, so a caller that checks
     * rewarded support alone sees true for a disabled network.
     */
    object LevelPlayPolicy : MediationNetworkPolicy(AdNetwork.LevelPlay) {
        private val rewardedFlag = true

        override fun isEnabled(): Boolean {
            return false
        }

        override fun isRewardedSupported(): Boolean {
            return rewardedFlag
        }

        override fun isBannerSupported(): Boolean {
            return false
        }
    }

}

package adsanalytics

import com.lorrafen.ads.AdType

interface AdsAnalytics {
    fun adunit(type: AdType)
}

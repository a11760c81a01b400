package events

import loadstate.LoadStateRecord

/**
 * Events of the banner load cycles are their load-state records.
 */
typealias BannerEvent = LoadStateRecord

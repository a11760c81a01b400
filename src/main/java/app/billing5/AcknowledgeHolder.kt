package app.billing5

import android.annotation.SuppressLint
import async.Source

/**
 * Suppresses lint warnings about ignored call results within this class.
 */
@SuppressLint("CheckResult")
class AcknowledgeHolder(val delegate: Source)

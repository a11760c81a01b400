/*
 * Mutable holder for one Long timestamp, which starts at zero.
 */
package com.lorrafen.ads

class TimestampHolder {

    var timestamp: Long = 0L
}

/*
 * Mutable session flags that start out disabled, not paused and with an update time of zero.
 */
package session.state

class SessionFlags {

    var enabled: Boolean = false

    var paused: Boolean = false

    var lastUpdateTime: Long = 0
}

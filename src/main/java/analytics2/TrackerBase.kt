/*
 * Adds nothing to EventTracker beyond extending it under another name.
 */
package analytics2

public interface TrackerBase : EventTracker

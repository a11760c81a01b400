package analytics2

import trackerconfig.TrackerConfig

/**
 * A tracker that also accepts a TrackerConfig.
 */
public interface ConfigurableTracker : TrackerBase {
    public fun configure(config: TrackerConfig)
}

/*
 * Calls trackLoaded on each viewability tracker it receives, so it can be handed to code that
 * expects a tracker consumer.
 */
package lorvitor.consumers;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class TrackLoadedConsumer implements Consumer<ViewabilityTracker> {

    @Override
    public final void accept(ViewabilityTracker it) {
        it.trackLoaded();
    }
}

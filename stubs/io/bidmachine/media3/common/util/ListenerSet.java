// Stand-in for BidMachine's bundled media3 ListenerSet (io.bidmachine.media3.common.util.ListenerSet)
// and its Event and IterationFinishedEvent, which the merged classes
// com.lorrafen.unity.ZendeskRequestConfigurer and app.billing's implement in branches the program never runs.
package io.bidmachine.media3.common.util;

public class ListenerSet {
    public interface IterationFinishedEvent<T> {
        void invoke(T listener, io.bidmachine.media3.common.FlagSet flags);
    }

    public interface Event<T> {
        void invoke(T listener);
    }
}

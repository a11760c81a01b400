// Stand-in for BidMachine's bundled media3 ListenerSet (io.bidmachine.media3.common.util.ListenerSet)
// and its Event, which the merged class com.lorrafen.unity.ZendeskRequestConfigurer implements in a
// branch that no job here runs.
package io.bidmachine.media3.common.util;

public class ListenerSet {
    public interface Event<T> {
        void invoke(T listener);
    }
}

// Stand-in for BidMachine's bundled media3 Player (io.bidmachine.media3.common.Player), its
// Commands and Listener, reached by branches of the merged classes
// com.lorrafen.unity.ZendeskRequestConfigurer and app.billing2.DelegateAdapter that the program never runs.
package io.bidmachine.media3.common;

public interface Player {
    final class Commands {
    }

    interface Listener {
    }
}

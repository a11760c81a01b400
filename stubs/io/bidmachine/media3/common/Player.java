// Stand-in for BidMachine's bundled media3 Player (io.bidmachine.media3.common.Player) and its
// Commands, reached by a branch of the merged class com.lorrafen.unity.ZendeskRequestConfigurer
// that no job here runs.
package io.bidmachine.media3.common;

public interface Player {
    final class Commands {
    }
}

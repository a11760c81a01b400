// Stand-in for BidMachine's bundled media3 DeviceInfo (io.bidmachine.media3.common.DeviceInfo),
// reached by a branch of the merged class com.lorrafen.unity.ZendeskRequestConfigurer that the program
// never runs.
package io.bidmachine.media3.common;

public class DeviceInfo {
}

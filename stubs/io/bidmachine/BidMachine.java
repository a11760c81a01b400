// Stand-in for BidMachine's io.bidmachine.BidMachine, reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs (does nothing there), and
// BidMachineFragment's log and test switches, which it keeps.
package io.bidmachine;

public class BidMachine {
    private static boolean logging;
    private static boolean testMode;

    public static void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static Object a(String target) {
        return null;
    }
}

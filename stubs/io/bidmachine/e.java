// Stand-in for a BidMachine internal (io.bidmachine.e), reached by branches of the merged classes
// app.billing2.DelegateAdapter and ProductMapper that the program never runs; gives nothing.
package io.bidmachine;

public class e {
    public static Object a(c_2 target) {
        return null;
    }

    public static Object b(c_2 target) {
        return null;
    }
}

// Stand-in for BidMachine's LazyValue (io.bidmachine.utils.lazy.LazyValue), which the merged class
// com.lorrafen.unity.ZendeskRequestConfigurer implements in a branch that the program never runs.
package io.bidmachine.utils.lazy;

public interface LazyValue<T> {
    T get();
}

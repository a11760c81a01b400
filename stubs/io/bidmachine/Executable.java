// Stand-in for BidMachine's Executable interface (io.bidmachine.Executable), which the merged classes
// of app.billing2 implement.
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}

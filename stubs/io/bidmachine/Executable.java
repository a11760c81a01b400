// Stand-in for BidMachine's io.bidmachine.Executable, which merged classes (app.runtime.DispatchingCallback,
// consent.impl.ActionAdapter, consent.impl.MultiAdapterCallback, those of app.billing2) implement in
// branches that the program never runs.
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}

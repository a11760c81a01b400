// Stand-in for media3's Consumer (io.bidmachine.media3.common.util.Consumer, BidMachine's copy), which
// the merged classes of app.billing2 implement.
package io.bidmachine.media3.common.util;

public interface Consumer<T> {
    void accept(T value);
}

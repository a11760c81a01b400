// Stand-in for a class of the BidMachine SDK (not available here), named by ExtraArgRunnable.
package io.bidmachine.rendering.model;

public class Error {
}

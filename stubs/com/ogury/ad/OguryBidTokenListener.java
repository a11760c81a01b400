// Stand-in for the Ogury ads SDK's bid token listener (not available here), reached only by kind 4
// of the merged class app.consent3.ConsentEventFunction, which the program never runs; declares nothing.
package com.ogury.ad;

public interface OguryBidTokenListener {
}

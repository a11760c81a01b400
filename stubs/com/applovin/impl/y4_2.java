// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl.y4_2), reached by branches
// of the merged class consent.impl.MultiDispatcher that the program never runs.
package com.applovin.impl;

public class y4_2 {
}

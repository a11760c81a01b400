// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl.j4_2), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates.
package com.applovin.impl;

public class j4_2 {
}

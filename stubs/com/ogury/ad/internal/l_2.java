// Stand-in for an internal class of the Ogury ads SDK (not available here), reached only by the last
// branch of the merged class app.callbacks.MultiActionLambda, which the program never runs; holds nothing.
package com.ogury.ad.internal;

public class l_2 {
}

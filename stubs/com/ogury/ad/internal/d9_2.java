// Stand-in for an internal class of the Ogury ads SDK (not available here), named by branches of
// the merged classes consent.impl.AdMediaTypeMapper, GuardedFunction and DispatchingFunction that
// the program never runs.
package com.ogury.ad.internal;

public class d9_2 {
}

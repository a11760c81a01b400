// Stand-in for an internal class of the Ogury ads SDK (not available here), named by branches of
// the merged classes consent.impl.AdMediaTypeMapper, GuardedFunction and DispatchingFunction that
// no job here runs.
package com.ogury.ad.internal;

public class d9_2 {
}

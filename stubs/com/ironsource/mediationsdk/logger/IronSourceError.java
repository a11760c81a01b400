// Stand-in for a class of the ironSource SDK (not available here), named by ExtraArgRunnable.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}

// Stand-in for the Adjust SDK's AdjustAttribution (com.adjust.sdk.AdjustAttribution), whose package
// tree does not resolve; the attribution the merged class consent.impl.ActionAdapter is told of.
package com.adjust.sdk;

public class AdjustAttribution {
}

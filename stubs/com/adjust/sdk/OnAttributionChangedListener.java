// Stand-in for the Adjust SDK's OnAttributionChangedListener (com.adjust.sdk), whose package tree does
// not resolve; the merged class consent.impl.ActionAdapter implements it.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}

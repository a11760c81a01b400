// Stand-in for the Adjust SDK's OnAdidReadListener (com.adjust.sdk): receives the adid.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}

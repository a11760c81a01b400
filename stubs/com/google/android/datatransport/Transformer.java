// Stand-in for Google's datatransport Transformer (com.google.android.datatransport.Transformer), which
// the merged class app.billing.CallbackBridge implements.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}

// Stand-in for RenlaRix's internal callback interface (com.renlarix.sdk.internal.Callback), which the
// merged classes of app.billing2 implement.
package com.renlarix.sdk.internal;

public interface Callback<T> {
    void call(T value);
}

// Stand-in for Smaato's functional Predicate (com.smaato.sdk.core.util.fi.Predicate), which the
// merged classes of app.billing2 implement.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T value);
}

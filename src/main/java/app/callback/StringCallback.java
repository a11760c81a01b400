/*
 * Declares a callback that is handed one non-null string at a time.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface StringCallback {

    void deliver(@NonNull String value);
}

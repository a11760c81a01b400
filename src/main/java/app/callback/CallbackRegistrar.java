/*
 * Declares a single setter that takes a string callback, or null in its place.
 */
package app.callback;

import androidx.annotation.Nullable;

public interface CallbackRegistrar {

    void setListener(@Nullable StringCallback callback);
}

/*
 * Returns the flag fixed at construction, boxed to a Boolean, for the "https_only" binding; for
 * example, new HttpsOnlyFactory(true) yields Boolean.TRUE.
 */
package app.factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class HttpsOnlyFactory implements ClassFactory {
    public final boolean value;

    public HttpsOnlyFactory(boolean value) {
        this.value = value;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return this.value;
    }
}

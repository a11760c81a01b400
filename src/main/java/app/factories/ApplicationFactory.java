/*
 * Returns the Application instance given at construction on every get call and ignores the
 * DiConstructor, so the registry resolves Application to that one object.
 */
package app.factories;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationFactory implements ClassFactory {

    public final Application application;

    public ApplicationFactory(Application application) {
        this.application = application;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return this.application;
    }
}

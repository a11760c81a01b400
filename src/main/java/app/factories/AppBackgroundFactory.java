/*
 * Builds one of several objects from a DiConstructor, with the construction chosen by the integer
 * type fixed when the factory is created. RegistryConsumer uses type 0 to back the
 * AppBackgroundDetector singleton.
 */
package app.factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class AppBackgroundFactory implements ClassFactory {

    public final int type;

    public AppBackgroundFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(diConstructor));
            case 1:
                return CoreModuleInterface.q(diConstructor);
            case 2:
                return CoreModuleInterface.h(diConstructor);
        }

        // Reached for every type other than 0, 1 or 2, including negative values.
        return DiMacros.d(diConstructor);
    }
}

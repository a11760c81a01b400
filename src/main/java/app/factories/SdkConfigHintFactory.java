/*
 * Returns an object chosen by type code. Type 0 creates an SdkConfigHintBuilder with no
 * dependencies, which RegistryConsumer registers as a singleton factory, while types 1 and 2
 * delegate to static helpers of CoreModuleInterface and DiMacros.
 */
package app.factories;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class SdkConfigHintFactory implements ClassFactory {
    public final int type;

    public SdkConfigHintFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                return new SdkConfigHintBuilder();
            case 1:
                return CoreModuleInterface.f(diConstructor);
            case 2:
                return DiMacros.r(diConstructor);
        }

        // Any type other than 0, 1 or 2 ends up here.
        return BannerModuleInterface.f(diConstructor);
    }
}

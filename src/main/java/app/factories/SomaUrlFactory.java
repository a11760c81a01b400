/*
 * Resolves a value by type code. Type 0 yields the SOMA URL String that RegistryConsumer binds
 * under "SOMA_API_URL", types 1 to 5 delegate to static helpers in other module classes, and any
 * other code goes to BannerModuleInterface.
 */
package app.factories;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.remoteconfig.global.GenericConfigProvider;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class SomaUrlFactory implements ClassFactory {
    public final int type;

    public SomaUrlFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                // Walks from GenericConfigProvider to its configuration, then its config URLs,
                // then the SOMA URL, on every get call; if any getter before the last returns
                // null, the chain throws NullPointerException.
                return diConstructor.get(GenericConfigProvider.class).getConfiguration().getConfigUrls().getSomaUrl();
            case 1:
                return DiDataCollectorLayer.c(diConstructor);
            case 2:
                return VideoModuleInterface.J(diConstructor);
            case 3:
                return CoreModuleInterface.M(diConstructor);
            case 4:
                return DiMacros.q(diConstructor);
            case 5:
                return DiAdQualityViolationReporterLayer.c(diConstructor);
        }

        return BannerModuleInterface.e(diConstructor);
    }
}

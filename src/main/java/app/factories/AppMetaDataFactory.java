/*
 * Produces an object from a DiConstructor according to a type code set at construction. Type 0
 * builds AppMetaData from the registered Application and a logger, types 1 to 4 hand the
 * constructor to static helpers of other module classes, and every other value falls through to
 * the violation-reporter layer.
 */
package app.factories;

import android.app.Application;

import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

public final class AppMetaDataFactory implements ClassFactory {
    public final int type;

    public AppMetaDataFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                // Needs Application to be resolvable from the same constructor; RegistryConsumer
                // supplies it through ApplicationFactory.
                return new AppMetaData(diConstructor.get(Application.class), DiLogLayer.getLoggerFrom(diConstructor));
            case 1:
                return DiDataCollectorLayer.j(diConstructor);
            case 2:
                return VideoModuleInterface.L(diConstructor);
            case 3:
                return CoreModuleInterface.L(diConstructor);
            case 4:
                return DiMacros.m(diConstructor);
        }

        return DiAdQualityViolationReporterLayer.e(diConstructor);
    }
}

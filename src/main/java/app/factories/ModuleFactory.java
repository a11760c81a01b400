/*
 * Maps a type code to one construction: 0 makes a fresh SdkConfiguration, 1 to 4 delegate to
 * static helpers in the rewarded, data-collector, common and video module classes, and any other
 * code falls through to CoreModuleInterface.
 */
package app.factories;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ModuleFactory implements ClassFactory {
    public final int type;

    public ModuleFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                // Takes nothing from the DiConstructor; RegistryConsumer registers this case as
                // the SdkConfiguration singleton factory.
                return new SdkConfiguration();

            case 1:
                return RewardedAdsModuleInterface.b(diConstructor);
            case 2:
                return DiDataCollectorLayer.b(diConstructor);
            case 3:
                return UbCommonInterface.c(diConstructor);
            case 4:
                return VideoModuleInterface.v(diConstructor);
        }

        // Reached for type 5 and for any value outside 0 to 4.
        return CoreModuleInterface.J(diConstructor);
    }
}

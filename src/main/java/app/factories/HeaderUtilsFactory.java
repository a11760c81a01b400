/*
 * Picks a construction by type code: 0 creates a new HeaderUtils with no dependencies, 1 and 2
 * delegate to static helpers in the video and core module classes, and any other value goes to
 * CoreModuleInterface.
 */
package app.factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class HeaderUtilsFactory implements ClassFactory {
    public final int type;

    public HeaderUtilsFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.type) {

            case 0:
                return new HeaderUtils();
            case 1:
                return VideoModuleInterface.E(diConstructor);
            case 2:
                return CoreModuleInterface.d(diConstructor);
        }

        return CoreModuleInterface.A(diConstructor);
    }
}

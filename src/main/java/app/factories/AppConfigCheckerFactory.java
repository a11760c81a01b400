/*
 * Creates an AppConfigChecker from a logger and the AppMetaData resolved through the given
 * DiConstructor, together with the ExpectedManifestEntries captured at construction.
 */
package app.factories;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;

public final class AppConfigCheckerFactory implements ClassFactory {

    public final ExpectedManifestEntries expectedEntries;

    public AppConfigCheckerFactory(ExpectedManifestEntries expectedEntries) {
        this.expectedEntries = expectedEntries;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // AppMetaData is looked up on each call, so it must be registered in the same registry;
        // RegistryConsumer binds it to AppMetaDataFactory(0).
        return new AppConfigChecker(DiLogLayer.getLoggerFrom(diConstructor), this.expectedEntries, diConstructor.get(AppMetaData.class));
    }
}

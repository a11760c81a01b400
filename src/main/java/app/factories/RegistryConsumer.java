/*
 * Fills a DiRegistry with core bindings: two named Boolean flags, the Application, a named String
 * for the SOMA API URL, and singleton factories for six SDK types. The four constructor arguments
 * are kept in fields and handed to the matching factories when accept runs. Some bindings need
 * others when they are resolved: AppConfigChecker asks for AppMetaData, which asks for
 * Application, so all three must sit in the same registry.
 */
package app.factories;

import android.app.Application;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RegistryConsumer implements Consumer {

    public final ExpectedManifestEntries expectedEntries;

    public final boolean httpsOnly;

    public final boolean loggingEnabled;

    public final Application application;

    public RegistryConsumer(boolean httpsOnly, boolean loggingEnabled, Application application, ExpectedManifestEntries expectedEntries) {
        this.httpsOnly = httpsOnly;
        this.loggingEnabled = loggingEnabled;
        this.application = application;
        this.expectedEntries = expectedEntries;
    }

    @Override
    public final void accept(Object o) {
        // The cast throws ClassCastException if accept receives anything other than a DiRegistry.
        DiRegistry diRegistry = (DiRegistry) o;
        diRegistry.registerFactory("https_only", Boolean.class, new HttpsOnlyFactory(this.httpsOnly));
        diRegistry.registerFactory("name_is_logging_enabled", Boolean.class, new LoggingEnabledFactory(this.loggingEnabled));
        diRegistry.registerFactory(Application.class, new ApplicationFactory(this.application));
        // The URL lookup lives in SomaUrlFactory.get, not in its constructor, so registering it
        // here reads nothing from GenericConfigProvider.
        diRegistry.registerFactory("SOMA_API_URL", String.class, new SomaUrlFactory(0));
        diRegistry.registerSingletonFactory(AppMetaData.class, new AppMetaDataFactory(0));
        diRegistry.registerSingletonFactory(SdkConfigHintBuilder.class, new SdkConfigHintFactory(0));
        diRegistry.registerSingletonFactory(AppConfigChecker.class, new AppConfigCheckerFactory(this.expectedEntries));
        diRegistry.registerSingletonFactory(AppBackgroundDetector.class, new AppBackgroundFactory(0));
        diRegistry.registerSingletonFactory(HeaderUtils.class, new HeaderUtilsFactory(0));
        diRegistry.registerSingletonFactory(SdkConfiguration.class, new ModuleFactory(0));
    }
}

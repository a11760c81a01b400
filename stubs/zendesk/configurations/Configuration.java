// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.configurations.Configuration,
// what a screen of the SDK is opened with.
package zendesk.configurations;

public interface Configuration {
}

// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.core.Identity.
package zendesk.core;

public interface Identity {
}

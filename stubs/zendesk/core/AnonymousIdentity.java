// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.core.AnonymousIdentity.
package zendesk.core;

public class AnonymousIdentity implements Identity {
}

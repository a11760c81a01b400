// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.Request, a
// support ticket.
package zendesk.support;

public class Request {
}

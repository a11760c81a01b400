// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.Request, a
// support ticket as the server lists it: its id and the count of its answers the user has not read.
package zendesk.support;

public class Request {
    String id;
    int unread;
}

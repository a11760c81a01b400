// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.RequestUpdates,
// the count of support tickets with answers the user has not read.
package zendesk.support;

import java.util.Collections;
import java.util.Map;

public class RequestUpdates {
    public int totalUpdates() {
        return 0;
    }

    public boolean hasUpdatedRequests() {
        return false;
    }

    /** Unread answers by ticket id: none. */
    public Map<String, Integer> getRequestUpdates() {
        return Collections.emptyMap();
    }
}

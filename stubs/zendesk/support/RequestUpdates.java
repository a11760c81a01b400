// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.RequestUpdates,
// the support tickets with answers the user has not read.
package zendesk.support;

import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> updates;

    RequestUpdates(Map<String, Integer> updates) {
        this.updates = updates;
    }

    /** The unread answers of all tickets. */
    public int totalUpdates() {
        int total = 0;
        for (int count : updates.values()) total += count;
        return total;
    }

    public boolean hasUpdatedRequests() {
        return !updates.isEmpty();
    }

    /** Unread answers by ticket id, for the tickets that have any. */
    public Map<String, Integer> getRequestUpdates() {
        return updates;
    }
}

// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.Support. Its
// request provider answers as for a user who has sent no requests: none, and no updates.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.Collections;
import java.util.List;

import zendesk.core.Zendesk;

public class Support {
    public static final Support INSTANCE = new Support();

    public void init(Zendesk zendesk) {
    }

    public ProviderStore provider() {
        return new ProviderStore();
    }

    public static class ProviderStore {
        public RequestProvider requestProvider() {
            return new RequestProvider();
        }
    }

    public static class RequestProvider {
        public void getAllRequests(ZendeskCallback<List<Request>> callback) {
            callback.onSuccess(Collections.<Request>emptyList());
        }

        public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
            callback.onSuccess(new RequestUpdates());
        }
    }
}

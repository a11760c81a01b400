// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.Support. Its
// request provider fetches the user's tickets from the account's server (GET /api/v2/requests.json,
// {"requests":[{"id":…,"unread":…}]}) on a worker thread, keeps them and answers on the main thread;
// the updates for this device are the kept tickets' unread answers.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zendesk.core.Zendesk;

public class Support {
    public static final Support INSTANCE = new Support();

    private Zendesk zendesk;
    private final List<Request> requests = new ArrayList<>();

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public ProviderStore provider() {
        return new ProviderStore();
    }

    public static class ProviderStore {
        public RequestProvider requestProvider() {
            return new RequestProvider();
        }
    }

    private static final class RequestList {
        List<Request> requests;
    }

    public static class RequestProvider {
        public void getAllRequests(ZendeskCallback<List<Request>> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            String address = INSTANCE.zendesk == null ? null : INSTANCE.zendesk.address("/api/v2/requests.json");
            if (address == null) {
                main.post(() -> callback.onError(() -> "Zendesk is not initialized"));
                return;
            }
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    if (connection.getResponseCode() != 200) throw new IllegalStateException("HTTP " + connection.getResponseCode());
                    RequestList list = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), RequestList.class);
                    main.post(() -> {
                        INSTANCE.requests.clear();
                        INSTANCE.requests.addAll(list.requests);
                        callback.onSuccess(list.requests);
                    });
                } catch (Exception e) {
                    ErrorResponse error = () -> String.valueOf(e);
                    main.post(() -> callback.onError(error));
                }
            }).start();
        }

        public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
            Map<String, Integer> updates = new HashMap<>();
            for (Request request : INSTANCE.requests) {
                if (request.unread > 0) updates.put(request.id, request.unread);
            }
            callback.onSuccess(new RequestUpdates(updates));
        }
    }
}

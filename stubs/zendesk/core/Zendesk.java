// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.core.Zendesk, the SDK's
// core; init prints the account it is set up for and keeps its URL, where Support's providers send
// their requests (the "service.url" setting, when set, sends them to that server instead, keeping
// the path, as the app's own service requests go).
package zendesk.core;

import android.content.Context;

import java.net.URI;

public class Zendesk {
    public static final Zendesk INSTANCE = new Zendesk();

    private String url;

    public void init(Context context, String url, String appId, String oauthClientId) {
        System.out.println("Zendesk init: " + url + " " + appId + " " + oauthClientId);
        this.url = url;
    }

    public void setIdentity(Identity identity) {
    }

    /** The address of [path] on the account's server; null before init is given a URL. */
    public String address(String path) {
        if (url == null) return null;
        String service = System.getProperty("service.url");
        URI base = URI.create(service == null || service.isEmpty() ? url : service);
        return base.getScheme() + "://" + base.getAuthority() + path;
    }
}

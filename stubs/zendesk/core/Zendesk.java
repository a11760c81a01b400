// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.core.Zendesk, the SDK's
// core; init prints the account it is set up for.
package zendesk.core;

import android.content.Context;

public class Zendesk {
    public static final Zendesk INSTANCE = new Zendesk();

    public void init(Context context, String url, String appId, String oauthClientId) {
        System.out.println("Zendesk init: " + url + " " + appId + " " + oauthClientId);
    }

    public void setIdentity(Identity identity) {
    }
}

// Stand-in for the Zendesk Support SDK (not served by the registry):
// zendesk.support.requestlist.RequestListActivity, the user's ticket list; show prints it.
package zendesk.support.requestlist;

import android.content.Context;

import java.util.Arrays;

import zendesk.configurations.Configuration;

public class RequestListActivity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context, Configuration... configurations) {
            System.out.println("Zendesk ticket list shown: " + Arrays.toString(configurations));
        }
    }
}

// Stand-in for the Zendesk Support SDK (not served by the registry):
// zendesk.support.guide.HelpCenterConfiguration; show prints the help center it would open.
package zendesk.support.guide;

import android.content.Context;

import java.util.Arrays;

import zendesk.configurations.Configuration;

public class HelpCenterConfiguration {
    public static class Builder {
        public void show(Context context, Configuration... configurations) {
            System.out.println("Zendesk help center shown: " + Arrays.toString(configurations));
        }
    }
}

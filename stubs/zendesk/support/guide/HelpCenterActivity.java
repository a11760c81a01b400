// Stand-in for the Zendesk Support SDK (not served by the registry):
// zendesk.support.guide.HelpCenterActivity, the help center screen.
package zendesk.support.guide;

public class HelpCenterActivity {
    public static HelpCenterConfiguration.Builder builder() {
        return new HelpCenterConfiguration.Builder();
    }
}

// Stand-in for the Zendesk SDK's PhotoPickerLifecycleObserver (zendesk.commonui), reached by a branch of
// the merged class app.billing.CallbackBridge that the program never runs; does nothing.
package zendesk.commonui;

import java.util.List;

public class PhotoPickerLifecycleObserver {
    public static void c(PhotoPickerLifecycleObserver target, List<?> uris) {
    }
}

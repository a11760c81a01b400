// Stand-in for Firebase Messaging's completion of a wakeful intent (WakeLockHolder.completeWakefulIntent,
// renamed intents.IntentTasks in this tree), which the merged class app.billing.CallbackDispatcher runs
// when a message task ends; the app holds no wake lock for it, so there is nothing to release.
package intents;

import android.content.Intent;

public class IntentTasks {
    public static void onTaskComplete(Intent intent) {
    }
}

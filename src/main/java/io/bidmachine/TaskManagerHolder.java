/*
 * Lazily creates one shared BackgroundTaskManager on the first get and returns that instance on
 * every later call, from any thread.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.utils.task.BackgroundTaskManager;
import io.bidmachine.utils.task.TaskManager;

public class TaskManagerHolder {

    @Nullable
    private static volatile TaskManager taskManager;

    @NonNull
    public static TaskManager get() {
        TaskManager localInstance = taskManager;
        if (localInstance == null) {
            // The second check under the lock ensures that if two threads race past the first
            // check, only one instance is created.
            synchronized (TaskManagerHolder.class) {
                localInstance = taskManager;
                if (localInstance == null) {
                    taskManager = localInstance = new BackgroundTaskManager();
                }
            }
        }
        return localInstance;
    }
}

/*
 * Holds one shared executor instance for running continuations. It also holds race, which attaches
 * the same continuation object to both input tasks and returns the task of a completion source
 * built on a new cancellation token.
 */
package tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskUtils {
	public static final androidx.privacysandbox.ads.adservices.adid.g directExecutor = new androidx.privacysandbox.ads.adservices.adid.g();

	/**
	 * Feeds both tasks through one shared continuation into a single completion source
	 * that carries one cancellation token.
	 */
	public static <T> Task<T> race(Task<T> first, Task<T> second) {
		final CancellationTokenSource cancelSource = new CancellationTokenSource();
		// The returned task is created with this token, so cancelling cancelSource cancels that
		// task.
		final TaskCompletionSource<T> completionSource = new TaskCompletionSource<>(cancelSource.getToken());
		final AtomicBoolean completed = new AtomicBoolean(false);

		com.smaato.sdk.video.ad.b_2 passComplete = new com.smaato.sdk.video.ad.b_2(completionSource, completed, cancelSource);
		first.continueWithTask(TaskUtils.directExecutor, passComplete);
		second.continueWithTask(TaskUtils.directExecutor, passComplete);
		return completionSource.getTask();
	}

}

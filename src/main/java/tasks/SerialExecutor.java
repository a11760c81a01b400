/*
 * submit appends each task to a single Task chain under the lock, so a task runs on the executor
 * only after the previous link completes. The chain starts as an already-completed task, so the
 * first task runs at once. execute bypasses the chain.
 */
package tasks;

import consent.impl.CallbackAdapter2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
	public final Object lock = new Object();
	public final ExecutorService executor;
	public Task<?> chain;

	public SerialExecutor(ExecutorService executor) {
		this.chain = Tasks.forResult(null);
		this.executor = executor;
	}

	public Task<Void> submit(Runnable task) {
		synchronized (this.lock) {
			return (Task<Void>) (this.chain = this.chain.continueWithTask(this.executor, new CallbackAdapter2(task, 2)));
		}
	}

	@Override
	public void execute(Runnable task) {
		this.executor.execute(task);
	}
}

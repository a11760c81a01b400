package app.billing4;

import rxfunctions.Cancellable;

/**
 * Cancelling calls c() on the task only when i() returns true.
 */
public final class BillingCancellable implements Cancellable {
	public final com.android.billingclient.api.a_2 task;

	public BillingCancellable(com.android.billingclient.api.a_2 task) {
		this.task = task;
	}

	@Override
	public void cancel() {
		com.android.billingclient.api.a_2 billing = task;
		if (billing.i()) {
			billing.c();
		}
	}
}

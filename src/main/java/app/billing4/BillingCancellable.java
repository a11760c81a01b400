package app.billing4;

import com.android.billingclient.api.BillingClient;
import io.reactivex.functions.Cancellable;

/**
 * Cancelling ends the client's connection only when it is ready.
 */
public final class BillingCancellable implements Cancellable {
	public final BillingClient task;

	public BillingCancellable(BillingClient task) {
		this.task = task;
	}

	@Override
	public void cancel() {
		BillingClient billing = task;
		if (billing.isReady()) {
			billing.endConnection();
		}
	}
}

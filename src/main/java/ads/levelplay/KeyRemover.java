/*
 * When invoked, removes the entry under the stored key from the owner's requests and returns Unit,
 * so it works as a no-argument callback.
 */
package ads.levelplay;

import core.Unit;

import kotlin.jvm.functions.Function0;

public final class KeyRemover implements Function0 {
	public final AdRequestTracker owner;
	public final int key;

	public KeyRemover(AdRequestTracker owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public Object invoke() {
		owner.requests.remove(key);
		return Unit.INSTANCE;
	}
}

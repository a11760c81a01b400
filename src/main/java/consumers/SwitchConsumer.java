/*
 * Passes each accepted value to the target as a ConsentTaskDispatcher. Index 0 and every other
 * index take the same path, so the index never changes behaviour.
 */
package consumers;

import app.billing.ConsentTaskDispatcher;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class SwitchConsumer implements Consumer {
	public final int index;
	public final Function1 target;

	public SwitchConsumer(Function1 target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public void accept(Object o) {
		switch(index) {
			case  0: {
				((ConsentTaskDispatcher) target).invoke(o);
				return;
			}
			default: {
				((ConsentTaskDispatcher) target).invoke(o);
				return;
			}
		}
	}
}

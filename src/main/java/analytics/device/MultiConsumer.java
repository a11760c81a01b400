/*
 * Forwards each accepted value to the wrapped function and ignores any result. Indexes 0 to 3 call
 * it as a ConsentMigrationFunction and any other index as a MultiActionLambda, so a target of the
 * other type throws ClassCastException.
 */
package analytics.device;

import app.browser.MultiActionLambda;

import consent.impl.ConsentMigrationFunction;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class MultiConsumer implements Consumer {
	public final int index;
	public final Function1 target;

	public MultiConsumer(Function1 target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public void accept(Object o) {
		switch(index) {
			case  0: {
				((ConsentMigrationFunction) target).invoke(o);
				return;
			}
			case  1: {
				((ConsentMigrationFunction) target).invoke(o);
				return;
			}
			case  2: {
				((ConsentMigrationFunction) target).invoke(o);
				return;
			}
			case  3: {
				((ConsentMigrationFunction) target).invoke(o);
				return;
			}
			default: {
				((MultiActionLambda) target).invoke(o);
				return;
			}
		}
	}
}

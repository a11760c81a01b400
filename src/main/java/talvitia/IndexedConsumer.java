package talvitia;

import app.billing.ActionLambda;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

/**
 * Index 0 calls target as it is (its lambda class, Consent, is in no file), and every other index
 * calls it as ActionLambda. An index that does not match the target's type throws
 * ClassCastException.
 */
public final class IndexedConsumer implements Consumer {
	public final int index;
	public final Function1 target;

	public IndexedConsumer(Function1 target, int index) {
		this.index = index;
		this.target = target;
	}

	@Override
	public void accept(Object o) {
		switch(index) {
			case  0: {
				target.invoke(o);
				return;
			}
			case  1: {
				((ActionLambda) target).invoke(o);
				return;
			}
			case  2: {
				((ActionLambda) target).invoke(o);
				return;
			}
			case  3: {
				((ActionLambda) target).invoke(o);
				return;
			}
			case  4: {
				((ActionLambda) target).invoke(o);
				return;
			}
			default: {
				((ActionLambda) target).invoke(o);
				return;
			}
		}
	}
}

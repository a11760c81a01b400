package analytics.device;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import utils.AppInfo;

import signals.SignalSource;

import io.reactivex.subjects.Subject;

/**
 * Index 0 loads the app's version code through the collector's context. Any other index emits Unit on the source's
 * subject and then returns it.
 */
public final class EventSupplier implements Function0 {
	public final int index;
	public final Object source;

	public EventSupplier(Object source, int index) {
		this.index = index;
		this.source = source;
	}

	@Override
	public Object invoke() {
		switch(index) {
			case  0: {
				return AppInfo.getVersionCode(((DeviceInfoCollector) source).getContext());
			}
			default: {
				Subject<Unit> signal = ((SignalSource) source).signal;
				Unit unit = Unit.INSTANCE;
				signal.onNext(unit);
				return unit;
			}
		}
	}
}

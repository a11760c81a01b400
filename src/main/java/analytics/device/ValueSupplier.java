package analytics.device;

import kotlin.jvm.functions.Function0;

import utils.AppInfo;

/**
 * Index 0 reads the app's version name through the collector's context. Any other index returns the stored value
 * itself.
 */
public final class ValueSupplier implements Function0 {
	public final int index;
	public final Object value;

	public ValueSupplier(Object value, int index) {
		this.index = index;
		this.value = value;
	}

	@Override
	public Object invoke() {
		switch(index) {
			case  0: {
				return AppInfo.getVersionName(((DeviceInfoCollector) value).getContext());
			}
			default: {
				return value;
			}
		}
	}
}

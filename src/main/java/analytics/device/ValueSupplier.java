package analytics.device;

import kotlin.jvm.functions.Function0;

import info.AppInfo;

/**
 * Index 0 reads app info from the collector's input. Any other index returns the stored value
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
				return AppInfo.readInfo(((DeviceInfoCollector) value).input);
			}
			default: {
				return value;
			}
		}
	}
}

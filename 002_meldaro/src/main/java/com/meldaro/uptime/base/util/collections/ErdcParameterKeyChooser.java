/*
 * Keys ErdcParameter entries by their name, for use with LookupMap.
 */
package com.meldaro.uptime.base.util.collections;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;

public class ErdcParameterKeyChooser implements LookupMapKeyChooser<ErdcParameter> {
	@Override
	public String getKey(ErdcParameter entry) {
		return entry.getName();
	}
}

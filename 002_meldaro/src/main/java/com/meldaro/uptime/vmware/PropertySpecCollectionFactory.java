/*
 * Wraps one VmwarePropertySpec as a PropertySpecCollection whose getSpecs returns a new
 * one-element array holding that spec on each call.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.PropertySpec;

public class PropertySpecCollectionFactory {

	public static PropertySpecCollection create(
			final VmwarePropertySpec singleSpec) {

		return new PropertySpecCollection() {

			@Override
			public PropertySpec[] getSpecs() {
				return new PropertySpec[] { singleSpec};
			}
		};
	}

}

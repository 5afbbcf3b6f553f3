/*
 * Returns the raw value cast to a VMware ManagedObjectReference, which the folder and host
 * metadata use for parent links.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.ManagedObjectReference;

public class ManagedObjectReferenceProperty extends VmwareProperty {

	public ManagedObjectReferenceProperty(String propertyName) {
		super(propertyName);
	}

	@Override
	public ManagedObjectReference getValue() {
		return (ManagedObjectReference) value;
	}
}

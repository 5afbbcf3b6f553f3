/*
 * Accepts every VmwareObject except those whose managed object type is Datastore.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public class NotDatastoreFilter implements VmwareObjectFilter<VmwareObject> {

	@Override
	public boolean accept(VmwareObject vmwareObject) {
		return !vmwareObject.is(ManagedObjectType.Datastore);
	}

}

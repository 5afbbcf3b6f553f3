/*
 * Accepts HostSystem objects, as checked by ClassFilter, for which isLicensed returns false.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.filter.ClassFilter;

public class UnlicensedHostSystemsFilter extends ClassFilter<HostSystem> {

	public UnlicensedHostSystemsFilter() {
		super(HostSystem.class);
	}

	@Override
	public boolean accept(VmwareObject vmwareObject) {
		return super.accept(vmwareObject) && !vmwareObject.isLicensed();
	}
}

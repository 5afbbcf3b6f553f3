/*
 * A `VmwareObject` filter whose `accept` returns true for every object, so any inventory object
 * passes.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.VmwareObjectFilter;

public class AcceptAllFilter implements VmwareObjectFilter<VmwareObject>
{
	@Override
	public boolean accept(VmwareObject vmwareObject)
	{
		return true;
	}

}

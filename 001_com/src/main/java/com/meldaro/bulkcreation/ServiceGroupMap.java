package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;

/**
 * This interface provides a means of indirection to getting a ServiceGroup loaded.
 * 
 * Your implementation should look up a service group by name and return it.
 *
 */
public interface ServiceGroupMap {
	
	/**
	 * May return null when no group matches, as MemoryServiceGroupMap does.
	 */
	public abstract ServiceGroup get(String groupName);
}

/*
 * Holds one row of the host membership table: a service group id and a host id.
 * ConvertToServiceGroupId is a Guava Function that can be used with Iterables.transform to turn
 * memberships into their group ids.
 */
package com.meldaro.uptime.base.servicegroup;

import com.google.common.base.Function;

public class ServiceGroupHostMembership {
	
	public Long getHostId() {
		return hostId;
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}
	
	private Long serviceGroupId;
	private Long hostId;

	public static final Function<ServiceGroupHostMembership, Long> ConvertToServiceGroupId = new Function<ServiceGroupHostMembership, Long>() {
		@Override
		public Long apply( ServiceGroupHostMembership from ) {
			return from.getServiceGroupId();
		}
	};

}

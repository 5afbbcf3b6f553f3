/*
 * Treats a data center as a kind of host entity. Its id and name are stored in the host's id and
 * hostname fields, and it also carries a details object.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

public class DataCenter extends UptimeHost {

	private DataCenterDetails details;

	public DataCenter() {
		// Fixes the system type at construction so every instance is typed as a data center.
		setSystemType(EntityTypes.SystemType.DataCenter);
	}

	public Long getId() {
		return getHostId();
	}

	public void setId(Long id) {
		setHostId(id);
	}

	public String getName() {
		return getHostname();
	}

	public void setName(String name) {
		// The name goes into both hostname and display name, so the two are equal after this
		// setter.
		setHostname(name);
		setDisplayName(name);
	}

	public DataCenterDetails getDetails() {
		return details;
	}

	public void setDetails(DataCenterDetails details) {
		this.details = details;
	}
}

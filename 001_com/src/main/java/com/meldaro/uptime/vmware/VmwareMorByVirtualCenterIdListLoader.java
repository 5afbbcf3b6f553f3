/*
 * Loads every stored mapping row whose virtual_center_id equals the id set on this loader, through
 * an InstanceListLoader built on each call.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class VmwareMorByVirtualCenterIdListLoader extends Loader<Collection<VmwareMor>> {

	private Long virtualCenterId;

	@Override
	public Collection<VmwareMor> load(Session session) {
		return getVmwareMors(session);
	}

	private Collection<VmwareMor> getVmwareMors(Session session) {
		InstanceListLoader<VmwareMor> vmwareMorsLoader = new InstanceListLoader<VmwareMor>(new VmwareMorMetaData()) {
			@Override
			protected String getWhereClause() {
				// The id is read from the enclosing loader when the clause is built, so
				// setVirtualCenterId must be called first. An unset id produces "virtual_center_id
				// = null", which SQL never treats as true, so no rows come back.
				return " WHERE virtual_center_id = " + VmwareMorByVirtualCenterIdListLoader.this.virtualCenterId;
			}
		};
		vmwareMorsLoader.setConnectorFromSession(session);
		return vmwareMorsLoader.execute();
	}
	
	public void setVirtualCenterId(Long virtualCenterId) {
		this.virtualCenterId = virtualCenterId;
	}
}

/*
 * Looks up the clone reference for the query's id, matched on the clone_id column. It reports
 * which service group that reference belongs to and whether it is detached. The result always has
 * exactly one row; when no reference is found, that row carries no values.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetServiceGroupForInstance extends SimpleDataServiceQuery {
	public DataServiceResultSet getResultSet() {
		final Long cloneId = getId();
		final ServiceGroupCloneReference clone = getClone(cloneId);
		final BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		if (clone != null) {
			result.setValue("service_group_id", clone.getServiceGroupId());
			setDetachedValueForPhp(result, clone);
		}
		return result;
	}

	/**
	 * Writes the detached flag as the integer 1 or 0 rather than as a boolean.
	 */
	private void setDetachedValueForPhp(final BasicDataServiceResultSet result, final ServiceGroupCloneReference clone) {
		if (clone.isDetached()) {
			result.setValue("detached", 1);
		} else {
			result.setValue("detached", 0);
		}
	}

	/**
	 * When several references share the clone id, only the first loaded one is used; an empty list
	 * yields null, which leaves the row empty.
	 */
	private ServiceGroupCloneReference getClone(final Long cloneId) {
		final CascadingLoader<ServiceGroupCloneReference> loader = new CascadingLoader<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
		loader.setDependentColumn("clone_id");
		loader.setDependentId(cloneId);
		final List<ServiceGroupCloneReference> clone = loader.execute();
		if (clone.isEmpty()) {
			return null;
		} else {
			return clone.get(0);
		}
	}

	public String getName() {
		return "GET_SERVICE_GROUP_CLONE";
	}
}

/*
 * Feeds a multi-select widget with the virtual centers visible to the current user. It marks as
 * selected the one virtual center linked to the service group given by getId. Elements are
 * identified by VMware object id and labeled with their display name, with empty metadata.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVcentersForServiceGroupLoader;
import com.meldaro.uptime.vmware.VisibleVirtualCentersByUserIdSlimListLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetVisibleVirtualCentersForMultiSelect extends MultiSelectWidgetQuery<VmwareObject> {

	@Override
	protected List<VmwareObject> getAvailableElements() {
		VisibleVirtualCentersByUserIdSlimListLoader loader = new VisibleVirtualCentersByUserIdSlimListLoader();
		loader.setUserId(getUserId());
		return loader.load(session);
	}

	@Override
	protected List<Long> getSelectedElementIds() {
		Long serviceGroupId = getId();
		// Without a service group id nothing is preselected; otherwise the list holds exactly one
		// id, because a service group's vSphere record carries a single virtual center id.
		if (serviceGroupId == null) {
			return Collections.emptyList();
		}
		ServiceGroupVcentersForServiceGroupLoader serviceGroupVsphereLoader = new ServiceGroupVcentersForServiceGroupLoader(getId());
		ServiceGroupVsphere serviceGroupVsphere = serviceGroupVsphereLoader.execute(session);
		return Arrays.asList(serviceGroupVsphere.getVirtualCenterId());
	}

	@Override
	protected String getMetadataFor(VmwareObject element) {
		return "";
	}

	@Override
	protected Long getIdFor(VmwareObject element) {
		return element.getVmwareObjectId();
	}

	@Override
	protected String getNameFor(VmwareObject element) {
		return element.getDisplayName();
	}

	@Override
	public String getName() {
		return "GET_VISIBLE_VIRTUAL_CENTERS_FOR_MULTI_SELECT";
	}

}

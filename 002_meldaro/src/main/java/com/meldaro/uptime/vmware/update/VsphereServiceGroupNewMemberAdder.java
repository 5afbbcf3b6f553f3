/*
 * For one vSphere object, loads the service group settings of the vCenter and checks each one for
 * the object's type. When a group's membership flag for that type is true, the group is loaded,
 * the object's host is added to it and the group is saved. Nothing is removed from any group.
 * Every addCandidate call reloads the settings through the session held by the instance.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroupVsphere;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.json.servicegroup.ServiceGroupVsphereByVcenterIdListLoader;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.List;

/**
 * Adds a member to the vSphere service groups of a vCenter whose membership covers its object type.
 * Does not remove elements.
 */
public class VsphereServiceGroupNewMemberAdder<T extends VmwareObject> {

	private final Long vCenterId;
	private final Session session;

	public VsphereServiceGroupNewMemberAdder(Long vCenterId, Session session) {
		this.vCenterId = vCenterId;
		this.session = session;
	}

	public void addCandidate(T vmwareObject) {
		// Loaded anew on each call, so a group changed by an earlier call is seen up to date.
		List<ServiceGroupVsphere> serviceGroupVsphereMemberships = loadServiceGroupVsphereMemberships(vCenterId);
		for (ServiceGroupVsphere serviceGroupVsphere : serviceGroupVsphereMemberships) {

			ManagedObjectType morType = vmwareObject.getMorType();
			// Groups are skipped for object types that have no membership flag.
			if (ServiceGroupVsphere.supportsMorMembershipFor(morType)) {
				boolean memberOfServiceGroup = serviceGroupVsphere.getMorMembership(morType);
				if (memberOfServiceGroup) {
					ServiceGroup serviceGroup = loadServiceGroup(serviceGroupVsphere);
					// The object's host is added, not the vSphere object itself.
					serviceGroup.addHost(vmwareObject.getUptimeHost());
					saveServiceGroup(serviceGroup);
				}
			}
		}
	}

	private List<ServiceGroupVsphere> loadServiceGroupVsphereMemberships(Long vCenterId) {
		ServiceGroupVsphereByVcenterIdListLoader loader = new ServiceGroupVsphereByVcenterIdListLoader(vCenterId);
		return (List) loader.execute(session);
	}

	private ServiceGroup loadServiceGroup(ServiceGroupVsphere serviceGroupVsphere) {
		ServiceGroupLoader serviceGroupLoader = new ServiceGroupLoader();
		serviceGroupLoader.setId(serviceGroupVsphere.getServiceGroupId());
		return serviceGroupLoader.load(session);
	}

	private void saveServiceGroup(ServiceGroup serviceGroup) {
		// Each matching group is saved on its own, so one object can trigger several saves.
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setServiceGroup(serviceGroup);
		saver.setSession(session);
		saver.save();
	}

}

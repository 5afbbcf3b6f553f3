/*
 * Removes a host from a service group. It loads both from the request and answers failure if
 * either is missing; otherwise it drops the host id from the group and writes the group back
 * through a ServiceGroupDeletingSaver.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;

public class RemoveEntityFromServiceGroup extends VmoApiBase {

	@Override
	protected Number doWork() {
		UptimeHost hostToRemove = loader.loadHost();
		ServiceGroup serviceGroup = loader.loadServiceGroup();
		if(serviceGroup == null || hostToRemove == null){
			return report.failure();
		}
		serviceGroup.removeHost(hostToRemove.getHostId());
		// The saver runs on the command's shared session, which VmoApiBase.execute commits only
		// after doWork returns.
		saveServiceGroup(serviceGroup);
		return report.success();
	}

	private void saveServiceGroup(ServiceGroup serviceGroup) {
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setSession(session);
		saver.setServiceGroup(serviceGroup);
		saver.save();
	}

}

/*
 * Adds one host to an existing service group and saves the group. execute loads the group by the
 * stored id, appends the host, then passes the group and session to a deleting saver. Both setters
 * must be called before execute, since neither field has a default.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.database.Session;

public class EntityToServiceGroupAttacherCommand extends UpdateCommand {

	private UptimeHost uptimeHost;
	private Long serviceGroupId;

	public void setEntity(UptimeHost uptimeHost) {
		this.uptimeHost = uptimeHost;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	@Override
	public void execute(Session session) {
		ServiceGroup serviceGroup = loadServiceGroup(session);
		serviceGroup.addHost(uptimeHost);
		save(serviceGroup, session);
	}

	private ServiceGroup loadServiceGroup(Session session) {
		ServiceGroupLoader loader = new ServiceGroupLoader();
		loader.setId(serviceGroupId);
		return loader.load(session);
	}

	private void save(ServiceGroup serviceGroup, Session session) {
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setServiceGroup(serviceGroup);
		saver.setSession(session);
		saver.save();
	}
}

/*
 * Save step for a host system promoted from a legacy ESX entity. Unlicensed hosts are skipped
 * entirely. Otherwise the parent save runs first, then every ERDC instance of the host's entity is
 * loaded and handed to a background attacher task along with the basic and advanced polling
 * intervals. Memberships are then updated and the promotion is logged in the same session.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.tasks.HostSystemPerfErdcAttacherTask;
import com.meldaro.uptime.vmware.tasks.PerformanceErdcAttacherForPromotedLegacyEsxTask;
import com.meldaro.uptime.vmware.update.log.LogPromotedLegacyEsxCommand;

import java.util.Collection;

public class HostSystemPromotedEntitySaveCommand extends EntitySaveCommand<HostSystem> {

	@Override
	public void execute(Session session) {
		if (!vmwareObject.isLicensed()) { // if host system not licensed, do nothing.
			return;
		}
		super.execute(session);
		updateErdcs(vmwareObject, session);
		updateVmwareMemberships(vmwareObject, session);
		logPromotion(vmwareObject, session);
	}

	private void updateErdcs(HostSystem hostSystem, Session session) {
		// This runs after the parent save and uses the host's entity id to find the ERDC instances
		// attached to that entity.
		Collection<ErdcInstance> allErdcs = getAllErdcs(hostSystem.getEntityId(), session);
		addPerformanceErdcCreatorTask(hostSystem, allErdcs);
	}

	private Collection<ErdcInstance> getAllErdcs(Long entityId, Session session) {
		ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
		loader.setEntityId(entityId);
		return (Collection) loader.execute(session);
	}

	private void addPerformanceErdcCreatorTask(HostSystem hostSystem, Collection<ErdcInstance> allErdcs) {
		Integer basicPpgPollInterval = virtualCenterSettings.getBasicHostPerformancePollingInterval();
		Integer advancedPpgPollInterval = virtualCenterSettings.getAdvancedHostPerformancePollingInterval();
		// Both polling intervals are read from the virtual center settings when the task is built
		// and are passed on unchanged.
		HostSystemPerfErdcAttacherTask task = new PerformanceErdcAttacherForPromotedLegacyEsxTask(hostSystem, allErdcs, basicPpgPollInterval, advancedPpgPollInterval);
		queue.addBackgroundTask(task);
	}

	private void logPromotion(HostSystem vmwareObject, Session session) {
		LogPromotedLegacyEsxCommand logCommand = new LogPromotedLegacyEsxCommand(vmwareObject);
		logCommand.execute(session);
	}
}

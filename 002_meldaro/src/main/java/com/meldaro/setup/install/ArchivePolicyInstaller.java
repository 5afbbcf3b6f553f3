/*
 * Writes the default archive retention policies. install binds one InstanceSaver to the session
 * and then calls policy once per policy type. Each call writes a fresh ArchivePolicy with its
 * retention in months and no last run recorded.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyTable;
import com.meldaro.uptime.archiving.PolicyType;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class ArchivePolicyInstaller extends Installer {
	private Session session;
	private InstanceSaver<ArchivePolicy> saver;
	
	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		
		saver = getSaver();
		
		// Twelve types are written: six months for cpustats and vmwareInventoryUpdates and three
		// for the rest. ArchivePolicyInstallerTest checks that PolicyType has exactly twelve
		// values.
		policy(PolicyType.cpustats, 6);
		policy(PolicyType.cpus, 3);
		policy(PolicyType.processes, 3);
		policy(PolicyType.disks, 3);
		policy(PolicyType.filesystems, 3);
		policy(PolicyType.networks, 3);
		policy(PolicyType.who, 3);
		policy(PolicyType.vxvols, 3);
		policy(PolicyType.retained, 3);
		policy(PolicyType.vmwarePerformance, 3);
		policy(PolicyType.vmwareInventoryUpdates, 6);
		policy(PolicyType.networkDevicePerformance, 3);
		
		// Only the session is cleared here; the saver is replaced on the next install.
		this.session = null;
	}
	
	private void policy(PolicyType type, int months) {
		ArchivePolicy policy = new ArchivePolicy();
		policy.setType(type);
		policy.setMonths(months);
		policy.setLastRun(null);
		saver.setObjectToSave(policy);
		saver.execute();
	}
	
	private InstanceSaver<ArchivePolicy> getSaver() {
		InstanceSaver<ArchivePolicy> saver = new InstanceSaver<ArchivePolicy>(new ArchivePolicyTable());
		saver.setConnectorFromSession(session);
		return saver;
	}
}

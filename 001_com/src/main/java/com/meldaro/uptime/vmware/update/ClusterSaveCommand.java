/*
 * Specializes the compute-resource save for clusters, changing only how a refused license check is
 * reported.
 */
package com.meldaro.uptime.vmware.update;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ClusterSaveCommand extends ComputeResourceSaveCommand {
	
	@Override
	protected void logLicensingIssue() {
		// Records the cluster with the queue's license notification command, then logs its name
		// and host count.
		queue.addLicenseViolator(vmwareObject);
		String displayName = vmwareObject.getDisplayName();
		int hostCount = vmwareObject.getHostCount();
		Logger logger = LogManager.getLogger(getClass());
		logger.info("Cannot add the cluster (" + displayName + ") with " + hostCount + " host systems - would violate license.");
	}
	
}

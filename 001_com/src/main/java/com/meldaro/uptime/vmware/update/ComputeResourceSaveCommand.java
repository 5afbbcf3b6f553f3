/*
 * Saves a compute resource through the generic object save and, when the record is new,
 * immediately saves each of its host systems as well. License checking asks the shared validity
 * checker whether adding this resource would break the license. On refusal the resource is
 * reported to the queue's license notification command.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ComputeResourceSaveCommand extends VmwareObjectSaveCommand<ComputeResource> {

	@Override
	protected void save(Session session) {
		super.save(session);
		if(isNew) {
			// Host saves run inline in the same session rather than through the queue, so they
			// finish before this command returns.
			saveHostChildren(session);
		}
	}
	
	@Override
	protected boolean licenseValid(Session session) {
		LicenseValidityChecker checker = LicenseManager.checker();
		checker.setSession(session);
		// Negated because the checker answers whether a violation would occur, so true here means
		// no violation.
		return !checker.licenseViolatedIfComputeResourceAdded(vmwareObject);
	}
	
	@Override
	protected void logLicensingIssue() {
		queue.addLicenseViolator(vmwareObject);
		String displayName = vmwareObject.getDisplayName();
		Logger logger = LogManager.getLogger(getClass());
		logger.info("Cannot add the host system (" + displayName + ") - would violate license.");
	}
	
	private void saveHostChildren(Session session) {
		Collection<HostSystem> hostSystems = vmwareObject.getAllChildrenOfOneType(HostSystem.class);
		for(HostSystem host : hostSystems) {
			// Each child gets its own command, set up with the virtual center before the
			// reference, because resolving the reference reads the inventory.
			HostSystemSaveCommand command = new HostSystemSaveCommand();
			command.setVirtualCenter(virtualCenter);
			command.setManagedObjectReference(host.getMOR());
			command.setCommandQueue(queue);
			command.execute(session);
		}
	}
	
}

/*
 * Sets the two naming policies on every Vmware object during the upgrade. Objects are loaded
 * through a slim list loader and saved one at a time with the saver registered for VmwareObject.
 * The hostname policy is always Vsync, while the display name policy is Manual when the display
 * name differs from the Vmware name and Vsync when they match.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectNamingPolicy;
import com.meldaro.uptime.vmware.VmwareObjectSlimListLoader;

import java.util.List;

public class VmwareNamingPolicyColumnsAdder extends Installer {
	
	@Override
	public void install(Session session) throws Exception {
		VmwareObjectSlimListLoader<VmwareObject> loader = new VmwareObjectSlimListLoader<VmwareObject>();
		List<VmwareObject> vmwareObjects = loader.execute(session);
		// The saver is fetched once and reused for every object in the loop.
		InstanceSaver<VmwareObject> saver = InstanceSaverCollection.getInstanceSaver(VmwareObject.class);
		for (VmwareObject vmwareObject : vmwareObjects) {
			updateNamingPolicies(session, saver, vmwareObject);
		}
	}

	private void updateNamingPolicies(Session session, InstanceSaver<VmwareObject> saver, VmwareObject vmwareObject) {
		updateDisplayNamePolicy(vmwareObject);
		vmwareObject.setHostnameNamingPolicy(VmwareObjectNamingPolicy.Vsync);
		saver.save(vmwareObject, session);
	}

	private void updateDisplayNamePolicy(VmwareObject vmwareObject) {
		if (hasCustomDisplayName(vmwareObject)) {
			vmwareObject.setDisplayNameNamingPolicy(VmwareObjectNamingPolicy.Manual);
		} else {
			vmwareObject.setDisplayNameNamingPolicy(VmwareObjectNamingPolicy.Vsync);
		}
	}
	
	private boolean hasCustomDisplayName(VmwareObject vmwareObject) {
		String vmwareName = vmwareObject.getVmwareName();
		String userDisplayName = vmwareObject.getDisplayName();
		// equals is called on the Vmware name, so a null display name counts as custom; for
		// example, vmwareName "web01" with display name "Web server" yields Manual.
		return !vmwareName.equals(userDisplayName);
	}
	
}

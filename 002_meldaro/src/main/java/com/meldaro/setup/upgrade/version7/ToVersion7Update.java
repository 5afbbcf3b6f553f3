/*
 * Lists the steps that make up the upgrade to version 7 and hands them to the Update base class
 * through getInstallers.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.Update;

public class ToVersion7Update extends Update {
	/**
	 * getInstallers returns this same array each time, not a copy, so the order and contents
	 * written here are exactly what the base class receives.
	 */
	private final Installer[] installers = { new PingMonitorDefaultsUpdater(),
											 new GuiCustomRendererAdder(),
											 new RenameValidAndInvalidVmwareObjectStatuses(),
											 new ApplicableNetworkDeviceMonitorsAdder(),
											 new NetworkDeviceSubTypeUpdater(),
											 new NetworkDevicePlatformErdcAdder(),
											 new LegacySnmpOrphanedErdcBaseDeleter(),
											 new CleanupNetSnmpAuthenticationParameters(),
											 new ArchivePoliciesAdder(),
											 new VmwareNamingPolicyColumnsAdder(),
											 new StoredReportCheckboxOptionsUpgrader()
											 };

	@Override
	protected Installer[] getInstallers() {
		return installers;
	}

}

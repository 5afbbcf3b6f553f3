/*
 * Lists the installers that make up this service pack upgrade and hands them to the Update base
 * class through getInstallers.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.NodeNetFlowParameterInstaller;
import com.meldaro.setup.upgrade.Update;
import com.meldaro.setup.upgrade.version53.sp1.olderinstalls.FixInstallsFromUptime4;

public class ToVersion53ServicePack1 extends Update {
	/**
	 * Built once per instance and returned as the same array on every call; the order here is the
	 * order getInstallers exposes, with the older-install fixes first.
	 */
	private Installer[] installers = new Installer[] {
		new FixInstallsFromUptime4(),
		new ServiceGroupDetachedFlagInitializer(),
		new TimePeriodPermissionRenamer(),
		new NodeNetFlowParameterInstaller(),
		new GlobalAgentSettingsAddSystemInputAdder(),
		new GlobalWmiCredentialsAddSystemInput(),
		new GlobalSettingForPerformanceErdcsAdder(),
		new OracleMonitorsSidFieldDescriptionUpdater(),
		new NovellNrmMonitorConfigCheckParameterInstaller(),
	};
	
	@Override
	protected Installer[] getInstallers() {
		return this.installers;
	}
}

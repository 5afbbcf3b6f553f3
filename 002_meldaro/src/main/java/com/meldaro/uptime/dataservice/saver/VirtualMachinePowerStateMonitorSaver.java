/*
 * Supplies the virtual machine specifics to PowerStateMonitorSaver. It runs an instance through a
 * new VirtualMachinePowerStateMonitorRunner with the given session. It compares instances with the
 * evaluator that checks the powered-on, powered-off and suspended statuses, and it names the
 * saver.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.powerstate.VirtualMachinePowerStateMonitorRunner;

public class VirtualMachinePowerStateMonitorSaver extends PowerStateMonitorSaver {

	@Override
	protected void runErdc(ErdcInstance erdc, Session session) {
		VirtualMachinePowerStateMonitorRunner runner = new VirtualMachinePowerStateMonitorRunner();
		runner.run(erdc, session);
	}

	@Override
	protected PowerStateMonitorEqualityEvaluator getEqualityEvaluator() {
		return new VirtualMachinePowerStateMonitorEqualityEvaluator();
	}

	@Override
	public String getName() {
		return "VIRTUAL_MACHINE_POWER_STATE";
	}

}

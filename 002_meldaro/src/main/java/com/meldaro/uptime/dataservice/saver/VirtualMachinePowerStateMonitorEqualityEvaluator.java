/*
 * Treats two virtual machine power-state monitor instances as equal only when their powered-on,
 * powered-off and suspended status parameters all compare equal through the inherited
 * isParameterValueEqualFor.
 */
package com.meldaro.uptime.dataservice.saver;

public class VirtualMachinePowerStateMonitorEqualityEvaluator extends PowerStateMonitorEqualityEvaluator{

	@Override
	protected boolean statusesAreEqual() {
		return isParameterValueEqualFor("poweredOnStatus") &&
				isParameterValueEqualFor("poweredOffStatus") &&
				isParameterValueEqualFor("suspendedStatus");
	}

}

/*
 * Checks that the virtual machine power-state evaluator reports a difference when any one of the
 * three status parameters changes. setUp gives both instances identical OK/CRIT/OK statuses. Each
 * test then alters a single status on the new instance, and erdcsAreEqual runs a fresh evaluator
 * over the pair. The helpers add a request parameter the first time a name is set and overwrite
 * its value after that, so a test's change replaces the setUp value instead of adding a second
 * parameter.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import junit.framework.TestCase;

public class VirtualMachinePowerStateMonitorEqualityEvaluatorTest extends TestCase {
	/**
	 * JUnit 3 creates a new TestCase instance for each test method, so each test starts from fresh
	 * instances filled by setUp.
	 */
	private ErdcInstance oldErdc = new ErdcInstance();
	private ErdcInstance newErdc = new ErdcInstance();

	private boolean erdcsAreEqual() {
		VirtualMachinePowerStateMonitorEqualityEvaluator evaluator = new VirtualMachinePowerStateMonitorEqualityEvaluator();
		return evaluator.areEqual(oldErdc, newErdc);
	}

	@Override
	protected void setUp() throws Exception {
		setPoweredOnStatus(oldErdc, "OK");
		setPoweredOffStatus(oldErdc, "CRIT");
		setSuspendedStatusStatus(oldErdc, "OK");

		setPoweredOnStatus(newErdc, "OK");
		setPoweredOffStatus(newErdc, "CRIT");
		setSuspendedStatusStatus(newErdc, "OK");
	}

	public void testPoweredOnStatusChanged() {
		setPoweredOnStatus(newErdc, "WARN");

		assertFalse(erdcsAreEqual());
	}

	public void testPowerOffStatusChanged() {
		setPoweredOffStatus(newErdc, "WARN");

		assertFalse(erdcsAreEqual());
	}

	public void testSuspendedStatusStatusChanged() {
		setSuspendedStatusStatus(newErdc, "CRIT");

		assertFalse(erdcsAreEqual());
	}

	private void setPoweredOnStatus(ErdcInstance erdc, String status) {
		addRequestParameter(erdc, "poweredOnStatus", status);
	}

	private void setPoweredOffStatus(ErdcInstance erdc, String status) {
		addRequestParameter(erdc, "poweredOffStatus", status);
	}

	private void setSuspendedStatusStatus(ErdcInstance erdc, String status) {
		addRequestParameter(erdc, "suspendedStatus", status);
	}

	private void addRequestParameter(ErdcInstance erdc,
			String parameterName, String parameterValue) {
		ErdcRequestParameter erdcRequestParameter = getErdcRequestParameter(
				parameterName, parameterValue);

		ErdcConfiguration config = erdc.getConfiguration();
		ErdcRequestParameter existingRequestParameter = config
				.getRequestParameterByName(parameterName);

		// Example: setUp adds poweredOnStatus=OK; testPoweredOnStatusChanged then finds that
		// parameter and changes it in place to WARN.
		if (existingRequestParameter == null) {
			config.addRequestParameter(erdcRequestParameter);
		} else {
			existingRequestParameter.setValue(parameterValue);
		}
	}

	private ErdcRequestParameter getErdcRequestParameter(String parameterName,
			String parameterValue) {
		ErdcRequestParameter erdcRequestParameter = new ErdcRequestParameter();
		ErdcParameter erdcParameter = new ErdcParameter();
		erdcParameter.setName(parameterName);
		erdcParameter.setGuiType(new GuiTypeKey());

		erdcRequestParameter.setParameter(erdcParameter);
		erdcRequestParameter.setValue(parameterValue);
		return erdcRequestParameter;
	}

}

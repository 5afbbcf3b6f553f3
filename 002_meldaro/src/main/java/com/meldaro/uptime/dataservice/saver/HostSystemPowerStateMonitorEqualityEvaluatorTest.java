/*
 * Tests that the host system evaluator reports a difference when any one of its four status
 * parameters changes. setUp gives both instances the same four statuses and checks that they
 * compare equal. Each test then alters one status on the new instance only and expects inequality.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import junit.framework.TestCase;

public class HostSystemPowerStateMonitorEqualityEvaluatorTest extends TestCase {

    /**
     * Entity ids are left unset on both instances, so only the status parameters vary between
     * tests.
     */
    private final ErdcInstance oldErdc = new ErdcInstance();
    private final ErdcInstance newErdc = new ErdcInstance();

    protected boolean erdcsAreEqual() {
        HostSystemPowerStateMonitorEqualityEvaluator evaluator = new HostSystemPowerStateMonitorEqualityEvaluator();
        return evaluator.areEqual(oldErdc, newErdc);
    }

    @Override
    protected void setUp() throws Exception {
        setPoweredOnStatus(oldErdc, "OK");
        setPoweredOffStatus(oldErdc, "CRIT");
        setPutOnStandbyStatus(oldErdc, "OK");
        setPutInMaintenanceStatus(oldErdc, "WARN");

        setPoweredOnStatus(newErdc, "OK");
        setPoweredOffStatus(newErdc, "CRIT");
        setPutOnStandbyStatus(newErdc, "OK");
        setPutInMaintenanceStatus(newErdc, "WARN");

        // Asserting equality here shows that each test starts from a matching pair, so a later
        // false result comes from the one changed status.
        assertTrue(erdcsAreEqual());
    }

    public void testPoweredOnStatusChanged() {
        setPoweredOnStatus(newErdc, "WARN");
        assertFalse(erdcsAreEqual());
    }

    public void testPowerOffStatusChanged() {
        setPoweredOffStatus(newErdc, "WARN");
        assertFalse(erdcsAreEqual());
    }

    public void testPutOnStandbyStatusChanged() {
        setPutOnStandbyStatus(newErdc, "CRIT");
        assertFalse(erdcsAreEqual());
    }

    public void testPutInMaintenanceStatusChanged() {
        setPutInMaintenanceStatus(newErdc, "OK");
        assertFalse(erdcsAreEqual());
    }

    private void setPoweredOnStatus(final ErdcInstance erdc, final String status) {
        addRequestParameter(erdc, "poweredOnStatus", status);
    }

    private void setPoweredOffStatus(final ErdcInstance erdc, final String status) {
        addRequestParameter(erdc, "poweredOffStatus", status);
    }

    private void setPutOnStandbyStatus(final ErdcInstance erdc, final String status) {
        addRequestParameter(erdc, "putOnStandbyStatus", status);
    }

    private void setPutInMaintenanceStatus(final ErdcInstance erdc, final String status) {
        addRequestParameter(erdc, "putInMaintenanceStatus", status);
    }

    /**
     * Updates the value in place when the parameter is already present, which lets each test
     * overwrite a status set in setUp instead of adding a second parameter with the same name.
     */
    private void addRequestParameter(final ErdcInstance erdc, final String parameterName, final String parameterValue) {
        final ErdcRequestParameter erdcRequestParameter = getErdcRequestParameter(parameterName, parameterValue);
        ErdcConfiguration config = erdc.getConfiguration();

        ErdcRequestParameter existingRequestParameter = config.getRequestParameterByName(parameterName);
        if (existingRequestParameter == null) {
            config.addRequestParameter(erdcRequestParameter);
        } else {
            existingRequestParameter.setValue(parameterValue);
        }
    }

    /**
     * Builds a request parameter whose definition carries the given name and a new GuiTypeKey,
     * holding the given value.
     */
    private ErdcRequestParameter getErdcRequestParameter(final String parameterName, final String parameterValue) {
        ErdcRequestParameter erdcRequestParameter = new ErdcRequestParameter();
        ErdcParameter erdcParameter = new ErdcParameter();
        erdcParameter.setName(parameterName);
        erdcParameter.setGuiType(new GuiTypeKey());
        erdcRequestParameter.setParameter(erdcParameter);
        erdcRequestParameter.setValue(parameterValue);
        return erdcRequestParameter;
    }
}

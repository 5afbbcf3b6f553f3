/*
 * Unit tests for ErdcInstance on JUnit 3's TestCase. setUp gives each test a fresh instance with a
 * new current status, a retained parameter named testParam, one alert profile, and a combined time
 * period holding one time block templated on the current date. The maintenance tests pass the
 * instance's maintenance collection and that same date to MaintenanceChecker. Adding a maintenance
 * built on the fixture period changes the answer from false to true. The remaining tests look up
 * the fixture parameter by name and check that a new id reaches the current status and its
 * transitions.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.maintenance.MaintenanceChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;
import java.util.Set;

import junit.framework.TestCase;

public class ErdcInstanceTest extends TestCase {

    private ErdcInstance instance;
    private CombinedTimePeriod period;
    private Date date;
    private TimeBlock timeBlock;
    private String parameterName = "testParam";
    private AlertProfile testProfile;

    @Override
    protected void setUp() throws Exception {
        instance = new ErdcInstance();
        instance.setCurrentStatus(new ErdcCurrentStatus());
        // setupTimePeriod must run in setUp because it assigns both period and date, which the
        // maintenance tests read.
        setupTimePeriod();
        setUpRetainedParameter();
        testProfile = new AlertProfile();
        testProfile.setName("testProfile");
        instance.getConfiguration().getAlertProfiles().add(testProfile);
    }

    public void testIsNotInMaintenanceByDefault() {
        assertFalse(MaintenanceChecker.isInMaintenance(instance.getMaintenances(), date));
    }

    public void testIsInMaintenance() {
        ScheduledMaintenance maintenance = new ScheduledMaintenance();
        maintenance.setTimePeriod(period);
        instance.getMaintenances().add(maintenance);
        assertTrue(MaintenanceChecker.isInMaintenance(instance.getMaintenances(), date));
    }

    public void testGetRetainedParameterByName() {
        assertEquals(parameterName, instance.getConfiguration().getRetainedParameterByName(parameterName).getName());
    }

    public void testGetRetainedParameterByNameWithNullName() {
        // A null name is expected to give null rather than throw; the fixture parameter's name is
        // non-null, so it cannot match.
        assertEquals(null, instance.getConfiguration().getRetainedParameterByName(null));
    }

    private void setUpRetainedParameter() {
        ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName(parameterName);
        retainedParameter.setParameter(parameter);
        instance.getConfiguration().getRetainedParameters().add(retainedParameter);
    }

    private void setupTimePeriod() {
        period = new CombinedTimePeriod();
        TimePeriod localPeriod = new TimePeriod();
        date = new Date();
        timeBlock = new TimeBlock();
        // The template date is the same Date the maintenance tests query with, so
        // testIsInMaintenance relies on the period covering its own template instant.
        timeBlock.setTemplateDate(date);
        localPeriod.addTimeBlock(timeBlock);
        period.add(localPeriod);
    }

    public void testDefaultStatusKnowsItsInstanceId() {
        Long id = 42L;
        instance.setId(id);

        ErdcCurrentStatus defaultCurrentStatus = instance.getCurrentStatus();
        assertEquals(id, defaultCurrentStatus.getInstanceId());

        Set<StatusTransition> transitions = defaultCurrentStatus.getTransitions();
        // If the status holds no transitions, this loop checks nothing and only the status's own
        // instance id is asserted.
        for (StatusTransition transition : transitions) {
            assertEquals(id, Long.valueOf(transition.getInstanceId()));
        }
    }
}

/*
 * JUnit 3 tests of ErdcInstance defaults and of its configuration's lookups. setUp builds a fresh
 * instance for every test. It gives the instance a current status, a period holding one time block
 * templated on the current time, a retained parameter named testParam and one alert profile.
 * Because everything is reached through getConfiguration and getMaintenances, the tests rely on a
 * new instance already having a configuration and collections that can be changed.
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
        setupTimePeriod();
        setUpRetainedParameter();
        testProfile = new AlertProfile();
        testProfile.setName("testProfile");
        instance.getConfiguration().getAlertProfiles().add(testProfile);
    }

    /**
     * With no maintenances added, the instance must not count as in maintenance at the captured
     * date.
     */
    public void testIsNotInMaintenanceByDefault() {
        assertFalse(MaintenanceChecker.isInMaintenance(instance.getMaintenances(),
                date));
    }

    /**
     * Adding one maintenance whose period holds the block templated on date must make that same
     * date count as in maintenance.
     */
    public void testIsInMaintenance() {
        ScheduledMaintenance maintenance = new ScheduledMaintenance();
        maintenance.setTimePeriod(period);
        instance.getMaintenances().add(maintenance);
        assertTrue(MaintenanceChecker.isInMaintenance(instance.getMaintenances(), date));
    }
    
    
    public void testGetRetainedParameterByName() {
        assertEquals(parameterName, instance.getConfiguration().getRetainedParameterByName(parameterName).getName());
    }
    
    /**
     * A null name must give null rather than throw.
     */
    public void testGetRetainedParameterByNameWithNullName() {
        assertEquals(null, instance.getConfiguration().getRetainedParameterByName(null));
    }

    private void setUpRetainedParameter() {
        ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
        ErdcParameter parameter = new ErdcParameter();
        parameter.setName(parameterName);
        retainedParameter.setParameter(parameter);
        instance.getConfiguration().getRetainedParameters().add(retainedParameter);
    }

    /**
     * date is captured once here, so the maintenance test checks the same instant the block was
     * built from.
     */
    private void setupTimePeriod() {
        period = new CombinedTimePeriod();
        TimePeriod localPeriod = new TimePeriod();
        date = new Date();
        timeBlock = new TimeBlock();
        timeBlock.setTemplateDate(date);
        localPeriod.addTimeBlock(timeBlock);
        period.add(localPeriod);
    }

    /**
     * The id is set after setUp has attached the status, so it must still reach the status and
     * each of its transitions. With no transitions, the loop checks nothing.
     */
    public void testDefaultStatusKnowsItsInstanceId() {
        Long id = 42L;
        instance.setId(id);
        ErdcCurrentStatus defaultCurrentStatus = instance.getCurrentStatus();
        assertEquals(id, defaultCurrentStatus.getInstanceId());
        Set<StatusTransition> transitions = defaultCurrentStatus.getTransitions();
        for (StatusTransition transition : transitions) {
            assertEquals(id, new Long(transition.getInstanceId()));
        }
        
    }
}

/*
 * Runs the host power-state monitor runner with no database by overriding every lookup it makes
 * with values from this test's fields: the run checker, the power-state-to-status mapping,
 * notification info, the VMware object id, the profiles to run and the latest power state. Each
 * test registers fake action profiles and may mark the status as checked before or add an
 * always-on maintenance window. It then calls run, which stores a request parameter naming those
 * profiles for the new power state and sets the state the runner will read. The assertions check
 * only whether each fake profile reports that it ran.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcRunChecker;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.test.fakes.FakeActionProfile;
import com.meldaro.uptime.vmware.configuration.HostSystemPowerState;
import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateMonitorRunner;
import com.meldaro.uptime.vmware.powerstate.ProfileType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class HostSystemPowerStateMonitorRunnerTest extends NoDatabaseTest
{
    private HostSystemPowerStateMonitorRunner runner;

    /**
     * Returned by the overridden getLatestPowerState; run sets it just before each call into the
     * runner.
     */
    private HostSystemPowerState latestPowerState;

    private ErdcInstance erdc;

    /**
     * Attached to erdc in setUp as its current status; tests call setLastCheck on it so the run is
     * not treated as the instance's first check.
     */
    private ErdcCurrentStatus status;

    /**
     * Returned as-is by the overridden getters, so profiles added after setUp are still seen by
     * the runner.
     */
    private final List<AlertProfile> alertProfilesToRun = new ArrayList<AlertProfile>();
    private final List<ActionProfile> actionProfilesToRun = new ArrayList<ActionProfile>();

    /**
     * Stands in for the runner's own state lookup; a power state missing from this map would yield
     * null from get.
     */
    private TreeMap<HostSystemPowerState, ErdcSavedState> powerStateToSavedStateRelation;

    @Override
    public void setUp() throws Exception {
        // Runs the base setup first; the rest builds one monitored host and instance shared by
        // every test method.
        super.setUp();
        UptimeHost host = new UptimeHost();
        host.setHostname("hostname");
        host.setHostId(1L);
        host.setMonitored(true);
        host.setTestMode(true);
        status = new ErdcCurrentStatus();

        erdc = new ErdcInstance();
        erdc.setId(1L);
        erdc.setMonitored(true);
        // The check interval is set to one second.
        erdc.getConfiguration().setCheckInterval(TimeInterval.ONE_SECOND);
        erdc.setCurrentStatus(status);
        erdc.setUptimeHost(host);

        powerStateToSavedStateRelation = new TreeMap<HostSystemPowerState, ErdcSavedState>();
        // With this table a run with On makes the runner see CRIT, while StandBy and InMaintenance
        // both map to MAINTENANCE.
        powerStateToSavedStateRelation.put(HostSystemPowerState.On, ErdcSavedState.CRIT);
        powerStateToSavedStateRelation.put(HostSystemPowerState.Off, ErdcSavedState.WARN);
        powerStateToSavedStateRelation.put(HostSystemPowerState.StandBy, ErdcSavedState.MAINTENANCE);
        powerStateToSavedStateRelation.put(HostSystemPowerState.InMaintenance, ErdcSavedState.MAINTENANCE);
        powerStateToSavedStateRelation.put(HostSystemPowerState.Unknown, ErdcSavedState.UNKNOWN);

        // Each override below replaces a lookup or side effect of the runner with a fixed or
        // test-controlled value, so a run touches no storage.
        runner = new HostSystemPowerStateMonitorRunner()
        {
            @Override
            protected ErdcRunChecker getRunChecker(ErdcInstance erdc)
            {
                // The fake checker returns a fresh EntityStatus instead of loading one for the
                // wrapped instance.
                ErdcRunChecker fakeRunChecker = new ErdcRunChecker() {
                    @Override
                    protected EntityStatus getEntityStatus(ErdcInstanceWrapper wrapper) {
                        return new EntityStatus();
                    }
                };
                ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper(erdc);
                fakeRunChecker.setWrapper(instanceWrapper);
                // The checker gets the status through the wrapper built around this erdc, so it
                // works from the same instance the test configures.
                fakeRunChecker.setCurrentStatus(instanceWrapper.getCurrentStatus());

                return fakeRunChecker;
            }

            @Override
            protected ErdcSavedState getErdcStateForPowerState(ErdcInstance erdc,
                                                                     HostSystemPowerState powerState)
            {
                return powerStateToSavedStateRelation.get(powerState);
            }

            @Override
            protected void saveCurrentStatus(ErdcInstance erdc, ErdcRunResult result) {}

            @Override
            protected NotificationInfo getNotificationInfo(ErdcInstance erdc, String state) {
                // The notification carries only the state string it was asked for.
                NotificationInfo info = new NotificationInfo();
                info.setState(state);
                return info;
            }

            @Override
            protected Long getVmwareObjectId(ErdcInstance erdc) {
                return 1L;
            }

            @Override
            protected List<AlertProfile> getAlertProfilesToRun(ErdcRequestParameter requestParameter) {
                return alertProfilesToRun;
            }

            @Override
            protected List<ActionProfile> getActionProfilesToRun(ErdcRequestParameter requestParameter) {
                return actionProfilesToRun;
            }

            @Override
            protected HostSystemPowerState getLatestPowerState(Long vmwareObjectId) {
                return latestPowerState;
            }
        };
    }

    public void testFirstRun()
    {
        // No setLastCheck call here, so the run looks like the first one and the profile is
        // expected not to run.
        FakeActionProfile actionProfile = addActionProfileToRun(1L);
        run(HostSystemPowerState.On);
        assertFalse(actionProfile.isRan());
    }

    public void testPowerOnRunsOneActionProfile()
    {
        FakeActionProfile actionProfile = addActionProfileToRun(1L);

        // Any non-null last check marks the instance as checked before; 1L is enough.
        status.setLastCheck(1L);
        run(HostSystemPowerState.On);
        assertRan(actionProfile);
    }

    public void testRunMultipleActionProfiles()
    {
        FakeActionProfile profile1 = addActionProfileToRun(1L);
        FakeActionProfile profile2 = addActionProfileToRun(2L);
        FakeActionProfile profile3 = addActionProfileToRun(3L);

        status.setLastCheck(1L);
        // Unknown maps to UNKNOWN; all three profiles share one request parameter, and each is
        // expected to run.
        run(HostSystemPowerState.Unknown);

        assertRan(profile1);
        assertRan(profile2);
        assertRan(profile3);
    }

    public void testInMaintenance() throws ParseException
    {
        FakeActionProfile profile = addActionProfileToRun(1L);
        // Even with a prior check, an always-active maintenance window is expected to stop the
        // profile from running.
        add24x7Maintenance();

        status.setLastCheck(1L);
        run(HostSystemPowerState.On);
        assertFalse(profile.isRan());
    }

    public void testMonitored()
    {
        // The instance is switched off for monitoring before the profile is added, and the run is
        // expected to do nothing.
        erdc.setMonitored(false);
        FakeActionProfile profile = addActionProfileToRun(1L);

        run(HostSystemPowerState.On);
        assertFalse(profile.isRan());
    }

    private void add24x7Maintenance() throws ParseException
    {
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        // The "24x7" period string is parsed into the maintenance window's time period.
        CombinedTimePeriod alwaysTimePeriod = parser.parse("24x7");
        ScheduledMaintenance allTimeMaintenance = new ScheduledMaintenance();
        allTimeMaintenance.setTimePeriod(alwaysTimePeriod);

        Set<ScheduledMaintenance> maintenances = erdc.getMaintenances();
        // The window is added to the set returned by getMaintenances.
        maintenances.add(allTimeMaintenance);
    }

    private void assertRan(FakeActionProfile profile)
    {
        // The message names the profile id, so a failure in testRunMultipleActionProfiles shows
        // which of the three did not run.
        String failMessage = "action profile " + profile.getId() + " did NOT run, but it should have run";
        assertTrue(failMessage, profile.isRan());
    }

    private void run(HostSystemPowerState newPowerState)
    {
        // The parameter is added before latestPowerState is set and before the runner is called,
        // so the runner finds both the profile list and the state when it runs.
        addRequestParameter(newPowerState);
        latestPowerState = newPowerState;
        // The second argument is passed as null.
        runner.run(erdc, null);
    }

    private void addRequestParameter(HostSystemPowerState newPowerState)
    {
        ErdcParameter parameter = new ErdcParameter();
        // The name comes from the runner's own getProfileParameterName for the Action type and
        // this state, so test and runner agree on where the profile list is stored.
        String erdcParameterName = runner.getProfileParameterName(ProfileType.Action, newPowerState);
        parameter.setName(erdcParameterName);
        parameter.setGuiType(new GuiTypeKey());

        ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setParameter(parameter);
        // The value is built from every profile added so far; with three profiles it holds three
        // entries joined by "|".
        requestParameter.setValue(getActionProfileList());

        ErdcConfiguration configuration = erdc.getConfiguration();
        // Each run adds one more request parameter to the configuration.
        configuration.addRequestParameter(requestParameter);
    }

    private String getActionProfileList()
    {
        return Imploder.implode("|", actionProfilesToRun);
    }

    private FakeActionProfile addActionProfileToRun(Long id)
    {
        FakeActionProfile fakeActionProfile = new FakeActionProfile();
        fakeActionProfile.setId(id);
        // Added to the list the runner's getActionProfilesToRun returns, and also kept by the
        // caller so it can check isRan afterwards.
        actionProfilesToRun.add(fakeActionProfile);
        return fakeActionProfile;
    }
}

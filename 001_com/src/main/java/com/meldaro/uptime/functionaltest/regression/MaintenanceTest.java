/*
 * Checks when a monitor's host counts as in maintenance after hosts or groups are added to a
 * maintenance profile. setUp builds a fixed layout: group Unix under the infrastructure root,
 * group Linux under Unix, a solaris host in Unix, a linux host in Linux, and a monitor instance on
 * the linux host. Each test fills the hosts and groups lists and sets the recursive flag. It then
 * runs one save through runMaintenanceCommand and asks inMaint whether the monitor's host is now
 * in maintenance.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.base.maintenance.HostMaintenanceSaver;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * <p>
 * Legend to the arg block comments:
 * 
 * <pre>
 * - #L  	means its testing a linux group
 * - #U  	means its testing a unix group
 * - L 	means asking for maintenance on a linux machine
 * - S 	means asking for maintenance on a solaris machine
 * </pre>
 * 
 * </p>
 */
public class MaintenanceTest extends RegressionTestBase {
    /**
     * Per-test inputs for runMaintenanceCommand; JUnit 3 runs each test method on a new instance,
     * so these start empty and false every time.
     */
    private boolean recursive = false;
    private Collection<Long> groups = new ArrayList<Long> ();
    private Collection<Long> hosts = new ArrayList<Long> ();

    private Long maintenanceProfileId;
    private Long linuxGroupId;
    private Long unixGroupId;
    private Long linuxBoxId;
    private Long solarisBoxId;
    private Long instanceId;

    /**
     * The order matters because each create step reads ids set by earlier ones; for example the
     * Linux group needs unixGroupId and the instance needs linuxBoxId.
     */
    @Override
    protected void setUp () throws Exception {
        super.setUp ();
        createMaintenanceProfile ();
        createUnixGroup ();
        createLinuxGroup ();
        createSolarisBox ();
        createLinuxBox ();
        createInstance ();
    }

    /**
     * Baseline: before any save the monitor's host is not in maintenance, so the true results in
     * the other tests come from the command.
     */
    public void testNotInitiallyInMaint () {
        assertFalse (inMaint ());
    }

    // ----------------------------------------------- HOST TESTS
    // L --> L
    public void testAddHostMaintenance () {
        hosts.add (linuxBoxId);
        runMaintenanceCommand ();
        assertTrue (inMaint ());
    }

    // ----------------------------------------------- S --> L
    public void testAddHostMaintenanceWrongHost () {
        // The solaris host is put in maintenance, but the monitor sits on the linux host, so the
        // result stays false.
        hosts.add (solarisBoxId);
        runMaintenanceCommand ();
        assertFalse (inMaint ());
    }

    // ----------------------------------------------- GROUP TESTS
    // #L --> L + !recursion OK
    public void testAddGroupMaintenanceLinux () {
        // add "Linux" group to maintenance
        groups.add (linuxGroupId);
        // Linux holds the linux host directly, so no recursion is needed.
        recursive = false;
        runMaintenanceCommand ();

        assertTrue (inMaint ());
    }

    // ----------------------------------------------- #U --> L + !recursion
    public void testAddGroupMaintenanceUnixNoRecursion () {
        // add "Unix" group to maintenance
        groups.add (unixGroupId);
        // Unix holds only the solaris host directly; the linux host is in the child group Linux,
        // which is not reached without recursion.
        recursive = false;
        runMaintenanceCommand ();

        assertFalse (inMaint ());
    }

    // ----------------------------------------------- #U --> L + recursion OK
    public void testAddGroupMaintenanceUnixWithRecursion () {
        // add "Unix" group to maintenance
        groups.add (unixGroupId);
        // With recursion the Unix group's child Linux is included, and that brings in the linux
        // host.
        recursive = true;
        runMaintenanceCommand ();

        assertTrue (inMaint ());
    }

    /**
     * Reloads the instance wrapper from the session on every call, so it sees what the last save
     * wrote.
     */
    private boolean inMaint () {
        ErdcInstanceWrapperLoader loader = new ErdcInstanceWrapperLoader ();
        loader.setInstanceId (instanceId);
        ErdcInstanceWrapper wrapper = loader.load (session);
        return wrapper.isHostInMaintenance ();
    }

    /**
     * Passes all collected hosts and groups and the recursion flag to a single save against the
     * profile created in setUp.
     */
    private void runMaintenanceCommand () {
        HostMaintenanceSaver saver = new HostMaintenanceSaver ();
        saver.setMaintenanceProfileId (maintenanceProfileId);
        saver.addAllHosts (hosts);
        saver.addAllGroups (groups);
        saver.setRecursive (recursive);
        saver.save (session);
    }

    /**
     * Saves a profile named test with the period below and keeps its id, which is read only after
     * execute has written the row.
     */
    private void createMaintenanceProfile () throws ParseException {
        ScheduledMaintenance profile = new ScheduledMaintenance ();
        profile.setName ("test");
        profile.setTimePeriod (createTimePeriod ());
        InstanceSaver<ScheduledMaintenance> saver = new InstanceSaver<ScheduledMaintenance> (
                new ScheduledMaintenanceMetaData ());
        saver.setConnectorFromSession (session);
        saver.setObjectToSave (profile);
        saver.execute ();
        maintenanceProfileId = profile.getId ();
    }

    /**
     * Parses the "24x7" spec and saves the period before the profile that uses it; the assertTrue
     * tests rely on this period covering the moment they run.
     */
    private CombinedTimePeriod createTimePeriod () throws ParseException {
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser ();
        CombinedTimePeriod timePeriod = parser.parse ("24x7");
        CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver ();
        saver.setPeriod (timePeriod);
        saver.save (session);
        return timePeriod;
    }

    private void createSolarisBox () {
        UptimeHost solarisBox = helper.newUptimeHost ("solaris");
        solarisBox.setEntityGroupId (unixGroupId);
        helper.save (solarisBox);

        solarisBoxId = solarisBox.getHostId ();
    }

    private void createLinuxBox () {
        UptimeHost linuxBox = helper.newUptimeHost ("linux");
        linuxBox.setEntityGroupId (linuxGroupId);
        helper.save (linuxBox);

        linuxBoxId = linuxBox.getHostId ();
    }

    private void createUnixGroup () {
        EntityGroup unixGroup = new EntityGroup ();
        unixGroup.setName ("Unix");
        // Unix hangs off the infrastructure root, and it must exist before Linux, whose parent is
        // unixGroupId.
        unixGroup.setParentId (helper.myInfrastructure ().getId ());
        helper.save (unixGroup);
        unixGroupId = unixGroup.getId ();

    }

    private void createLinuxGroup () {
        EntityGroup linuxGroup = new EntityGroup ();
        linuxGroup.setName ("Linux");
        linuxGroup.setParentId (unixGroupId);
        helper.save (linuxGroup);
        linuxGroupId = linuxGroup.getId ();

    }

    private void createInstance () {
        ErdcInstance instance = helper.newErdcInstance (MonitorFTP.class);
        instance.setEntityId (linuxBoxId);
        helper.save (instance);
        instanceId = instance.getId ();
    }
}

/*
 * Tests assigning a maintenance profile to hosts or groups, then reading back whether a monitored
 * instance's host is in scheduled maintenance. setUp builds a small tree: a Unix group under the
 * infrastructure root, a Linux group inside Unix, a solaris host in Unix, a linux host in Linux,
 * and an FTP monitor instance on the linux host. Each test fills the hosts or groups list and the
 * recursive flag, then calls runMaintenanceCommand. inMaint then reloads the instance from the
 * session and asks its wrapper.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.base.maintenance.HostMaintenanceSaver;
import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

public class MaintenanceTest extends RegressionTestBase {

    /**
     * Per-test inputs to HostMaintenanceSaver. JUnit 3 creates a fresh test object for each test
     * method, so these start empty and false every time.
     */
    private boolean recursive = false;
    private Collection<Long> groups = new ArrayList<Long>();
    private Collection<Long> hosts = new ArrayList<Long>();
    private Long maintenanceProfileId;
    private Long linuxGroupId;
    private Long unixGroupId;
    private Long linuxBoxId;
    private Long solarisBoxId;
    private Long instanceId;

    /**
     * The order matters: the Linux group needs the Unix group id as its parent, each host needs
     * its group id, and the instance needs the linux host id.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        createMaintenanceProfile();
        createUnixGroup();
        createLinuxGroup();
        createSolarisBox();
        createLinuxBox();
        createInstance();
    }

    /*
     * Not really anything to do with maintenance, more of a sanity check
     */
    public void testNotInitiallyInMaint() {
        assertFalse(inMaint());
    }

    public void testAddHostMaintenance() {
        hosts.add(linuxBoxId);
        runMaintenanceCommand();
        assertTrue(inMaint());
    }

    public void testAddHostMaintenanceWrongHost() {
        // The solaris host sits in Unix, not Linux, and carries no instance, so the linux host's
        // instance stays out of maintenance.
        hosts.add(solarisBoxId);
        runMaintenanceCommand();
        assertFalse(inMaint());
    }

    public void testAddGroupMaintenanceLinux() {
        groups.add(linuxGroupId);
        recursive = false;
        runMaintenanceCommand();
        assertTrue(inMaint());
    }

    /**
     * The linux host is in Linux, a child of Unix, so naming Unix without recursion leaves it out;
     * the next test covers it through recursion.
     */
    public void testAddGroupMaintenanceUnixNoRecursion() {
        groups.add(unixGroupId);
        recursive = false;
        runMaintenanceCommand();
        assertFalse(inMaint());
    }

    public void testAddGroupMaintenanceUnixWithRecursion() {
        groups.add(unixGroupId);
        recursive = true;
        runMaintenanceCommand();
        assertTrue(inMaint());
    }

    /**
     * Loads a new wrapper by instance id on each call, so the result reflects what
     * runMaintenanceCommand has just saved.
     */
    private boolean inMaint() {
        ErdcInstanceWrapperLoader loader = new ErdcInstanceWrapperLoader();
        loader.setInstanceId(instanceId);
        ErdcInstanceWrapper wrapper = loader.load(session);
        return wrapper.isHostInScheduledMaintenance();
    }

    private void runMaintenanceCommand() {
        HostMaintenanceSaver saver = new HostMaintenanceSaver();
        saver.setMaintenanceProfileId(maintenanceProfileId);
        saver.addAllHosts(hosts);
        saver.addAllGroups(groups);
        saver.setRecursive(recursive);
        saver.save(session);
    }

    /**
     * The time period is saved first through createTimePeriod, and the profile id is read only
     * after execute() has saved the profile.
     */
    private void createMaintenanceProfile() throws ParseException {
        ScheduledMaintenance profile = new ScheduledMaintenance();
        profile.setName("test");
        profile.setTimePeriod(createTimePeriod());
        InstanceSaver<ScheduledMaintenance> saver = new InstanceSaver<ScheduledMaintenance>(new MaintenanceTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(profile);
        saver.execute();
        maintenanceProfileId = profile.getId();
    }

    private CombinedTimePeriod createTimePeriod() throws ParseException {
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        // Parsed from "24x7"; the tests that expect maintenance rely on this period being in
        // effect whenever they run.
        CombinedTimePeriod timePeriod = parser.parse("24x7");
        CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver();
        saver.setPeriod(timePeriod);
        saver.save(session);
        return timePeriod;
    }

    private void createSolarisBox() {
        UptimeHost solarisBox = helper.newUptimeHost("solaris");
        solarisBox.setEntityGroupId(unixGroupId);
        helper.save(solarisBox);
        solarisBoxId = solarisBox.getHostId();
    }

    private void createLinuxBox() {
        UptimeHost linuxBox = helper.newUptimeHost("linux");
        linuxBox.setEntityGroupId(linuxGroupId);
        helper.save(linuxBox);
        linuxBoxId = linuxBox.getHostId();
    }

    private void createUnixGroup() {
        EntityGroup unixGroup = new EntityGroup();
        unixGroup.setName("Unix");
        unixGroup.setParentId((helper.myInfrastructure().getId()));
        helper.save(unixGroup);
        unixGroupId = unixGroup.getId();
    }

    private void createLinuxGroup() {
        EntityGroup linuxGroup = new EntityGroup();
        linuxGroup.setName("Linux");
        linuxGroup.setParentId(unixGroupId);
        helper.save(linuxGroup);
        linuxGroupId = linuxGroup.getId();
    }

    private void createInstance() {
        ErdcInstance instance = helper.newErdcInstance(MonitorFTP.class);
        // Attaches the instance to the linux host, so every expected result turns on whether that
        // host is covered.
        instance.setEntityId(linuxBoxId);
        helper.save(instance);
        instanceId = instance.getId();

    }

}

package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.ErdcInstanceMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.MaintenanceTable;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.dataservice.saver.MaintenanceProfileSaver;
import com.meldaro.uptime.erdc.MonitorPing;

public class MaintenanceProfileTest extends RegressionTestBase {

    /**
     * Here we are simulating deleting an UptimeHost that has an ERDC instance too.
     * The ERDC instance has a reference to and instancewise maintenance profile.
     * 
     * The test fails if a delete on the profile causes an exception to be thrown due to a foreign key constraint.
     */
    public void testDeleteEntityWithMaintProfile() {
        
        // create host
        UptimeHost host1 = createHost("elinux");
        
        // attach an erdc
        ErdcInstance instance = attachMonitor(host1);
        
        // create maintenance profile
        ScheduledMaintenance maint = createMaintenanceProfile("my maint");
        
        // attach maintenance to erdc
        attachMaintenanceToInstance(maint, instance);

        // delete host
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        // Deleting the host must also remove the monitor's maintenance membership; this call
        // throws if a foreign key blocks the delete.
        deleter.setHostId(host1.getHostId());
        deleter.setSession(session);
        deleter.delete();

    }
    
    public void testDeleteMaintenanceProfile() {
        // create maintenance profile
        ScheduledMaintenance maint = createMaintenanceProfile("my maint");
        
        // delete maint profile
        MaintenanceProfileSaver deleter = deleteMaintenanceProfile(maint);
        
        assertTrue(isValidResultAfterDeleting(deleter));
    }

    /**
     * Only checks that some result was recorded, not what it says.
     */
    private boolean isValidResultAfterDeleting(MaintenanceProfileSaver deleter) {
        // TODO: Be smarter here;  should not be too much tied to internals though
        return deleter.getLastResult() != null;
    }

    private MaintenanceProfileSaver deleteMaintenanceProfile(ScheduledMaintenance maint) {
        // create a saver
        MaintenanceProfileSaver saver = new MaintenanceProfileSaver();
        
        // populate it 
        Parameters commandElements = new Parameters();
        // Needs an already saved profile; getId() is null otherwise and toString() would throw.
        commandElements.put("id", maint.getId().toString());
        saver.populate(commandElements);
        
        // take on responsability for actual db access
        saver.delete(session);
        
        return saver;
    }

    private UptimeHost createHost(String name) {
        UptimeHost host1 = getFixtureHelper().newUptimeHost(name);
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(host1);
        return host1;
    }

    private ErdcInstance attachMonitor(UptimeHost host1) {
        ErdcInstance instance = getFixtureHelper().newErdcInstance(MonitorPing.class);
        instance.setName("monitor");
        instance.setUptimeHost(host1);
        ErdcInstanceSaver instanceSaver = new ErdcInstanceSaver();
        instanceSaver.setSession(session);
        instanceSaver.save(instance);
        return instance;
    }

    private ScheduledMaintenance createMaintenanceProfile(String maintName) {
        
        MaintenanceProfileSaver maintSaver = new MaintenanceProfileSaver();
        Parameters commandElements = new Parameters();
        commandElements.put("name", maintName);
        // The schedule text is parsed by the saver; its exact value does not affect these tests.
        commandElements.put("definition", "Mon-Fri 2am-3am");
        maintSaver.populate(commandElements);
        maintSaver.save(session);

        // fetch one
        ByNameLoader<ScheduledMaintenance> loader = new ByNameLoader<ScheduledMaintenance>(new MaintenanceTable());
        loader.setName(maintName);
        ScheduledMaintenance maint = loader.load(session);
        return maint;
    }
    
    private void attachMaintenanceToInstance(ScheduledMaintenance maint, ErdcInstance instance) {
        InstanceSaver<ErdcInstanceMaintenanceMembership> saver;
        saver = new InstanceSaver<ErdcInstanceMaintenanceMembership>(new ErdcInstanceMaintenanceMembershipTable());
        saver.setConnectorFromSession(session);
        ErdcInstanceMaintenanceMembership membership = new ErdcInstanceMaintenanceMembership();
        membership.setErdcInstanceId(instance.getId());
        membership.setMaintenanceId(maint.getId());
        saver.setObjectToSave(membership);
        saver.execute();
    }
    
}
